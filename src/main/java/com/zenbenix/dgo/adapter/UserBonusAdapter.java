/*
 * Adapts UserBonusData entries to item_redorcommentlistview rows showing avatar, name, time and
 * amount with the 元 unit appended. Row views are cached in a ViewHolder set as the view's tag and
 * reused for recycled rows. Each avatar is re-armed on every bind with a
 * BonusMerchantClickListener that opens MerchantActivity for that row's user.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.UserBonusData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
* @Description: 抢红包列表适配器
* @Package com.zenbenix.dgo.adapter
*/
public class UserBonusAdapter extends BaseAdapter {
	Context context ;	
	List<UserBonusData> userBonuses;

    public UserBonusAdapter(Context context,List<UserBonusData> datas) {
		this.context = context;
		this.userBonuses = datas;
	}
    
	@Override
	public int getCount() {
		return userBonuses.size();
	}

	@Override
	public Object getItem(int position) {
		return userBonuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("-----getView------>", "---------------");
		ViewHolder holder = null;
		// Only a new row inflates the layout and looks up its views; recycled rows take the holder
		// from the tag.
		if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_redorcommentlistview, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.imageView_commentlist_icon);
				holder.name = (TextView) convertView.findViewById(R.id.textView_commentlist_name);
                holder.subName = ((TextView) convertView.findViewById(R.id.textView_commentlist_name2));
				holder.response = (TextView) convertView.findViewById(R.id.response);
				holder.time = (TextView) convertView.findViewById(R.id.textView_commentlist_time);
				holder.amount = (TextView) convertView.findViewById(R.id.textView_commentlist_text);
				convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	    //-----绑定数据-----
		holder.amount.setText(userBonuses.get(position).getAmounts() + "元");
		// + "" shows a null name or time as the text "null".
		holder.name.setText(userBonuses.get(position).getName()+"");
		holder.time.setText(userBonuses.get(position).getAdd_time()+"");
		String url = userBonuses.get(position).getIcon();
		//判断是否有图像
		if (!TextUtils.isEmpty(url)) {
		   Picasso.with(context).load(url)
		   .placeholder(R.drawable.default_head_image)
		   .into(holder.avatar);
		} else {
		   // Cancelling drops any load still pending from the recycled view's previous row, which
		   // could otherwise replace the default image.
		   Picasso.with(context).cancelRequest(holder.avatar);
		   holder.avatar.setImageResource(R.drawable.default_head_image);
		}
		holder.avatar.setTag(url);
		// Enabled and clickable are reset on each bind so a recycled avatar responds to taps, and
		// the new listener captures this row's position.
		holder.avatar.setEnabled(true);
		holder.avatar.setClickable(true);
		holder.avatar.setOnClickListener(new BonusMerchantClickListener(this,position));
		return convertView;
	}
	/**
	 * Treats null, empty and the literal "null" alike.
	 */
	public boolean isNullOrEmpty(String value) {
		return TextUtils.isEmpty(value) || value.equals("null");
	}
	public class ViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView time;
		private TextView response;
		private TextView amount;
        private TextView subName;
	}
}
