/*
 * Lists purchase records from SellerPackageItemData, one row per entry showing buyer name, date
 * and amount. Rows reuse their inflated views through ConsumeViewHolder, and isNullOrEmpty picks
 * between each record's two possible date fields and two amount fields.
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

public class ConsumeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, which the adapter keeps by
     * reference.
     */
    private List<SellerPackageItemData> items = new ArrayList();

    public ConsumeAdapter(List<SellerPackageItemData> sellerPackageItemData, Context context) {
        this.items = sellerPackageItemData;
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
        ConsumeViewHolder holder;
        if (convertView == null) {
            holder = new ConsumeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_shopconsume, null);
            holder.usernameView = (TextView) convertView
                    .findViewById(R.id.textview_username);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.textview_date);
            holder.moneyView = (TextView) convertView
                    .findViewById(R.id.textview_money);
            convertView.setTag(holder);
        } else {
            holder = (ConsumeViewHolder) convertView.getTag();
        }

        // 姓名
        String user_name = items.get(position).getName();
        holder.usernameView.setText(user_name);

        // 消费日期
        String pur_time = isNullOrEmpty(items.get(position).getDate()) ?
                items.get(position).getAdd_time() : items.get(position).getDate();

        // The date comes from getDate when it holds text and from getAdd_time otherwise; a date of
        // "null" shows the add time instead.
        holder.dateView.setText(pur_time);

        // 消费金额
        String sum_pay = isNullOrEmpty(items.get(position).getEx_02()) ?
                items.get(position).getAmounts() : items.get(position).getEx_02();
        // The amount prefers getEx_02 and falls back to getAmounts by the same rule: an ex_02 of
        // "" or "null" shows the amounts value.
        holder.moneyView.setText(sum_pay);

        return convertView;
    }

    /**
     * Treats null, the empty string and the literal text "null" as missing, so a field carrying
     * the word "null" falls back like an absent one; "0" or " " count as present.
     */
    public boolean isNullOrEmpty(String str) {
        if (TextUtils.isEmpty(str) || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    public class ConsumeViewHolder {
        private TextView usernameView, dateView , moneyView;
    }
}
