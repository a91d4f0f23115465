/*
 * Shows a single-row grid of picture thumbnails: images already on the server (imgList) first,
 * then images picked on the device (selectedImages), and, while there are fewer than 10 in all, a
 * trailing add cell. getCount resizes the GridView to fit that many columns, getView builds each
 * cell, and the package-private lists are edited in place by AddImageClickListener's picker flow
 * and by RemoveImageClickListener, which moves removed server images into deletedImages before the
 * grid is redrawn.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

/**
 * 创建一个图片适配器，gridview调整行列宽度
 */
public class ImageGridAdapter extends BaseAdapter {
    // 显示的图片
    List<ImgData> imgList;
    // 选中的图片
    List<Image> selectedImages;
    // 被删除的图片
    List<ImgData> deletedImages;

    /**
     * Must be an Activity, because getView casts it to read a color.
     */
    Context context;
    /**
     * Screen width from SharedPrefs rounded down to a multiple of 30 (1085 becomes 1080); cells,
     * thumbnails, delete icons and margins are all fractions of it.
     */
    private int cellSize;
    GridView gridView;

    /**
     * Used when existing server images are shown; the lists are kept by reference, so removals
     * made by the listeners reach the caller.
     */
    public ImageGridAdapter(Context ctx, List<ImgData> imgs, List<Image> images, List<ImgData> deletedImgs, GridView ig) {
        context = ctx;
        imgList = imgs;
        selectedImages = images;
        deletedImages = deletedImgs;
        cellSize = SharedPrefs.getWidth() / 30 * 30;
        gridView = ig;

    }

    /**
     * Used when there are no server images: imgList and deletedImages start empty, so every cell
     * but the add cell is a picked image.
     */
    public ImageGridAdapter(Context ctx, List<Image> images, GridView ig) {
        context = ctx;
        imgList = new ArrayList<ImgData>();
        selectedImages = images;
        deletedImages = new ArrayList<ImgData>();
        cellSize = SharedPrefs.getWidth() / 30 * 30;
        gridView = ig;

    }

    @Override
    public int getCount() {
        int column = imgList.size() + selectedImages.size();
        // The add cell is counted only below 10 images, so a full grid has exactly one column per
        // picture.
        if ( (imgList.size() + selectedImages.size()) < 10 ){
            column = column + 1;
        }
        //根据实际情况gridview手动改变宽度与列数
        LinearLayout.LayoutParams params    = (LinearLayout.LayoutParams)gridView.getLayoutParams();
        // Each column is cellSize*7/30 wide plus a 3 dp gap between columns; at width 1080 with 3
        // images, 4 columns take 252*4 px plus 3 gaps. Since this runs in getCount, every data
        // change resizes the grid.
        params.width = cellSize*7/30*column +DensityUtils.dpToPx(context, 3)*(column-1);
        gridView.setNumColumns(column);

        return column;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi") @Override
    public View getView(final int position, View view, ViewGroup viewGroup ) {
        RelativeLayout layout = new RelativeLayout(context);
        AbsListView.LayoutParams rlp = new AbsListView.LayoutParams( cellSize*7/30, cellSize*7/30);
        layout.setPadding(DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5));
        layout.setLayoutParams(rlp);
        layout.setBackgroundColor(((Activity)context).getResources().getColor(R.color.bg_gray));

        ImageView imageView = new ImageView( context );
        // At width 1080 the thumbnail is 216 px square in a 252 px cell, inset 36 px from the
        // top-right corner, where the 72 px delete icon sits.
        RelativeLayout.LayoutParams akParams = new RelativeLayout.LayoutParams( cellSize/5, cellSize/5 );
        akParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        akParams.addRule(RelativeLayout.ALIGN_PARENT_TOP );
        akParams.topMargin = cellSize/30;
        akParams.rightMargin = cellSize/30;
        imageView.setLayoutParams(akParams);

        ImageView del = new ImageView( context );
        RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams( cellSize/15, cellSize/15 );
        delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delParams.addRule(RelativeLayout.ALIGN_PARENT_TOP );
        del.setBackgroundResource(R.drawable.del);
        del.setLayoutParams(delParams);

        //设置每个格子的事件
        if ( imgList.size() + selectedImages.size() < 10 && position ==  imgList.size() + selectedImages.size()  ) {
            //添加图片的格子,隐藏删除按钮，背景置成添加图片，点击添加图片
            del.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.add);
            imageView.setOnClickListener(new AddImageClickListener(ImageGridAdapter.this));
        } else{
            //有图片的格子设置删除图标与删除事件
            del.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(null);
            // The listener keeps this position; after a removal notifyDataSetChanged rebuilds
            // every cell, so later taps use the new positions.
            del.setOnClickListener(new RemoveImageClickListener(ImageGridAdapter.this,position));
            //设置真正的图片
            RequestCreator creator;
            // Positions below imgList.size() load the server image URL; the rest load the
            // thumbnail file of selectedImages at position minus imgList.size(), so with 2 server
            // images position 3 shows the second picked image.
            if (position < imgList.size()) {
                creator = Picasso.with(context).load(imgList.get(position).getImg());
            } else {
                File file = new File(selectedImages.get(position - imgList.size()).thumb_path);
                creator = Picasso.with(context).load(file);
            }
            imageView.getLayoutParams().width = cellSize/5;
            imageView.getLayoutParams().height = cellSize/5;
            imageView.setBackgroundResource(R.color.img_gray);
            creator.resize(cellSize / 5, cellSize / 5).centerCrop().into(imageView);
        }

        layout.addView( imageView, akParams );
        layout.addView( del, delParams );

        return layout;
    }

    public boolean isNullOrEmpty(String str) {
        if (TextUtils.isEmpty(str) || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }
}
