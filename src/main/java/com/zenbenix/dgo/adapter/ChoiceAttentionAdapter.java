/*
 * Binds a list of AttentionData records to rows showing a name and an avatar, for a screen where
 * the user picks one entry. Each getView call reuses a recycled row through its
 * AttentionViewHolder tag, fills it from the record at that position, and attaches new click
 * listeners that carry the position. The context and list fields are package-visible because those
 * listeners read them directly.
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
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.entity.InterestData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAttentionAdapter extends BaseAdapter {

	/**
	 * Read by ChoiceAttentionItemClickListener, which casts it to the picking activity to hand
	 * back a result, so the adapter must be built with that activity for row taps to do anything.
	 */
	Context context;
	List<AttentionData> attentions;

	public ChoiceAttentionAdapter(Context context, List<AttentionData> attentions) {
		this.context = context;
		this.attentions = attentions;
	}

	@Override
	public int getCount() {
		return this.attentions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.attentions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AttentionViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new AttentionViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_choiceattentionlistview, null);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.icon);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (AttentionViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(new StringBuilder(String
				.valueOf(attentions.get(position).getName())).toString());

		String iconUrl = attentions.get(position).getIcon();

		if (!TextUtils.isEmpty(iconUrl)) {

			Picasso.with(context).load(iconUrl)
					.placeholder(R.drawable.default_head_image)
					.into(viewHolder.iconView);
		} else {
			// A recycled row may still have a Picasso load pending for the previous entry's
			// avatar; cancelling it keeps that load from later replacing the default image set
			// here.
			Picasso.with(context).cancelRequest(viewHolder.iconView);
			viewHolder.iconView.setImageResource(R.drawable.default_head_image);
		}

		List<InterestData> interest = attentions.get(position).getInterest();
		String operating_range = attentions.get(position).getOperating_range();

		// When operating_range is set (not null, "" or "null"), a list of one entry with that name
		// stands for the item's interests, so "food" gives [food]; the item's own list is left as
		// it is.
		if (!isNullOrEmpty(operating_range)) {

			interest = new ArrayList<InterestData>();
			InterestData data = new InterestData();
			data.setName(operating_range);
			interest.add(data);
		}

		// Listeners are replaced on every bind because the view may come from another position,
		// and the old listeners would act on that other entry.
		viewHolder.iconView.setOnClickListener(new ChoiceAttentionAvatarClickListener(
				this, position));
		convertView.setOnClickListener(new ChoiceAttentionItemClickListener(this,
				position));

		return convertView;
	}

	public boolean isNullOrEmpty(String str) {
		// The literal text "null" counts as empty, so null, "" and "null" return true while " "
		// returns false.
		return (TextUtils.isEmpty(str)) || (str.equals("null"));
	}

	public class AttentionViewHolder {
		private ImageView iconView;
		private TextView nameView;
	}
}
