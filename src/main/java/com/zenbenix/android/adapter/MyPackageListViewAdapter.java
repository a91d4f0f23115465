/*
 * Binds a list of PackageData entries to list rows. Each row's background, time icon and time
 * label are chosen from the entry's status and universal flag. getView inflates a row once and
 * keeps its views in a ViewHolder stored as the row's tag. On reuse it fetches the holder back and
 * overwrites every field. getTime and getSec are separate helpers that convert between millisecond
 * times and "HH:mm:ss" text.
 */
package com.zenbenix.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.PackageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyPackageListViewAdapter extends BaseAdapter {

	private List<PackageData> list = new ArrayList<PackageData>();
	private Context context;

	public MyPackageListViewAdapter(List<PackageData> list, Context context) {

		this.list = list;
		this.context = context;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		if (convertView == null) {
			mHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.mypackagelistview_item, null);
			mHolder.textView_account = (TextView) convertView
					.findViewById(R.id.textView_mypackage_listview_item_moneycount);
			mHolder.textView_name = (TextView) convertView
					.findViewById(R.id.textView_mypackage_listview_item_username);
			mHolder.textView_time = (TextView) convertView
					.findViewById(R.id.textView_mypackage_listview_item_time);

			mHolder.imgeView_time = (ImageView) convertView
					.findViewById(R.id.imageView_mypackage_listview_item_timetag);

			mHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout_mypackage_listview_item);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Background and icon visibility are reset first because a recycled row may still carry
		// the faded look of a previous entry.
		mHolder.layout.setBackgroundResource(R.drawable.kabao_03);
		mHolder.imgeView_time.setVisibility(View.VISIBLE);
		String shop_name = list.get(position).getShop_name();
		String time = list.get(position).getTime();
		int status = list.get(position).getStatus();

		// Appends ".0" to the amount's text, so an amount whose toString gives "50" shows as
		// "50.0".
		mHolder.textView_account.setText(list.get(position).getAmounts()
				.toString() + ".0");
		// Concatenating with "" turns a null name or time into the text "null" instead of passing
		// null to setText.
		mHolder.textView_name.setText(shop_name + "");
		mHolder.textView_time.setText(time + "");

		// Status -1 and -2 both hide the time icon and use the kabao_10 background. The time text
		// is then replaced by the consumed label for -1 or the expired label for -2.
		if (status == -2 || status == -1) {
			// 已过期,已消费
			mHolder.imgeView_time.setVisibility(View.GONE);
			mHolder.layout.setBackgroundResource(R.drawable.kabao_10);
			if (status == -1) {
				mHolder.textView_time.setText("已消费");
			} else {
				mHolder.textView_time.setText("已过期");
			}

		} else {
			mHolder.imgeView_time.setVisibility(View.VISIBLE);
			// Entries with any other status and is_universal 1 get the yellow background; all
			// others keep kabao_03.
			if (list.get(position).getIs_universal() == 1) {
				mHolder.layout.setBackgroundResource(R.drawable.yellowpackage);
			} else {
				mHolder.layout.setBackgroundResource(R.drawable.kabao_03);
			}
		}

		return convertView;

	}

	public class ViewHolder {
		private TextView textView_time;
		private RelativeLayout layout;
		private TextView textView_name;
		private TextView textView_account;
		private ImageView imgeView_time;

	}

	/**
	 * 日期格式
	 * 
	 * @param time
	 */

	@SuppressLint("SimpleDateFormat")
	public String getTime(long time) {
		// Formats a millisecond timestamp as hours, minutes and seconds in the device's default
		// time zone, dropping the date part.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

		return formatter.format(time);

	}

	/**
	 * Splits on ":" and sums the parts as seconds, so "01:02:03" gives 3600 + 120 + 3 = 3723.
	 * Fewer than three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
	 * NumberFormatException.
	 */
	public long getSec(String time) {
		String[] my = time.split(":");
		int hour = Integer.parseInt(my[0]);
		int min = Integer.parseInt(my[1]);
		int sec = Integer.parseInt(my[2]);
		return hour * 3600 + min * 60 + sec;
	}

}
