/*
 * Shows a user's photos as square grid cells of itemSize pixels, preferring each ImgData's
 * thumbnail and falling back to the original image. getView reuses cells through
 * PhotoGridViewHolder. Every cell gets a listener that opens the owner's full album.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ImgData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 用于我的相册gridview展示图片
 * 
 */
public class UserPhotoGridAdapter extends BaseAdapter {

	Context context;
	private List<ImgData> images;
	String userId;
	int itemWidth;
	int itemSize;
	/**
	 * Holds the holder of the cell bound most recently; each getView call overwrites it before
	 * using it.
	 */
	PhotoGridViewHolder holder = null;
	private View anchorView;

	public UserPhotoGridAdapter(Context context, List<ImgData> images,
			String userId, float density, float itemSize, View anchorView) {
		this.context = context;
		this.images = images;
		this.userId = userId;
		this.itemSize = (int) itemSize;
		this.itemWidth = (int) density;
		this.anchorView = anchorView;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new PhotoGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myphotogridview, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView_myphotogridView_item);

			convertView.setTag(holder);
		} else {

			holder = (PhotoGridViewHolder) convertView.getTag();
		}

		String url = "";
		// A thumb of null or "null" with original "a.jpg" loads "a.jpg". A thumb of "" is kept, so
		// the empty-URL branch below clears the cell.
		if (images.get(position).getThumbImage() == null
				|| images.get(position).getThumbImage().equals("null")) {
			url = images.get(position).getOriginalImage();
		} else {
			url = images.get(position).getThumbImage();
		}
		// Setting width and height on the existing layout params makes every cell itemSize ×
		// itemSize whatever the layout file declares. The gray background shows until the image
		// loads, or stays when there is none.
		holder.imageView.getLayoutParams().width = itemSize;
		holder.imageView.getLayoutParams().height = itemSize;
		holder.imageView.setBackgroundResource(R.color.img_gray);

		if (!TextUtils.isEmpty(url)) {

			// centerCrop fills the square and cuts off the overflow. A 400 × 300 image at itemSize
			// 200 scales to about 267 × 200 and loses roughly 33 px on each side.
			Picasso.with(context).load(url)
					.resize(itemSize, itemSize).centerCrop().into(holder.imageView);
		} else {
			// Cancelling the pending load and clearing the drawable stop a recycled cell from
			// showing the previous photo.
			Picasso.with(context).cancelRequest(holder.imageView);
			holder.imageView.setImageDrawable(null);
		}
		convertView.setOnClickListener(new UserAlbumClickListener(this));

		return convertView;
	}

	public class PhotoGridViewHolder {
		private ImageView imageView;

	}
}
