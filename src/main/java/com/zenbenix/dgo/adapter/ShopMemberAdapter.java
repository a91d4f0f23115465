/*
 * Lists nearby shops (NearData) with name, distance, logo and a single-line row of tag labels
 * built from each shop's new_operating_range. getView reuses rows through ShopMemberViewHolder.
 * addTagViews rebuilds the tag row from scratch, using createTagView for each label. Tapping a row
 * opens that shop's detail screen through ShopMemberClickListener, which reads items and context
 * directly.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.NearData;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.BGAFlowLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopMemberAdapter extends BaseAdapter {

	Context context;
	List<NearData> items;

	public static final String TAG = "ShopMemberAdapter";

	public ShopMemberAdapter(Context context, List<NearData> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopMemberViewHolder viewHolder;

		if (convertView == null) {

			viewHolder = new ShopMemberViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_shopmemberlistview, null);

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.textView_name);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(R.id.textView_member_distance);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.textView_member_address);

			viewHolder.headView = (ImageView) convertView
					.findViewById(R.id.imageView_member_head);

			viewHolder.tagLayout = (BGAFlowLayout) convertView
					.findViewById(R.id.flowlayoutMember);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ShopMemberViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(new StringBuilder(String
				.valueOf(this.items.get(position).getName())).toString());
		// getDistance() and getLogo() are dereferenced with toString(), so both must be non-null
		// for every item.
		viewHolder.distanceView.setText(new StringBuilder(String
				.valueOf(this.items.get(position).getDistance().toString()))
				.toString());
		String iconUrl = new StringBuilder(String.valueOf(this.items.get(
				position).getLogo().toString())).toString();
		if (!TextUtils.isEmpty(iconUrl)) {

			Picasso.with(context).load(iconUrl)
					.placeholder(R.drawable.default_shop).into(viewHolder.headView);
		} else {

			// Cancelling a pending load on a recycled row keeps the previous shop's logo from
			// replacing the default.
			Picasso.with(context).cancelRequest(viewHolder.headView);
			viewHolder.headView.setImageResource(R.drawable.default_shop);
		}

		// new_operating_range must be non-null. An empty list hides the tag row, so tags from a
		// recycled row do not stay visible.
		if (items.get(position).getNew_operating_range().size() != 0) {

			viewHolder.tagLayout.setIsSingleLine(true);
			viewHolder.tagLayout.setVisibility(View.VISIBLE);
			addTagViews(items.get(position).getNew_operating_range(),
					viewHolder.tagLayout);

		} else {

			viewHolder.tagLayout.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new ShopMemberClickListener(this,
				position));

		return convertView;
	}

	public void addTagViews(List<String> list, BGAFlowLayout tagLayout) {

		int textSize = (int) context.getResources().getDimension(
				R.dimen.member_tip_size);
		// Clearing first matters because a recycled row's layout still holds the previous shop's
		// tags.
		tagLayout.removeAllViews();

		for (int i = 0; i < list.size(); i++) {

			String text = list.get(i);
			TextView tipView = createTagView(text, textSize);
			// Tag height scales with the stored screen width: 1080 px gives 1080 ×
			// 0.8805555555555555 × 0.046 ≈ 43.75, truncated to 43 px. The width wraps the text.
			MarginLayoutParams params = new MarginLayoutParams(
					LayoutParams.WRAP_CONTENT, (int) (SharedPrefs.getWidth() * 0.8805555555555555 * 0.046));
			tagLayout.addView(tipView, params);
		}
	}

	private TextView createTagView(String str, int textSize) {

		TextView tag = new TextView(this.context);
		tag.setTextColor(Color.WHITE);
		tag.setBackgroundResource(R.drawable.bg_tag_gray);
		tag.setGravity(Gravity.CENTER);
		tag.setSingleLine(true);
		// setTextSize(float) takes sp, so labels are 10 sp, while the padding below is in raw
		// pixels.
		tag.setTextSize(10);

		tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		// With single-line mode, text too long for the label is cut at the end with an ellipsis.
		tag.setEllipsize(TruncateAt.END);
		tag.setPadding(4, 1, 4, 1);
		tag.setText(str);

		return tag;
	}

	public boolean isNullOrEmpty(String str) {
		return (TextUtils.isEmpty(str)) || (str.equals("null"));
	}

	public class ShopMemberViewHolder {
		private TextView nameView;
		private TextView distanceView;
		private TextView addressView;
		private ImageView headView;
		private BGAFlowLayout tagLayout;
	}
}
