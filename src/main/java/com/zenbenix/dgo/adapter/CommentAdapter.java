/*
 * Feeds a list view with one row per comment entry, keeping the child views in a CommentViewHolder
 * stored in the row's tag. Each bind chooses a like icon or the comment text by getEx_01, an
 * avatar from getEx_03 with getIcon as fallback, and a thumbnail or the dync text by
 * getDync_img_flag. Avatar taps go to CommentClickListener, which reads context and comments from
 * this adapter.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.CommentOrRespontItemData;
import com.zenbenix.dgo.utils.Logger2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference. CommentClickListener indexes into this same list by the position captured
	 * at bind time.
	 */
	List<CommentOrRespontItemData> comments;
	private TextView titleText;

	public CommentAdapter(Context context, List<CommentOrRespontItemData> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_outcommentlistview, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.zan);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.dync_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			holder.dyncText = (TextView) convertView.findViewById(R.id.dync_text);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.nameText.setText(comments.get(position).getName());
		String dync_text = comments.get(position).getDync_text();
		Logger2.info("AAA", "dync_text::" + dync_text);
		// getEx_01 equal to 3 shows only the like icon. Every other value hides the icon and shows
		// the comment text, where a null text appears as "null".
		if (comments.get(position).getEx_01() == 3) {
			holder.contentText.setVisibility(View.GONE);
			holder.likeIcon.setVisibility(View.VISIBLE);

		} else {
			holder.likeIcon.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(comments.get(position).getText() + "");
		}

		String avatarUrl = comments.get(position).getEx_03();
		// getEx_03 is used unless it is null, empty or "null"; otherwise getIcon is used. getIcon
		// may itself be empty, which leads to the default head below.
		if (TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("null")) {
			avatarUrl = comments.get(position).getIcon();
		}

		if (!TextUtils.isEmpty(avatarUrl)) {
			Picasso.with(context).load(avatarUrl).placeholder(R.drawable.default_head_image).into(holder.avatar);
		} else {
			Picasso.with(context).cancelRequest(holder.avatar);
			holder.avatar.setImageResource(R.drawable.default_head_image);
		}

		// Flag 1 shows the image and hides the dync text, using the thumbnail unless it is blank
		// and the full image otherwise. Any other flag keeps the image's space with INVISIBLE and
		// shows the text instead.
		if (comments.get(position).getDync_img_flag() == 1) {
			holder.contentImage.setVisibility(View.VISIBLE);
			String contentImage = comments.get(position).getDync_img_thumb_1();
			if (TextUtils.isEmpty(contentImage) || contentImage.equals("null")) {
				contentImage = comments.get(position).getDync_img();
			}

			holder.dyncText.setVisibility(View.GONE);
			// The gray background shows behind the image while it loads. With no URL, any pending
			// load is cancelled and the drawable cleared, so a recycled row keeps no old picture.
			holder.contentImage.setBackgroundResource(R.color.img_gray);
			if (!TextUtils.isEmpty(contentImage)) {
				Picasso.with(context).load(contentImage).into(holder.contentImage);
			} else {
				Picasso.with(context).cancelRequest(holder.contentImage);
				holder.contentImage.setImageDrawable(null);
			}
		} else {
			holder.contentImage.setVisibility(View.INVISIBLE);
			holder.dyncText.setVisibility(View.VISIBLE);
			holder.dyncText.setText(dync_text);
		}

		// Both are reset on every bind, so the avatar takes taps whatever was set on the recycled
		// view before.
		holder.avatar.setEnabled(true);
		holder.avatar.setClickable(true);
		holder.avatar.setOnClickListener(new CommentClickListener(this, position));
		return convertView;
	}

	public class CommentViewHolder {
		private ImageView avatar;
		private ImageView contentImage;
		private TextView nameText;
		private TextView contentText;
		private ImageView likeIcon;
		private TextView dyncText;
	}

}
