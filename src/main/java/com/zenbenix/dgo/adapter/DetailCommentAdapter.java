/*
 * Renders comment rows: author avatar and name, an optional reply target, the date, and the
 * comment text with phone numbers coloured and made tappable. getView reuses rows through
 * CommentViewHolder, then wires per-position listeners for the avatar, a long press on the text, a
 * long press on the row and a tap on the row. Phone taps go from PhoneClickSpan to
 * PhoneDialogHandler, which keeps one SelectPhoneActionDialog in phoneDialog and reuses it for
 * every number. The context and comments fields are package-visible because those listeners read
 * them.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.entity.PhoneData;
import com.zenbenix.dgo.view.SelectPhoneActionDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailCommentAdapter extends BaseAdapter {
	Context context;
	List<CommentData> comments;
	/**
	 * Created on the first phone tap by PhoneDialogHandler, then reused with only its number
	 * changed.
	 */
	SelectPhoneActionDialog phoneDialog = null;

	public DetailCommentAdapter(Context context, List<CommentData> comments) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("-----getView------>", "---------------");
		CommentViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commentlistview3, null);

			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.imageView_commentlist_icon);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.textView_commentlist_name);
			viewHolder.toView = (TextView) convertView
					.findViewById(R.id.textView_commentlist_name2);
			viewHolder.responseView = (TextView) convertView
					.findViewById(R.id.response);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.textView_commentlist_time);

			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.textView_commentlist_text);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(comments.get(position).getFrom_user_name());

		/* ex_01为1时不显示回复对象 */
		if (comments.get(position).getEx_01() == 1) {

			viewHolder.toView.setText(":");
			viewHolder.responseView.setVisibility(View.GONE);

		} else {

			viewHolder.toView
					.setText(new StringBuilder(String.valueOf(comments.get(position).getTo_user_name())).append(":").toString());
			viewHolder.responseView.setVisibility(View.VISIBLE);
		}

		viewHolder.timeView.setText(comments.get(position).getDate());
		// Each match's start and last index become span bounds on a builder over this same text,
		// so the parser's indices must fall within it.
		List<PhoneData> list = PhoneParser.findPhones(comments.get(position).getText());

		SpannableStringBuilder builder = new SpannableStringBuilder(comments
				.get(position).getText());
		for (PhoneData p : list) {
			// Each number gets two spans over the same range: a blue foreground and a
			// PhoneClickSpan. A match with start 5 and last index 16 covers characters 5 to 15,
			// since setSpan treats the end as exclusive.
			builder.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.blue)), p.getStartIndex(),
			p.getLastIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.setSpan(new PhoneClickSpan(new PhoneDialogHandler(this), p.getPhone()), p.getStartIndex(), p.getLastIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		viewHolder.contentView.setText(builder);
		// Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
		// phone spans would not respond.
		viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());

		String iconUrl = comments.get(position).getFrom_user_icon();

		if (!TextUtils.isEmpty(iconUrl)) {

			Picasso.with(context).load(iconUrl)
					.placeholder(R.drawable.default_head_image)
					.into(viewHolder.iconView);
		} else {
			Picasso.with(context).cancelRequest(viewHolder.iconView);
			viewHolder.iconView.setImageResource(R.drawable.default_head_image);
		}

		// This tag is on the avatar view, while the holder sits on convertView's tag, so the two
		// do not clash.
		viewHolder.iconView.setTag(iconUrl);
		viewHolder.iconView.setEnabled(true);
		viewHolder.iconView.setClickable(true);
		viewHolder.iconView.setOnClickListener(new CommentAuthorClickListener(this,
				position));
		viewHolder.contentView.setOnLongClickListener(new CommentTextLongClickListener(this,
				position));

		// The row handles taps and long presses anywhere outside the text, while the content
		// view's own long-click listener covers presses on the text itself.
		convertView.setOnLongClickListener(new CommentRowLongClickListener(this,
				position));

		convertView.setOnClickListener(new CommentReplyClickListener(this,
				position));

		return convertView;
	}

	public boolean isNullOrEmpty(String str) {
		return (TextUtils.isEmpty(str)) || (str.equals("null"));
	}

	public class CommentViewHolder {
		private TextView timeView;
		private TextView nameView;
		private TextView toView;
		private TextView responseView;
		private TextView contentView;
		private ImageView iconView;
	}
	
	/**
	 * Overriding updateDrawState without calling super drops ClickableSpan's default link colour
	 * and underline, so the colour comes only from the separate ForegroundColorSpan.
	 */
	private class PhoneClickSpan extends ClickableSpan {
		PhoneClickHandler handler;
		String phone;

		public PhoneClickSpan(PhoneClickHandler handler, String phone) {
			this.handler = handler;
			this.phone = phone;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			handler.onPhoneClick(phone);
		}
	}
	
	/**
	 * Its onPhoneClick does nothing, so subclasses such as PhoneDialogHandler supply the
	 * behaviour. As an inner class, each instance needs an enclosing DetailCommentAdapter.
	 */
	abstract class PhoneClickHandler {
		
		public void onPhoneClick(String phone) {
			
		}
	}
}
