/*
 * Shows one TagData's interests as grid cells and toggles their is_check flags on tap, redrawing
 * the grid through notifyDataSetChanged. Checked cells get the bg_tag background and white text;
 * unchecked ones get a white background and black text. For type 1 groups, selectID tracks the
 * checked cell so a tap can uncheck it before checking another.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.InterestData;
import com.zenbenix.dgo.android.entry.TagData;

public class MyTagGridViewAdapter extends BaseAdapter {

	private Context context;
	private TagData getInterestListData;
	/**
	 * Set when a checked cell is bound and on each single-choice tap, with -1 meaning nothing is
	 * selected. Before either happens it holds the int default 0.
	 */
	int selectID;

	public MyTagGridViewAdapter(TagData getInterestListData, Context context) {

		this.getInterestListData = getInterestListData;
		this.context = context;
	}

	@Override
	public int getCount() {

		return getInterestListData.getInterest().size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null for every position, so callers must read interests from the TagData
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.mytaggridview_item, null);
			mHolder.textView_interest = (TextView) convertView
					.findViewById(R.id.textView_mytag_gridview_item);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		InterestData interestData = getInterestListData.getInterest().get(
				position);
		mHolder.textView_interest.setText(interestData.getName());

		// 根据是否选中显示不同颜色
		if (interestData.getIs_check() == 0) {
			mHolder.textView_interest.setBackgroundColor(Color
					.parseColor("#ffffff"));
			mHolder.textView_interest.setTextColor(Color.parseColor("#000000"));
		} else {
			// Binding a checked cell records its position, so after a redraw selectID points at
			// the last checked cell bound.
			selectID = position;
			mHolder.textView_interest.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.bg_tag));
			mHolder.textView_interest.setTextColor(Color.parseColor("#ffffff"));
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Single choice example: with cell 2 checked and selectID 2, tapping cell 4
				// unchecks 2, checks 4 and sets selectID to 4. Tapping cell 4 again unchecks it
				// and sets selectID to -1.
				if (getInterestListData.getType() == 1) {
					/*
					 * 单选
					 */
					if (selectID != -1) {// selectID==-1说明没有选中按钮
						getInterestListData.getInterest().get(selectID)
								.setIs_check(0);
					}

					if (selectID != position) {// selectID!=position说明当前按钮不是选中按钮
						getInterestListData.getInterest().get(position)
								.setIs_check(1);
						selectID = position;
					} else {// selectID==position说明当前按钮已被选中，然后点击取消
						selectID = -1;
					}
				} else {
					// Other types toggle only the tapped cell and leave the others as they are.
					if (getInterestListData.getInterest().get(position)
							.getIs_check() == 0) {// 该按钮没有被选中点击之后，就选中
						getInterestListData.getInterest().get(position)
								.setIs_check(1);
					} else {// 该按钮已被选中点击之后就取消选择
						getInterestListData.getInterest().get(position)
								.setIs_check(0);
					}
				}

				// The redraw rebinds every cell from the updated flags, which also refreshes
				// selectID.
				notifyDataSetChanged();
			}
		});

		return convertView;

	}

	public class ViewHolder {
		private TextView textView_interest;
	}
}
