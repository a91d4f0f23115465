/*
 * Binds feed posts to list rows: poster name and avatar, relative time, text with tappable phone
 * numbers, optional address, distance, counts, a poster label, like state and a photo grid. Each
 * bind creates new listeners holding the row position, and they read items and context back from
 * this adapter. Phone taps reach the shared phoneDialog through PhoneClickableSpan and
 * PhoneClickCallbackImpl. Like taps go through sendZan to the server.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.entity.PhoneData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.PatternUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.SelectPhoneActionDialog;
import com.zenbenix.dgo.view.WaitDialog;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.List;

public class FindFragmentAdapter extends BaseAdapter {
	Context context;
	String tag = "FindFragmentAdapter";
	/**
	 * One phone action dialog shared by all rows; it is created on the first phone tap and reused
	 * afterwards with the new number.
	 */
	SelectPhoneActionDialog phoneDialog = null;
	/**
	 * Shared with the row listeners, which index it by the position captured at bind time.
	 */
	List<FindFragmentItemData> items;

	ViewHolder viewHolder = null;
	private PhotoGridAdapter imageGridAdapter;
	boolean hideActions = false;

	/**
	 * Labels for other users' posts, chosen by user_type minus one, so user_type must be 1 to 4.
	 */
	protected String[] userTypeLabels = { new String("关注的商家"),
			new String("关注的人"), new String("附近的商家"), new String("附近的人") };

	public FindFragmentAdapter(Context context,
			final Collection<FindFragmentItemData> items) {
		WaitDialog.show(this.context);
		this.context = context;
		// The cast requires callers to pass a List; any other Collection throws
		// ClassCastException.
		this.items = (List<FindFragmentItemData>) items;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	/**
	 * Callback base with a no-op default. Because it is an inner class, subclasses need an
	 * enclosing adapter instance.
	 */
	abstract class PhoneClickCallback {
		public void onPhoneClick(String phone) {
		};
	}

	private class PhoneClickableSpan extends ClickableSpan {

		PhoneClickCallback callback;
		String phone;

		public PhoneClickableSpan(PhoneClickCallback callback, String phone) {
			this.callback = callback;
			this.phone = phone;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Skipping super leaves out the link color and underline; the blue comes from the
			// separate ForegroundColorSpan over the same range.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			callback.onPhoneClick(phone);
		}
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void setHideActions(boolean b) {
		this.hideActions = !b;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_findfragmentlistview, null);
			viewHolder.zanLayout = convertView.findViewById(R.id.ly_zan);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_name);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_time);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_content);
			viewHolder.distanceText = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_distance);
			viewHolder.addressText = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_address);

			viewHolder.upCountText = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_up);
			viewHolder.commentCountText = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_commentcount);
			viewHolder.imageGrid = (GridView) convertView
					.findViewById(R.id.gridView_findfragmentlistviewitem);

			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.imageView_findfragmentlistviewitem_icon);
			viewHolder.upIcon = (ImageView) convertView
					.findViewById(R.id.imageView_findfragmentlistviewitem_up);
			viewHolder.commentIcon = (ImageView) convertView
					.findViewById(R.id.imageView_findfragmentlistviewitem_comment);
			viewHolder.userTypeText = (TextView) convertView
					.findViewById(R.id.txt_user_type);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		viewHolder.nameText.setText(items.get(position).getName() + "");
		// add_time is parsed to milliseconds and then shown as a relative time.
		viewHolder.timeText.setText(DensityUtils.formatRelativeTime(DensityUtils
				.parseTimeToMillis(items.get(position).getAdd_time())));
		// Appending "" turns a null text into "null", which isValidText below treats as empty.
		String text = items.get(position).getText() + "";
		List<PhoneData> list = PhoneParser.findPhones(text);

		SpannableStringBuilder sb = new SpannableStringBuilder(text);

		// Each phone number found gets a blue span and a click span over the same range, from its
		// start index up to but not including its last index.
		for (PhoneData phoneData : list) {
			sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(
					R.color.blue)), phoneData.getStartIndex(),
					phoneData.getLastIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			sb.setSpan(new PhoneClickableSpan(new PhoneClickCallbackImpl(this),
					phoneData.getPhone()), phoneData.getStartIndex(),
					phoneData.getLastIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// isValidText is true for empty text or the literal "null", so such posts hide the text
		// view. For example, a null getText() becomes "null" and the row shows no text.
		if (this.isValidText(text)) {
			viewHolder.contentText.setVisibility(View.GONE);
		} else {
			viewHolder.contentText.setVisibility(View.VISIBLE);
			viewHolder.contentText.setText(sb);
			// LinkMovementMethod is what lets the ClickableSpans receive taps.
			viewHolder.contentText.setMovementMethod(LinkMovementMethod
					.getInstance());
		}
		viewHolder.contentText.setOnLongClickListener(new FindContentLongClickListener(this, position));
		// The address shows only when dync_show_address is 1. Ex_04 is preferred, and the address
		// field is the fallback when Ex_04 is empty or "null".
		if (items.get(position).getDync_show_address() == 1) {
			String address = "";
			if(this.isValidText(items.get(position).getEx_04())) {
				address = items.get(position).getAddress();
			} else {
				address = items.get(position).getEx_04();
			}
			viewHolder.addressText.setText(address + "");
		} else {
			viewHolder.addressText.setText("");
		}
		viewHolder.distanceText.setText(items.get(position).getDistance());
		viewHolder.commentCountText.setText(items.get(position).getC_num() + "");
		viewHolder.upCountText.setText(items.get(position).getZ_num() + "");
		// The current user's own posts show their send status instead of a type label. Other
		// users' posts map user_type onto userTypeLabels; for example, user_type 3 picks index 2.
		if (items.get(position).getUser_id().equals(this.getCurrentUserId())) {
			if (items.get(position).getStatus() == 0) {// 正在发送
				viewHolder.userTypeText.setText("正在发送");
			} else if (items.get(position).getStatus() == -3) {// 发送失败
				viewHolder.userTypeText.setText("发送失败");
			} else {
				viewHolder.userTypeText.setText("我");
			}
		} else {
			viewHolder.userTypeText.setText(userTypeLabels[items.get(position)
					.getUser_type() - 1]);
		}

		if (items.get(position).getIs_zan() == 1) {
			viewHolder.upIcon.setImageResource(R.drawable.click_a_like);
		} else {
			viewHolder.upIcon.setImageResource(R.drawable.click_a_like_no);
		}

		int count = 0;
		List<ImgData> img = items.get(position).getImg();
		if (img != null) {
			count = img.size();
		}

		// With one image the grid has one column sized to the width parsed from the thumbnail
		// name; with more it has three columns at full width.
		if (count > 0) {
			viewHolder.imageGrid.setVisibility(View.VISIBLE);
			if (count == 1) {
				viewHolder.imageGrid.setNumColumns(1);
				viewHolder.imageGrid.getLayoutParams().width = PatternUtils
						.parseSizeFromName(img.get(0).getThumbImage() + "").getWidth();
			} else {
				viewHolder.imageGrid.setNumColumns(3);
				viewHolder.imageGrid.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			}
			// The grid gets a new adapter on each bind. Its width is 76.45% of the stored screen
			// width, and each cell is that width minus two 3dp gaps, divided by three. For
			// example, a width of 1080 gives 825.66, and with 9px gaps each cell is 269.22.
			imageGridAdapter = new PhotoGridAdapter(true, context,
					img,
					(float) (SharedPrefs.getWidth() - SharedPrefs
							.getWidth() * 0.2355),
					(float) ((SharedPrefs.getWidth() - SharedPrefs
							.getWidth() * 0.2355 - DensityUtils.dpToPx(
							context, 3.0F) * 2) / 3), viewHolder.imageGrid);
			// Marks the grid with the row position it was bound for.
			viewHolder.imageGrid.setTag(Integer.valueOf(position));
			viewHolder.imageGrid.setAdapter(imageGridAdapter);
		} else {
			viewHolder.imageGrid.setVisibility(View.GONE);
		}

		String icon = items.get(position).getIcon();
		if (!TextUtils.isEmpty(icon)) {
			Picasso.with(context).load(icon)
					.placeholder(R.drawable.default_head_image).into(viewHolder.iconView);
		} else {
			// As with the shop adapter, cancelling first keeps a stale pending load off the
			// recycled avatar.
			Picasso.with(context).cancelRequest(viewHolder.iconView);
			viewHolder.iconView.setImageResource(R.drawable.default_head_image);
		}

		// Listeners are recreated on each bind so a recycled view always acts on its current
		// position.
		viewHolder.iconView.setOnClickListener(new AvatarClickListener(this, position));
		viewHolder.zanLayout.setOnClickListener(new FindZanClickListener(this, position));
		viewHolder.commentIcon.setOnClickListener(new DetailClickListener(this, position));
		convertView.setOnLongClickListener(new FindItemLongClickListener(this, position));
		convertView.setOnClickListener(new FindItemClickListener(this, position));
		return convertView;
	}

	public void sendZan(int pos, View view) {
		// ZanTask, built with this adapter, the context, the tapped view and the position, is
		// passed as the task for the like request on that post's id.
		HttpRequestApi.addDyncZan(items.get(pos).get_id(), new ZanTask(this, context, view,
		                pos));
	}

	/**
	 * Compared with each post's user_id to decide whether a post is the user's own; a subclass can
	 * override it.
	 */
	protected String getCurrentUserId() {
		return SharedPrefs.getUserId();
	}

	/**
	 * True for empty or null text and for the literal string "null", which is what ""
	 * concatenation produces from null.
	 */
	public boolean isValidText(String text) {
		return (TextUtils.isEmpty(text) || text.equals("null"));
	}

	public class ViewHolder {
		View zanLayout;
		private TextView nameText, timeText, contentText, addressText,
				distanceText, upCountText, commentCountText, userTypeText;
		private ImageView iconView, upIcon, commentIcon;
		private GridView imageGrid;

	}

}
