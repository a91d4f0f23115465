/*
 * Binds BillItemData entries to item_bill rows showing title, money, a logo loaded with Picasso
 * and a formatted time. Views are cached in a ViewHolder kept as the row's tag. Tapping the logo
 * opens ShopDetailMsgActivity with the bill's shop id through BillItemClickListener; bill types 1
 * and 3 get no handler.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.BillItemData;
import com.zenbenix.dgo.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @Description: 账单列表适配器
 * @Package com.zenbenix.dgo.adapter
 */
public class PayBillAdapter extends BaseAdapter {
    public static final String TAG = "PayBillAdapter";
    Context context;
    List<BillItemData> billItems;

    public PayBillAdapter(Context context, List<BillItemData> datas) {
        this.context = context;
        this.billItems = datas;
    }

    @Override
    public int getCount() {
        return billItems.size();
    }

    @Override
    public Object getItem(int position) {
        return billItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bill, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_setting_myIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        holder.icon.setVisibility(View.GONE);
        // + "" makes a null title show as the text "null".
        holder.name.setText(billItems.get(position).getTitle() + "");
        String url = billItems.get(position).getLogo().toString() + "";
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url)
                  .placeholder(R.drawable.default_head_image)
                  .into(holder.icon);
        } else {
            // Cancelling clears any load still pending from the recycled row's previous item
            // before the default image is set.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.default_head_image);
        }
        holder.price.setText(billItems.get(position).getMoney() + "");
        // Types 1 and 3 have their listener cleared explicitly, because a recycled view may still
        // carry one from an earlier row of another type.
        if (billItems.get(position).getType() == 1 || billItems.get(position).getType() == 3) {
            holder.icon.setOnClickListener(null);
        } else {
            holder.icon.setOnClickListener(new BillItemClickListener(this, position));
        }
        // add_time is in seconds. Multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow: 1,700,000,000 becomes 1,700,000,000,000. The label is the day part
        // and the time-of-day part joined by a space.
        holder.time.setText(DensityUtils.formatDayLabel(billItems.get(position).getAdd_time() * 1000L) + " " +
                            DensityUtils.formatTimeOfDay(billItems.get(position).getAdd_time() * 1000L));
        return convertView;
    }

    /**
     * Treats null, empty and the literal "null" alike.
     */
    public boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str) || str.equals("null");
    }

    public class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView price;
        private TextView time;
    }

}
