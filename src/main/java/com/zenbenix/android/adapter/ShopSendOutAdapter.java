/*
 * Binds sent-package records to rows showing the chat type, the send date, the amount, the taken
 * count and the num value. Each row reuses its ViewHolder from the view tag, and every bind
 * overwrites all five texts.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.ShopSendOutItemData;

import java.util.List;

public class ShopSendOutAdapter extends BaseAdapter {

	private List<ShopSendOutItemData> list;

	private Context context;

	public ShopSendOutAdapter(List<ShopSendOutItemData> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is read live by each adapter call and must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent, the layout params of the item's root in the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sendoutframent_item, null);
			viewHolder.textView_package_type = (TextView) convertView
					.findViewById(R.id.package_type);
			viewHolder.textView_date = (TextView) convertView
					.findViewById(R.id.packaage_send_time);
			viewHolder.textView_money = (TextView) convertView
					.findViewById(R.id.package_money);
			viewHolder.textView_taken = (TextView) convertView
					.findViewById(R.id.taken);
			viewHolder.textView_take = (TextView) convertView
					.findViewById(R.id.take);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An ex_03 of "1" shows "群聊" and "2" shows "私聊". Any other value clears the label so that
		// a recycled row drops its old text.
		if(list.get(position).getEx_03().equals("1")){
			viewHolder.textView_package_type.setText("群聊");
		}else if(list.get(position).getEx_03().equals("2")){
			viewHolder.textView_package_type.setText("私聊");
		}else{
			viewHolder.textView_package_type.setText("");
		}
		viewHolder.textView_date.setText(list.get(position).getDate());
		// Appending "" turns the numeric values into text, so setText does not read them as
		// resource ids.
		viewHolder.textView_money.setText(list.get(position).getAmounts() + "");
		viewHolder.textView_taken.setText(list.get(position).getEx_01() + "");
		viewHolder.textView_take.setText(list.get(position).getNum() + "");

		return convertView;
	}

	/**
	 * Holds the five text views of one row so rebinding skips findViewById.
	 */
	public class ViewHolder {
		private TextView textView_package_type;
		private TextView textView_date;
		private TextView textView_money;
		private TextView textView_taken;
		private TextView textView_take;
	}
}
