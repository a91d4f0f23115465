/*
 * List adapter with one row per shop package, showing the shop name and logo; tapping a row opens
 * that shop's comment page. Rows are recycled through a holder stored in the view tag, and each
 * call binds a new click listener so the row carries its current position.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.PackageData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentShopPackageAdapter extends BaseAdapter {
	Context context;
	List<PackageData> packages;
	/**
	 * Holds the row currently being bound; it is reassigned on every getView call rather than kept
	 * per row.
	 */
	ViewHolder viewHolder = null;

	public CommentShopPackageAdapter(Context context,
			List<PackageData> comments) {
		this.context = context;
		this.packages = comments;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		Log.i("-----getView------>", "---------------");
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comment_shop_list, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.name_dgo);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Appending "" turns the name into a String, so a null name shows as "null".
		viewHolder.name.setText(packages.get(position)
				.getShop_name()
				+ "");
		String icon = packages.get(position).getLogo();
		// An empty logo skips loading and shows the default image instead.
		if (!TextUtils.isEmpty(icon)) {
			Picasso.with(context).load(icon)
					.placeholder(R.drawable.default_head_image).into(viewHolder.icon);
		} else {
			// Cancelling first stops a load still pending from this recycled view's earlier row
			// from replacing the default image.
			Picasso.with(context).cancelRequest(viewHolder.icon);
			viewHolder.icon.setImageResource(R.drawable.default_head_image);
		}

		// 点击进入商家评论页面
		convertView.setOnClickListener(new PackageClickListener(this, position));

		return convertView;
	}

    public class ViewHolder {
		
		private TextView name;
		private ImageView icon;
	}

	
}
