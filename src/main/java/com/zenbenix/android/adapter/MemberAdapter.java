/*
 * Binds NearData people into list rows showing name, distance, address, avatar, a row of tag
 * labels and a badge whose look depends on ex_07 and sex. Tapping a row opens MerchantActivity for
 * that person. getView fills a recycled ViewHolder, loadPic requests the avatar through the shared
 * Volley ImageLoader, and initData rebuilds the BGAFlowLayout's labels from getLabel on each bind.
 */
package com.zenbenix.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.android.view.BGAFlowLayout;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.MerchantActivity;
import com.zenbenix.dgo.android.entry.InterestData;
import com.zenbenix.dgo.android.entry.NearData;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {
	public static final String Tag = "MemberAdapter";
	private Context context;
	private List<NearData> list;
	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;

	public MemberAdapter(Context context, List<NearData> list) {
		super();
		this.context = context;
		this.list = list;
		volleySingleton = VolleySingleton.getVolleySingleton(context);
		imageLoader = volleySingleton.getImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * setBackground on the sex icon needs API level 16, which the NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.memberlistview_item, null);
			mHolder.textView_name = (TextView) convertView.findViewById(R.id.textView_name);
			mHolder.textView_age = (TextView) convertView.findViewById(R.id.textView_member_age);
			mHolder.imgView_sex = (ImageView) convertView.findViewById(R.id.sex);
			mHolder.sex_bgLayout = (RelativeLayout) convertView.findViewById(R.id.sex_bg);
			mHolder.textView_distance = (TextView) convertView.findViewById(R.id.textView_member_distance);
			mHolder.textView_address = (TextView) convertView.findViewById(R.id.textView_member_address);
			mHolder.imageView_head = (ImageView) convertView.findViewById(R.id.imageView_member_head);
			mHolder.flowlayout = (BGAFlowLayout) convertView.findViewById(R.id.flowlayoutMember);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.textView_name.setText(list.get(position).getName());
		// toString is called on the results of getDistance, getAddress, getIcon, getEx_07 and
		// getSex, so each must be non-null for every item.
		mHolder.textView_distance.setText(list.get(position).getDistance().toString());
		mHolder.textView_address.setText(list.get(position).getAddress().toString());

		String iconUrl = list.get(position).getIcon().toString();
		loadPic(iconUrl, mHolder.imageView_head);
		List<InterestData> interestList = list.get(position).getInterest();
		// 业务
		String operating_range = list.get(position).getOperating_range();
		// A non-empty operating range replaces the interest list with a one-element list holding
		// only that range. Example: range "x" with interests [a, b] shows the single label "x".
		if (!isNull(operating_range)) {
			InterestData interestData = new InterestData();
			interestData.setName(operating_range);
			interestList = new ArrayList<InterestData>();
			interestList.add(interestData);
		}
		// 个人爱好
		if (interestList == null || interestList.size() == 0) {
			// A null or empty list hides the whole flow layout instead of leaving an empty strip.
			mHolder.flowlayout.setVisibility(View.GONE);
		} else {
			mHolder.flowlayout.setVisibility(View.VISIBLE);
			initData(interestList, mHolder.flowlayout);
		}

		String ex_07 = list.get(position).getEx_07().toString();

		// ex_07 "1" shows a fixed-size square badge with no sex icon, and the age is made
		// INVISIBLE, so it keeps its space. Other values size the badge to member_sex_size high
		// with wrap width, pick the boy drawables when sex is "1" and the other pair otherwise,
		// and show the age.
		if (ex_07.equals("1")) {
			mHolder.textView_age.setVisibility(View.INVISIBLE);
			mHolder.sex_bgLayout.setBackgroundResource(R.drawable.fujin_36);
			// Height and width are set in both branches because a recycled row may still carry the
			// other branch's size.
			mHolder.sex_bgLayout.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.member_sex_size);
			mHolder.sex_bgLayout.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.member_sex_size);
			// Clearing the icon background stops a recycled row from keeping the sex icon of an
			// earlier person.
			mHolder.imgView_sex.setBackground(null);
		} else {
			mHolder.sex_bgLayout.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.member_sex_size);
			mHolder.sex_bgLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			String sex = list.get(position).getSex().toString();
			if (sex.equals("1")) {
				mHolder.sex_bgLayout.setBackgroundResource(R.drawable.bg_pine_boy);
				mHolder.imgView_sex.setBackgroundResource(R.drawable.boy);
			} else {
				mHolder.sex_bgLayout.setBackgroundResource(R.drawable.bg_pine);
				mHolder.imgView_sex.setBackgroundResource(R.drawable.fujin_40);
			}
			mHolder.textView_age.setVisibility(View.VISIBLE);
			mHolder.textView_age.setText(new StringBuilder(String.valueOf(list.get(position).getAge())).toString());
		}
		// A new listener is set per bind, so a recycled row opens the person at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String to_user_id = list.get(position).get_id();
				Intent intent = new Intent(context, MerchantActivity.class);
				intent.putExtra("to_user_id", to_user_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The list parameter shadows the adapter's field, so only the given interests are read.
	 * Existing labels are removed first so a recycled flow layout does not keep an earlier
	 * person's labels, then one wrap-content label is added per entry, in order.
	 */
	public void initData(List<InterestData> list, BGAFlowLayout mFlowLayout) {
		int tip_textsize = (int) context.getResources().getDimension(R.dimen.member_tip_size);
		mFlowLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			mFlowLayout.addView(getLabel(list.get(i).getName(), tip_textsize), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

		}
	}

	/**
	 * Builds a white, single-line, centred label on the gray tag background, with long text cut by
	 * an ellipsis at the end. setTextSize(8) is in scaled pixels, while the padding values are raw
	 * pixels.
	 */
	private TextView getLabel(String text, int textsize) {
		TextView label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setBackgroundResource(R.drawable.bg_tag_gray);
		label.setGravity(Gravity.CENTER);
		label.setSingleLine(true);
		label.setTextSize(8);
		label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		label.setEllipsize(TextUtils.TruncateAt.END);
		label.setPadding(2, 1, 2, 1);
		label.setText(text);
		return label;
	}

	public class ViewHolder {
		private TextView textView_name;
		private TextView textView_age;
		private TextView textView_distance;
		private TextView textView_address;
		private ImageView imageView_head;
		private ImageView imgView_sex;
		private RelativeLayout sex_bgLayout;
		private BGAFlowLayout flowlayout;

	}

	/**
	 * The URL is stored as the view's tag before the request, and the avatar is asked for scaled
	 * to fit 500 by 500 pixels, with the default avatar passed for both listener images.
	 */
	public void loadPic(String iconUrl, ImageView imageView) {
		imageView.setTag(iconUrl);
		ImageLoader.ImageListener imageListener = DownLoadPic.getImageListener(imageView, R.drawable.defaultavatar, R.drawable.defaultavatar);
		imageLoader.get(iconUrl, imageListener, 500, 500);
	}

	/**
	 * @param string
	 * @return 判断是否为空
	 */
	public boolean isNull(String string) {
		// Same rule as FindFragmentAdapter.isNull: null, "" and the text "null" all count as
		// empty.
		if (TextUtils.isEmpty(string) || string.equals("null")) {
			return true;
		}
		return false;
	}
}
