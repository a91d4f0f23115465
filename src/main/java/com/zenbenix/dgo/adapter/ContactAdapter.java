/*
 * Binds a list of ContactDataItem to rows showing two names, an avatar and a follow toggle label.
 * getView reuses inflated rows through a ViewHolder kept in each row's tag. It loads the avatar
 * with Picasso or falls back to a default image, and attaches ContactClickListener and
 * FollowClickListener built with the row position. setContacts swaps the backing list and redraws
 * the list.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ContactDataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 好友Adapter
 */
public class ContactAdapter extends BaseAdapter {

	List<ContactDataItem> contacts;
	Context context;
	/**
	 * Shared adapter state set on every getView call, so it points at the row bound last and not
	 * at any particular position.
	 */
	ViewHolder holder = null;
	
	public ContactAdapter(Context context,List<ContactDataItem> contacts){
		this.context = context;
		this.contacts = contacts;
	}
	
	@Override
	public int getCount() {
		// The plain list size; contacts must be non-null.
		return contacts.size();
	}
	
	public int getDisplayCount(){
		// A non-empty list counts one extra entry, e.g. 3 contacts give 4, while an empty list
		// gives 0.
		return contacts.size() > 0 ? (contacts.size()+1):0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// attachToRoot is false, so the parent's layout params apply and the list view adds
			// the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_attention, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_dgo);
			holder.contactNameView = (TextView) convertView.findViewById(R.id.name_contact);
			holder.attentionView = (TextView) convertView.findViewById(R.id.attention);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Appending "" turns a null name into the text "null" instead of throwing.
		holder.nameView.setText(contacts.get(position).getName()+"");
		holder.contactNameView.setText(contacts.get(position).getName_contact()+"");
		
		// 设置关注按钮状态
		updateAttentionButton(holder.attentionView,contacts.get(position).getIs_attention());
		// When the icon is empty, the default image is shown.
		String icon = contacts.get(position).getIcon();
		// TextUtils.isEmpty treats null and "" alike, so both show the default image.
		if(!TextUtils.isEmpty(icon)){
			Picasso.with(context).load(icon).placeholder(R.drawable.default_head_image).into(holder.icon);
		}else{
			// Cancelling stops any pending load into this recycled ImageView, so an older avatar
			// cannot land on top of the default image.
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.default_head_image);
		}
		// New listeners are made on every bind, so each carries the current position rather than
		// the one the recycled row first showed.
		holder.icon.setOnClickListener(new ContactClickListener(this,position));
		holder.attentionView.setOnClickListener(new FollowClickListener(this,position));
		
		return convertView;
	}
	
	/**
	 * 更新attetion button 显示
	 * （取消关注/+关注）
	 * @param view
	 * @param isAttention
	 */
	public void updateAttentionButton(TextView view,int isAttention){
		view.setVisibility(View.VISIBLE);
		// Only 1 counts as followed. Any other value, including 0, shows the follow label in
		// orange and clears the selected state.
		if(isAttention == 1){
			view.setTextColor(Color.GRAY);
			view.setText("取消关注");
			view.setSelected(true);
		}else{
			view.setText("+关注");
			view.setTextColor(Color.rgb(254, 129, 0));
			view.setSelected(false);
		}
	}
	
	/**
	 * 重新设置数据源，通知Adapter刷新数据
	 *  
	 * @param contacts
	 */
	public void setContacts(List<ContactDataItem> contacts){
		// The passed list is kept by reference, and notifyDataSetChanged makes the list view call
		// getCount and getView again.
		this.contacts = contacts;
		notifyDataSetChanged();
	}
	
	public class ViewHolder {
		private TextView nameView;
		private TextView contactNameView;
		private ImageView icon;
		TextView attentionView;
	}

}
