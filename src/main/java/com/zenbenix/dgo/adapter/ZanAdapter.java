/*
 * Fills a grid with the avatars of the users in a ZanData list and makes each icon open
 * MerchantActivity for that user through ZanItemClickListener. The caller's list is kept by
 * reference and, with the context, read by the listener; rows reuse inflated views through
 * ZanViewHolder.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ZanData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ZanAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor with the caller's list, so changes the caller makes show once
     * the grid is redrawn.
     */
    List<ZanData> items = new ArrayList<ZanData>();
    Context context;

    public ZanAdapter(Context ctx, List<ZanData> zan) {
        context = ctx;
        items = zan;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ZanViewHolder holder;
        if (convertView == null) {
            holder = new ZanViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_detailgridviewicon, null);
            // 绘制头像
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.imageView_detail_commenticon_gridview_item);
            convertView.setTag(holder);
        } else {
            holder = (ZanViewHolder) convertView.getTag();
        }
        // 绘制头像
        String headPath = items.get(position).getIcon() ;
        if (!TextUtils.isEmpty(headPath)) {
            Picasso.with(context)
                    .load(headPath)
                    .placeholder(R.drawable.default_head_image)
                    .into(holder.iconView);
        } else {
            // A recycled icon may still have a load pending from the row it showed before;
            // cancelling it keeps that image from replacing the default one.
            Picasso.with(context).cancelRequest(holder.iconView);
            holder.iconView.setImageResource(R.drawable.default_head_image);
        }
        holder.iconView.setEnabled(true);
        holder.iconView.setClickable(true);
        // A new listener on every bind makes a recycled icon open the user at its current
        // position.
        holder.iconView.setOnClickListener(new ZanItemClickListener(
                ZanAdapter.this, position));
        return convertView;
    }

    public class ZanViewHolder {
        private ImageView iconView;
    }

}
