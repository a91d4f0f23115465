/*
 * Shows each ImgData's original image, one per row, scaled to the screen size stored in
 * SharedPrefs. Rows are reused through SingleBigPicViewHolder, and each bind starts a new Picasso
 * load into the row's image view.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SingleBigPicAdapter extends BaseAdapter {
	
	private List<ImgData> images = new ArrayList<ImgData>();
	private Context context;

	public SingleBigPicAdapter(Context context, List<ImgData> images) {
		this.context = context;
		this.images = images;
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

		SingleBigPicViewHolder holder;

		if (convertView == null) {

			holder = new SingleBigPicViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_single_bigpic, null);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView_detail_commenticon_gridview_item);

			convertView.setTag(holder);
		} else {

			holder = (SingleBigPicViewHolder) convertView.getTag();
		}

		// centerInside keeps the whole image visible within the bounds. A 2000 × 1000 image with a
		// 1080 × 1920 bound scales by 0.54 to 1080 × 540.
		Picasso.with(context).load(images.get(position).getOriginalImage())
				.resize(SharedPrefs.getWidth(), SharedPrefs.getHeight()).centerInside()
				.into(holder.imageView);

		return convertView;
	}

	public class SingleBigPicViewHolder {
		private ImageView imageView;
	}
}
