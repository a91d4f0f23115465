/*
 * Adapts a list of picked images to grid cells, drawing each image from its local file with
 * Picasso at the cell size. While the list is below AppConfig.MAX_IMAGE_COUNT, one extra cell at
 * the end shows the add drawable. setItemWidth sets the square cell size used by views built
 * afterwards.
 */
package ixvitro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.config.AppConfig;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

/**
 * 发表动态的图片格子: the picked images, then an add tile while fewer than
 * AppConfig.MAX_IMAGE_COUNT are picked.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context context;
	private final List<Image> images;
	/**
	 * WRAP_CONTENT is negative, so the resize branch in getView is skipped until a positive width
	 * is set.
	 */
	private int itemWidth = AbsListView.LayoutParams.WRAP_CONTENT;

	public ImageAdapter(Context context, List<Image> images) {
		this.context = context;
		this.images = images;
	}

	public void setItemWidth(int width) {
		this.itemWidth = width;
	}

	@Override
	public int getCount() {
		// With three images below the cap the count is 4 and position 3 is the add tile; once the
		// cap is reached, no add tile is shown.
		return images.size() < AppConfig.MAX_IMAGE_COUNT ? images.size() + 1 : images.size();
	}

	@Override
	public Object getItem(int position) {
		// The add tile has no item, so it returns null.
		return position < images.size() ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Layout params are set only on new views, so a width change reaches only cells built
			// afterwards.
			view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		}
		if (position < images.size()) {
			view.setBackgroundResource(R.color.img_gray);
			if (itemWidth > 0) {
				Picasso.with(context).load(new File(images.get(position).path)).resize(itemWidth, itemWidth)
						.centerCrop().into(view);
			} else {
				Picasso.with(context).load(new File(images.get(position).path)).into(view);
			}
		} else {
			// A recycled view may still have a pending image load, which is cancelled here so it
			// cannot replace the add icon later.
			Picasso.with(context).cancelRequest(view);
			view.setBackgroundResource(0);
			view.setImageResource(R.drawable.add);
		}
		return view;
	}
}
