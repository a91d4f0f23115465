/*
 * Shows the interests of one TagData as a grid of labels whose background and text color follow
 * each interest's check flag. selectedIndex is shared with TagClickListener, which changes check
 * flags and calls notifyDataSetChanged. getView then sets selectedIndex to the position of each
 * checked cell it binds. Cell width comes from the screen width stored in SharedPrefs.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.InterestData;
import com.zenbenix.dgo.entity.TagData;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;

public class  TagGridAdapter extends BaseAdapter {

	private Context context;
	TagData tag;
	/**
	 * -1 means no known selection. When several cells are checked, it holds the last checked one
	 * that was bound.
	 */
	int selectedIndex = -1;
	

	public TagGridAdapter(TagData tag, Context context) {
		super();
		this.tag = tag;
		this.context = context;
	}

	@Override
	public int getCount() {
		return tag.getInterest().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi") @Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_mytaggridview, null);
			holder.tagText = (TextView) view.findViewById(R.id.textView_mytag_gridview_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		InterestData interest = tag.getInterest().get(position);
		
		// The width is 21/90 of the stored screen width using integer math, e.g. 1080 px gives 252
		// px; the height is 30 dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SharedPrefs.getWidth()*21/90,DensityUtils.dpToPx(context, 30));
		int leftPadding = 0;
		int rightPadding = 0;
		// Positions 0, 3, 6 and so on, the first of each group of three, get a 20 dp left margin;
		// all others get 15 dp.
		if(position%3 == 0){
			leftPadding = DensityUtils.dpToPx(context, 20);
		}else{
			leftPadding = DensityUtils.dpToPx(context, 15);
		}
		// This value goes to the bottom slot of setMargins(left, top, right, bottom): 20 dp for
		// position 0 and 15 dp otherwise. The right margin is always 15 dp.
		if(position +0 == 0){
			rightPadding = DensityUtils.dpToPx(context, 20);
		}else{
			rightPadding = DensityUtils.dpToPx(context, 15);
		}
		
		
		lp.setMargins(leftPadding, DensityUtils.dpToPx(context, 4), DensityUtils.dpToPx(context,15), rightPadding);
		holder.tagText.setLayoutParams(lp);
		
		
		holder.tagText.setText(interest.getName());
		if(interest.getIs_check() == 0){
			holder.tagText.setBackgroundResource(R.drawable.biankuang);
			holder.tagText.setTextColor(Color.parseColor("#000000"));
		}else{
			
			// Set during binding, so TagClickListener sees the checked cell as the current
			// selection.
			selectedIndex = position;
			// API 16 and above use setBackground; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				holder.tagText.setBackground(context.getResources().getDrawable(R.drawable.bg_tag));
			} else {
				holder.tagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_tag));
			}
			
			holder.tagText.setTextColor(Color.parseColor("#ffffff"));
		}
		view.setOnClickListener(new TagClickListener(this,position));
		return view;
	}

	public class ViewHolder {
		private TextView tagText;
	}
}
