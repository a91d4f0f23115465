/*
 * Feeds a grid of one user's photos. Each cell shows a square image loaded through Volley's
 * ImageLoader, using the thumbnail URL or, if that is missing, the original image URL. Tapping any
 * cell opens MyPhotoActivity for the user id given at construction. getView reuses recycled cells
 * through a ViewHolder kept in the view's tag.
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

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.DataToString;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.MyPhotoActivity;
import com.zenbenix.dgo.android.entry.ImgData;

import java.util.List;

public class UserInfoPhotoGridViewAdapter extends BaseAdapter{

	private Context context;
	private List<ImgData> list;
	private ImageLoader imageLoader;
	private VolleySingleton volleySingleton;
	private String to_user_id;
	public UserInfoPhotoGridViewAdapter(Context context,List<ImgData> list,String to_user_id) {
		this.context=context;
		this.list=list;
		volleySingleton=VolleySingleton.getVolleySingleton(context);
		imageLoader=volleySingleton.getImageLoader();
		this.to_user_id=to_user_id;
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

	/**
	 * Adapter-wide fields that are rewritten on every getView call, so they only hold the values
	 * of the cell being bound.
	 */
	ViewHolder mHolder = null;
	int width;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myphotogridview_item, null);
			mHolder.imageView=(ImageView) convertView.findViewById(R.id.imageView_myphotogridView_item);
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		String pictureUrl=null;
		// A thumbnail counts as missing when it is null or the literal text "null"; in that case
		// the original image URL is used instead.
		if (list.get(position).getThumbImage()!=null&&!list.get(position).getThumbImage().equals("null")) {
			pictureUrl=list.get(position).getThumbImage();
		}else {
			pictureUrl=list.get(position).getOriginalImage();
		}
		Log.i("pictureUrl", pictureUrl+"");
		// The cell side is one third of the stored width minus 100dp. For example, with a width of
		// 1080 px and 100dp converting to 300 px, each side is (1080-300)/3 = 260 px.
		width=(SaveEntryData.getInstance().getWidth()-DataToString.dip2px(context, 100))/3;
		mHolder.imageView.getLayoutParams().height=width;
		mHolder.imageView.getLayoutParams().width=width;
		// The URL is set on the ImageView before the request, so a recycled view carries the URL
		// of the row it now shows.
		mHolder.imageView.setTag(pictureUrl);
		ImageLoader.ImageListener imageListener=DownLoadPic.getImageListener(mHolder.imageView, R.drawable.defaultavatar, R.drawable.defaultavatar);
		// Requests the image scaled to at most 500x500, with the default avatar drawable passed to
		// DownLoadPic for both drawable arguments.
		imageLoader.get(pictureUrl, imageListener, 500, 500);
		
		// A new listener is set on every bind and it ignores position, so every cell opens the
		// same user's photo screen.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(context,MyPhotoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("to_user_id", to_user_id);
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
