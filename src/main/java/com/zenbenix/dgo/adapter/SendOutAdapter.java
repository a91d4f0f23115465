/*
 * Lists ShopSendOutItemData records, one row each with a type label, date, amount and two counts.
 * getView reuses rows through SendOutViewHolder and sets every field on each bind, so no value
 * from a recycled row survives. The adapter holds no listeners and reads the list directly, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ShopSendOutItemData;

import java.util.List;

public class SendOutAdapter extends BaseAdapter{

	private List<ShopSendOutItemData> items;    //发布过的红包
	private Context context;
	
	
	public SendOutAdapter(List<ShopSendOutItemData> items, Context context) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SendOutViewHolder holder = null;
		
		if(convertView == null) {
			
			holder = new SendOutViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sendoutframent, null);
			holder.typeView = (TextView) convertView.findViewById(R.id.package_type);
			holder.timeView = (TextView) convertView.findViewById(R.id.packaage_send_time);
			holder.moneyView = (TextView) convertView.findViewById(R.id.package_money);
			holder.takenView = (TextView) convertView.findViewById(R.id.taken);
			holder.takeView = (TextView) convertView.findViewById(R.id.take);
			
			convertView.setTag(holder);
		}else {
		
			holder = (SendOutViewHolder) convertView.getTag();
		}
		
		// ex_03 must be non-null. "1" and "2" each pick one of two fixed labels, and any other
		// value leaves the label empty.
		if (items.get(position).getEx_03().equals("1")) {

			holder.typeView.setText("群聊");

		} else if (items.get(position).getEx_03().equals("2")) {

			holder.typeView.setText("私聊");
		} else {

			// Clearing the label matters because the row may be recycled from an entry that showed
			// one of the two labels.
			holder.typeView.setText("");
		}

		holder.timeView.setText(items.get(position).getDate());
		// String.valueOf makes the text a CharSequence whatever type the getter returns, so
		// setText never receives a bare number.
		holder.moneyView.setText(new StringBuilder(String.valueOf(items.get(
				position).getAmounts())).toString());

		// ex_01 fills the taken count and num fills the take count.
		holder.takenView.setText(new StringBuilder(String.valueOf(items.get(
				position).getEx_01())).toString());

		holder.takeView.setText(new StringBuilder(String.valueOf(items.get(
				position).getNum())).toString());
		
		return convertView;
	}

	public class SendOutViewHolder {
		
		private TextView typeView;
		private TextView timeView;
		private TextView moneyView;
		private TextView takenView;
		private TextView takeView;
		
	}
}
