/*
 * Binds followed-user records to rows showing the avatar, name, circle text, a sex and age badge,
 * and a flow of tag labels. A recycled row reuses its ViewHolder from the view tag, and getView
 * resets every badge property in both branches. When ex_07 is 1, the badge becomes a fixed square
 * with the age hidden. Otherwise, its look depends on sex. The tags come from the interest list,
 * unless the operating range is non-empty; in that case a single label with the range replaces
 * them. initData clears and refills the flow layout with labels built by getLabel, and isNull
 * decides when a string counts as absent.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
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
import com.zenbenix.dgo.android.entry.AttentionData;
import com.zenbenix.dgo.android.entry.InterestData;

import java.util.ArrayList;
import java.util.List;

public class PayAttentionListAdapter extends BaseAdapter {
	/**
	 * Read live by every adapter method and must not be null.
	 */
	private List<AttentionData> list;
	private Context context;
	
	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;

	public PayAttentionListAdapter(Context context,List<AttentionData> list) {
		this.context = context;
		this.list = list;
		// The image loader is obtained once and reused for all avatar requests.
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
		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder mHolder = null;
		// Inflation and view lookup happen only for new rows; recycled rows take the holder from
		// the tag.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.payattentionactivitylistview_item, null);
			mHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.imageView_payattentionactivityitem_icon);
			// 设置 性别 图标
			mHolder.imgView_sex = (ImageView) convertView.findViewById(R.id.sex);
			mHolder.sex_bgLayout = (RelativeLayout) convertView.findViewById(R.id.sex_bg);
			// 设置年龄
			mHolder.textView_age = (TextView) convertView.findViewById(R.id.textView_payattentionactivity_age);
			// 设置 姓名
			mHolder.textView_name = (TextView) convertView.findViewById(R.id.textView_payattentionactivityitem_name);
			// flowlayout
			mHolder.flowlayout = (BGAFlowLayout) convertView.findViewById(R.id.flowlayout);
			// 设置 圈子
			mHolder.textView_dync = (TextView) convertView.findViewById(R.id.textView_payattentionactivityitem_dync);
			
			
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		
		int ex_07 = list.get(position).getEx_07();
		// When ex_07 is 1, the badge uses the fujin_36 background at member_sex_size in both
		// dimensions, and the age is hidden. INVISIBLE keeps the age's space.
		if (ex_07 == 1) {
			mHolder.textView_age.setVisibility(View.INVISIBLE);
			mHolder.sex_bgLayout
					.setBackgroundResource(R.drawable.fujin_36);

			// Writes straight into the existing layout params. Both branches set the height and
			// the width because a recycled row keeps the last values.
			mHolder.sex_bgLayout.getLayoutParams().height = (int) context
					.getResources().getDimension(R.dimen.member_sex_size);
			mHolder.sex_bgLayout.getLayoutParams().width = (int) context
					.getResources().getDimension(R.dimen.member_sex_size);

			// Clears the sex icon's background so that only the square badge background shows.
			mHolder.imgView_sex.setBackground(null);

		} else {

			// The cast binds before the subtraction, so a dimension of 20.6 px becomes 20 and then
			// 19. The width wraps to fit the sex icon and the age.
			mHolder.sex_bgLayout.getLayoutParams().height = (int) context
					.getResources().getDimension(R.dimen.member_sex_size) - 1;
			mHolder.sex_bgLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

			// 设计 性别和年龄
			String sex = list.get(position).getSex()	+ "";
			if (sex.equals("1")) {
				mHolder.sex_bgLayout
						.setBackgroundResource(R.drawable.bg_pine_boy);
				mHolder.imgView_sex.setBackgroundResource(R.drawable.boy);
			} else {
				mHolder.sex_bgLayout.setBackgroundResource(R.drawable.bg_pine);
				mHolder.imgView_sex.setBackgroundResource(R.drawable.fujin_40);
			}
			mHolder.textView_age.setVisibility(View.VISIBLE);
			// Appending "" makes setText take text, not a resource id, when the age is numeric.
			mHolder.textView_age.setText(list.get(position).getAge()	+ "");

		}
		
		// 设置名字
		mHolder.textView_name.setText(list.get(position).getName() + "");
		// 设置动态
		mHolder.textView_dync.setText(list.get(position).getDync() + "");

		// 设置头像
		String iconUrl = list.get(position).getIcon();
		mHolder.imageViewIcon.setTag(iconUrl);
		ImageLoader.ImageListener imageListener = DownLoadPic.getImageListener(
				mHolder.imageViewIcon, R.drawable.defaultavatar,
				R.drawable.defaultavatar);
		// Loads the avatar at a maximum of 500 by 500, with defaultavatar shown while loading and
		// on error.
		imageLoader.get(iconUrl, imageListener, 500, 500);
		
		// 是否是商家 
		List<InterestData> tagList = list.get(position).getInterest();
		String operating_range = list.get(position).getOperating_range();
		// A non-empty operating range replaces the interests entirely with a single-label list, so
		// the interests are not shown for that row.
		if(!isNull(operating_range)){
			tagList = new ArrayList<InterestData>();
			InterestData interestData = new InterestData();
			interestData.setName(operating_range);
			tagList.add(interestData);
		}
		
		// 设置兴趣
		initData(tagList, mHolder.flowlayout);

		
		return convertView;
	}
	
	/**
	 * 初试化兴趣拥有
	 * @param list:标签列表 mFlowLayout：显示容器
	 */
	public void initData(List<InterestData> list, BGAFlowLayout mFlowLayout) {
		final int padding = (int) context.getResources().getDimension(
				R.dimen.member_tip_size);

		// Removes the labels left from the row's previous binding so they don't pile up. An empty
		// list leaves the flow layout empty.
		mFlowLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Each label is added with wrap-content MarginLayoutParams, which replace the plain
			// layout params set in getLabel.
			mFlowLayout.addView(getLabel(list.get(i).getName(), padding),
					new ViewGroup.MarginLayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	// 设置显示的标签
	private TextView getLabel(String name, int padding) {
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundResource(R.drawable.bg_tag_gray);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		// The size is in sp, while the padding below is in raw pixels.
		textView.setTextSize(8);
		textView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Combined with single-line mode, a long tag name is cut off with an ellipsis at its end.
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setPadding(2, 1, 2, 1);
		textView.setText(name);
		return textView;
	}
	
	
	public class ViewHolder{
		// 头像
		private ImageView imageViewIcon;
		// 名字
		private TextView textView_name;
		// 图片
		private ImageView imgView_sex;
		// 年龄
		private TextView textView_age;
		// 性别背景
		private RelativeLayout sex_bgLayout;
		// flow
		private BGAFlowLayout flowlayout;
		// 圈子
		private TextView textView_dync;
	}
	
	  /**
	   * Returns true for null, for the empty string, and for the literal text "null". For example,
	   * "null" returns true and "Food" returns false.
	   */
	  public boolean isNull(String string) {
	        if (TextUtils.isEmpty(string) || string.equals("null")) {
	            return true;
	        } else {
	            return false;
	        }
	    }

}
