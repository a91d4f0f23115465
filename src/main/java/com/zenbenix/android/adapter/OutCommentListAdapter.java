/*
 * Binds comment and reply records to the rows of a list, reusing recycled row views through a
 * ViewHolder kept in each view's tag. Each bind fills in the name, shows either the comment text
 * or a like icon, and loads the avatar through the Volley ImageLoader fetched once in the
 * constructor. When the record's flag is 1, it also loads an attached picture. Tapping the avatar
 * opens MerchantActivity with the sender's user id.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.MerchantActivity;
import com.zenbenix.dgo.android.entry.CommentOrRespontItemData;

import java.util.List;

public class OutCommentListAdapter extends BaseAdapter {
	/**
	 * Used as the log tag and as the prefix of the picture URL message logged in getView.
	 */
	private String Tag = getClass().getSimpleName();
	/**
	 * Held by reference and read on every adapter call, so it must not be null; getCount asks it
	 * for its size.
	 */
	private List<CommentOrRespontItemData> list;
	private Context context;
	
	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;

	public OutCommentListAdapter(Context context,
			List<CommentOrRespontItemData> list) {
		this.context = context;
		this.list = list;
		// The image loader is looked up once here and then reused for every avatar and picture
		// request.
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
		// The row id is simply the position, so ids change whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		// Inflates the row and looks up its children only when there is no recycled view;
		// otherwise the else branch takes the cached holder from the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			// With a null parent, the layout params of the item's root in the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.outcommentlistview_item, null);
			mHolder.icon = (ImageView) convertView
					.findViewById(R.id.icon);
			mHolder.zan = (ImageView) convertView
					.findViewById(R.id.zan);
			mHolder.dync_img = (ImageView) convertView
					.findViewById(R.id.dync_img);
			mHolder.textView_name = (TextView) convertView
					.findViewById(R.id.name);
			mHolder.textView_text = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// 设置昵称
		mHolder.textView_name.setText(list.get(position).getName());
		// An ex_01 value of 3 shows the like icon in place of text, and every other value shows
		// the text. Both branches set both visibilities because a recycled row may still carry the
		// other state. Appending "" makes a null text show as the word "null".
		if(list.get(position).getEx_01() == 3){
			mHolder.textView_text.setVisibility(View.GONE);
			mHolder.zan.setVisibility(View.VISIBLE);
		}else{
			mHolder.zan.setVisibility(View.GONE);
			mHolder.textView_text.setVisibility(View.VISIBLE);
			// 设置评论或则回复
			mHolder.textView_text.setText(list.get(position).getText()
					+ "");
		}
		
		

		// 设置头像
		String iconUrl = list.get(position).getEx_03();
		// Prefers ex_03 as the avatar URL and falls back to getIcon when ex_03 is empty or the
		// literal "null". For example, an ex_03 of "null" with an icon of "a.jpg" loads "a.jpg".
		if (TextUtils.isEmpty(iconUrl) || iconUrl.equals("null")) {
			iconUrl = list.get(position).getIcon();
		}
		// The URL is stored as the view's tag before the request starts.
		mHolder.icon.setTag(iconUrl);
		ImageLoader.ImageListener imageListener1 = DownLoadPic.getImageListener(
				mHolder.icon, R.drawable.defaultavatar,
				R.drawable.defaultavatar);
		// Requests the image with a maximum size of 500 by 500. The listener shows defaultavatar
		// both while loading and on error.
		imageLoader.get(iconUrl, imageListener1, 500, 500);
		
		// 圈内评论和回复 上挂一张图片
		if (list.get(position).getDync_img_flag() == 1) {
			// Prefers the thumbnail URL and falls back to the full image URL by the same
			// empty-or-"null" rule used for the avatar.
			mHolder.dync_img.setVisibility(View.VISIBLE);
			String dync_img_url = list.get(position).getDync_img_thumb_1();
			if (TextUtils.isEmpty(dync_img_url) || dync_img_url.equals("null")) {
				dync_img_url = list.get(position).getDync_img();
			}
			Logger.d(Tag,Tag+"is dync_img_url:"+dync_img_url);
			mHolder.dync_img.setTag(dync_img_url);
			ImageLoader.ImageListener imageListener2 = DownLoadPic.getImageListener(mHolder.dync_img,
					R.drawable.defaultavatar, R.drawable.defaultavatar);
			imageLoader.get(dync_img_url, imageListener2, 500, 500);
		}else{
			// INVISIBLE rather than GONE, so rows without a picture keep the picture's space in
			// the layout.
			mHolder.dync_img.setVisibility(View.INVISIBLE);
		}

		mHolder.icon.setEnabled(true);
		mHolder.icon.setClickable(true);
		// The listener is set again on every bind so that it captures this row's position and not
		// the one a recycled view was first bound to.
		mHolder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String user_id = list.get(position).getFrom_user_id()
						.toString();
				Intent intent = new Intent(context,
						MerchantActivity.class);
				Bundle bundle = new Bundle();
				// The sender's id is passed to MerchantActivity under the key "to_user_id".
				bundle.putString("to_user_id", user_id);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the five child views of one row so that rebinding skips findViewById.
	 */
	public class ViewHolder {
		// 头像
		private ImageView icon;
		// 图片
		private ImageView dync_img;
		// 点赞
		private ImageView zan;
		// 姓名
		private TextView textView_name;
		// 内容
		private TextView textView_text;

	}
}
