/*
 * Lists consumption records as rows of name, date and money. Date and money each fall back to a
 * second field when the first is missing. isNullOrEmpty counts null, "" and the text "null" as
 * missing. Rows are reused through ShopConsumeViewHolder, and all three fields are set on every
 * bind.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.SellerPackageItemData;

import java.util.ArrayList;
import java.util.List;

public class ShopConsumeAdapter extends BaseAdapter {

	private List<SellerPackageItemData> items = new ArrayList<SellerPackageItemData>();	
	private Context context;
	
	
	public ShopConsumeAdapter(List<SellerPackageItemData> items, Context context) {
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
		
		ShopConsumeViewHolder holder = null;
		
		if(convertView == null) {
			
			holder = new ShopConsumeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shopconsume, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.textview_username);
			holder.dateView = (TextView) convertView.findViewById(R.id.textview_date);
			holder.moneyView = (TextView) convertView.findViewById(R.id.textview_money);
			
			convertView.setTag(holder);
		}else {
			holder = (ShopConsumeViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(items.get(position).getName());
		// A date of "null" or "" shows add_time instead; any other date is shown as is.
		holder.dateView.setText(isNullOrEmpty(items.get(position).getDate()) ? items.get(position).getAdd_time() : items.get(position).getDate());
		// ex_02 is preferred over amounts: ex_02 "" shows amounts, and ex_02 "12" shows "12".
		holder.moneyView.setText(isNullOrEmpty(items.get(position).getEx_02()) ? items.get(position).getAmounts() : items.get(position).getEx_02());
		
		return convertView;
	}

	public boolean isNullOrEmpty(String str) {
		return (TextUtils.isEmpty(str)) || (str.equals("null"));
	}
	
	public class ShopConsumeViewHolder {
		private TextView nameView;
		private TextView dateView;
		private TextView moneyView;
		
	}
}
