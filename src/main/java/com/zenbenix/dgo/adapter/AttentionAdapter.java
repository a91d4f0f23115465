/*
 * Feeds a list view with one row per AttentionData entry, inflating the row layout only for fresh
 * rows and keeping its child views in an AttentionViewHolder stored as the row's tag. Each getView
 * call rebinds every field from the entry at that position: the avatar through Picasso, a sex or
 * business badge chosen by getEx_07, a tag strip built by fillTags, and the photo indicator. Taps
 * go to AttentionAvatarClickListener, which opens MerchantActivity, and to
 * AttentionItemClickListener, which starts a chat or asks for login. Both listeners read context
 * and attentions straight from this adapter.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.entity.InterestData;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.BGAFlowLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseAdapter {
	/**
	 * The click listeners in this package read this directly to start activities.
	 */
	Context context;
	/**
	 * Held by reference. getCount, getView and both listeners index into this same list, so a
	 * listener's captured position refers to whatever entry sits at that index when the tap
	 * happens.
	 */
	List<AttentionData> attentions;

	public AttentionAdapter(Context context, List<AttentionData> attentions) {
		this.context = context;
		this.attentions = attentions;
	}

	@Override
	public int getCount() {
		return attentions.size();
	}

	@Override
	public Object getItem(int position) {
		return attentions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttentionViewHolder holder;
		// Inflation and findViewById run only for a fresh row. A recycled row brings its holder
		// back through getTag.
		if (convertView == null) {
			holder = new AttentionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payattentionactivitylistview, null);

			holder.photo = (ImageView) convertView.findViewById(R.id.img_dync_pic);
			holder.avatar = (ImageView) convertView.findViewById(R.id.imageView_payattentionactivityitem_icon);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex);
			holder.sexBackground = convertView.findViewById(R.id.sex_bg);
			holder.ageText = (TextView) convertView.findViewById(R.id.textView_payattentionactivity_age);
			holder.nameText = (TextView) convertView.findViewById(R.id.textView_payattentionactivityitem_name);
			holder.tagLayout = (BGAFlowLayout) convertView.findViewById(R.id.flowlayout);
			holder.dyncText = (TextView) convertView.findViewById(R.id.textView_payattentionactivityitem_dync);

			convertView.setTag(holder);
		} else {
			holder = (AttentionViewHolder) convertView.getTag();
		}

		// getEx_07 equal to 1 shows the business badge: the age is hidden and the badge background
		// is made square at 4.1% of the width stored in SharedPrefs, e.g. 1080 * 0.041 = 44.28,
		// cast down to 44 pixels.
		if (attentions.get(position).getEx_07() == 1) {
			holder.ageText.setVisibility(View.INVISIBLE);
			holder.sexBackground.getLayoutParams().height = (int) (SharedPrefs.getWidth() * 0.041);
			holder.sexBackground.getLayoutParams().width = (int) (SharedPrefs.getWidth() * 0.041);
			if (Build.VERSION.SDK_INT >= 16) {
				holder.sexIcon.setBackgroundResource(R.drawable.business_logo);
			} else {
				holder.sexIcon.setBackgroundResource(R.drawable.business_logo);
			}
		} else {
			// Both branches set the layout params on every bind, because a recycled row may have
			// been sized by the other branch. Here the height is the dimension minus one and the
			// width wraps its content.
			holder.sexBackground.getLayoutParams().height = (int) (context.getResources().getDimension(R.dimen.member_sex_size2)) - 1;
			holder.sexBackground.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			// The sex is compared as text, so only a value printing as "1" selects the boy icon.
			// Any other value, such as 0 or 2, selects the girl icon.
			if ((attentions.get(position).getSex() + "").equals("1")) {
				holder.sexIcon.setBackgroundResource(R.drawable.sex_boy);
			} else {
				holder.sexIcon.setBackgroundResource(R.drawable.sex_girl);
			}
			holder.ageText.setVisibility(View.GONE);
			holder.ageText.setText(attentions.get(position).getAge() + "");
		}
		// Appending "" turns a null name or dync into the text "null" instead of passing null to
		// setText.
		holder.nameText.setText(attentions.get(position).getName() + "");
		holder.dyncText.setText(attentions.get(position).getDync() + "");
		String avatarUrl = attentions.get(position).getIcon();
		// A null or empty icon first cancels any pending Picasso load into this recycled
		// ImageView, so an earlier row's picture cannot land later. The default head is then
		// shown.
		if (!TextUtils.isEmpty(avatarUrl)) {
			Picasso.with(context).load(avatarUrl).placeholder(R.drawable.default_head_image).into(holder.avatar);
		} else {
			Picasso.with(context).cancelRequest(holder.avatar);
			holder.avatar.setImageResource(R.drawable.default_head_image);
		}
		// A non-blank operating_range shows a single tag holding that text instead of the list
		// from getInterest, which is left as it is.
		List<InterestData> interest = attentions.get(position).getInterest();
		String operating_range = attentions.get(position).getOperating_range();
		if (!isBlank(operating_range)) {
			interest = new ArrayList<InterestData>();
			InterestData interestData = new InterestData();
			interestData.setName(operating_range);
			interest.add(interestData);
		}
		fillTags(interest, holder.tagLayout);

		// Only is_dync_img equal to 1 shows the photo. Any other value removes it from the layout
		// with GONE.
		if (attentions.get(position).getIs_dync_img() == 1) {
			holder.photo.setVisibility(View.VISIBLE);
		} else {
			holder.photo.setVisibility(View.GONE);
		}

		// New listeners are made on every bind, so the captured position matches this row even
		// after the view is recycled.
		holder.avatar.setOnClickListener(new AttentionAvatarClickListener(this, position));
		convertView.setOnClickListener(new AttentionItemClickListener(this, position));
		return convertView;
	}

	/**
	 * Clears the layout first, because a recycled row still holds the previous row's tags. It then
	 * adds one TextView per entry in list order; an empty list leaves no tags. interests must not
	 * be null, since size() is called on it.
	 */
	public void fillTags(List<InterestData> interests, BGAFlowLayout tagLayout) {
		int tagTextSize = (int) context.getResources().getDimension(R.dimen.member_tip_size);
		tagLayout.removeAllViews();
		TextView tagtextview = null;
		for (int i = 0; i < interests.size(); i++) {
			tagtextview = createTagView(interests.get(i).getName(), tagTextSize);
			tagLayout.addView(tagtextview, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Builds one centered, single-line white tag on a gray background, ending in an ellipsis when
	 * the text does not fit. The second setPadding call replaces the first, so the padding in
	 * effect is 2, 1, 2, 1 pixels.
	 */
	private TextView createTagView(String text, int size) {
		TextView tagtextview = new TextView(context);
		tagtextview.setTextColor(Color.WHITE);
		tagtextview.setBackgroundResource(R.drawable.bg_tag_gray);
		tagtextview.setGravity(Gravity.CENTER);
		tagtextview.setSingleLine(true);
		tagtextview.setPadding(10, 5, 10, 5);
		tagtextview.setTextSize(8);
		tagtextview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tagtextview.setEllipsize(TextUtils.TruncateAt.END);
		tagtextview.setPadding(2, 1, 2, 1);
		tagtextview.setText(text);
		return tagtextview;
	}

	/**
	 * True for null, for "" and for the literal text "null"; e.g. isBlank("null") is true while
	 * isBlank(" ") is false.
	 */
	public boolean isBlank(String text) {
		return TextUtils.isEmpty(text) || text.equals("null");
	}

	/**
	 * One instance lives in the tag of each inflated row.
	 */
	public class AttentionViewHolder {
		private ImageView photo;
		private ImageView avatar;
		private TextView nameText;
		private TextView ageText;
		private ImageView sexIcon;
		private TextView dyncText;
		private View sexBackground;
		private BGAFlowLayout tagLayout;
	}

}
