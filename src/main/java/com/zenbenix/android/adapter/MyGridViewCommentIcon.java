/*
 * Fills a grid with the avatars of the users in a ZanData list and opens MerchantActivity for the
 * user whose avatar is tapped. Each avatar is loaded through the shared Volley ImageLoader with a
 * DownLoadCirclePic listener, and cells are recycled through a ViewHolder stored as the cell's
 * tag.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.DownLoadCirclePic;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.MerchantActivity;
import com.zenbenix.dgo.android.entry.ZanData;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewCommentIcon extends BaseAdapter{
	/**
	 * This empty list is replaced by the constructor's argument, so the caller's list, held by
	 * reference, is what the grid shows.
	 */
	private List<ZanData> list = new ArrayList<ZanData>();
	private Context context;
	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;

	public MyGridViewCommentIcon(Context context, List<ZanData> list) {
		super();
		this.context = context;
		this.list = list;
		volleySingleton = VolleySingleton.getVolleySingleton(context);
		imageLoader = volleySingleton.getImageLoader();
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
		// New cells inflate the icon layout once, and recycled cells reuse the ImageView cached in
		// the tag.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.detailgridviewicon_item, null);
			mHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView_detail_commenticon_gridview_item);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		String iconUrl = list.get(position).getIcon();
		// The URL tag is set before the load request, so the view records which avatar it last
		// asked for.
		mHolder.imageView.setTag(iconUrl);
		ImageLoader.ImageListener imageListener = DownLoadCirclePic.getCircleImageListener(mHolder.imageView, R.drawable.defaultavatar, R.drawable.defaultavatar);
		imageLoader.get(iconUrl, imageListener, 500, 500);
		mHolder.imageView.setEnabled(true);
		// A new listener is set on every bind, so a recycled cell opens the user at its current
		// position.
		mHolder.imageView.setClickable(true);
		//跳转到个人主页
		mHolder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The user id is read at tap time from the position captured at bind, and is
				// passed in a Bundle under "to_user_id".
				String user_id = list.get(position).getUser_id();
				Intent intent = new Intent(context, MerchantActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("to_user_id", user_id);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	public class ViewHolder{
		private ImageView imageView;
	}

}
