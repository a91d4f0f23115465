/*
 * Feeds a list of CommentData into list rows that show the commenter's name, date, text and
 * avatar, and opens MerchantActivity for that commenter when the avatar is tapped. getView
 * recycles rows through a ViewHolder kept in the row's tag. Every bind asks the ImageLoader taken
 * from VolleySingleton for the avatar, using a listener from DownLoadCirclePic.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.DownLoadCirclePic;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.MerchantActivity;
import com.zenbenix.dgo.android.entry.CommentData;

import java.util.List;

public class CommentListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Held by reference, so changes the caller makes to this list appear after
	 * notifyDataSetChanged; the positions passed to getItem and getView index straight into it.
	 */
	private List<CommentData> list;
	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;

	public CommentListAdapter(Context context,List<CommentData> list) {
		super();
		this.mContext = context;
		this.list = list;
		volleySingleton = VolleySingleton.getVolleySingleton(mContext);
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
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("-----getView------>", "---------------");
		ViewHolder mHolder = null;
		// A null convertView means a new row: the layout is inflated once and its child views are
		// cached in a ViewHolder set as the tag, so recycled rows skip the findViewById lookups.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.commentlistview_item, null);
			mHolder.imageView_icon = (ImageView)convertView.findViewById(R.id.imageView_commentlist_icon);
			mHolder.textView_name = (TextView)convertView.findViewById(R.id.textView_commentlist_name);
			mHolder.textView_time = (TextView)convertView.findViewById(R.id.textView_commentlist_time);
			mHolder.textView_text = (TextView)convertView.findViewById(R.id.textView_commentlist_text);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		mHolder.textView_name.setText(list.get(position).getFrom_user_name());
		mHolder.textView_time.setText(list.get(position).getDate());
		mHolder.textView_text.setText(list.get(position).getText());
		
		String iconUrl = list.get(position).getFrom_user_icon();
		mHolder.imageView_icon.setTag(iconUrl);
		mHolder.imageView_icon.setEnabled(true);
		mHolder.imageView_icon.setClickable(true);
		// A new listener is set on every bind so that a recycled row opens the user at its current
		// position, not the one it was first built for.
		mHolder.imageView_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// toString is called on the user id, so it must be non-null for every comment
				// whose avatar can be tapped.
				String user_id = list.get(position).getFrom_user_id().toString();
				Intent intent = new Intent(mContext, MerchantActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("to_user_id", user_id);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		//加载圈圈
		ImageLoader.ImageListener imageListener = DownLoadCirclePic.getCircleImageListener(mHolder.imageView_icon, R.drawable.defaultavatar, R.drawable.defaultavatar);
		// Requests the avatar scaled to fit within 500 by 500 pixels; the same default avatar
		// drawable is passed for both image arguments of the listener.
		imageLoader.get(iconUrl, imageListener, 500, 500);
		return convertView;
	}
	
	public class ViewHolder{
		private ImageView imageView_icon;
		private TextView textView_name;
		private TextView textView_time;
		private TextView textView_text;
	}
}
