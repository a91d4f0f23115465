/*
 * Lists phone contacts for inviting, grouped under letter headers taken from each contact's sort
 * letters. The constructor wires an InviteSender whose results come back through
 * InviteResultCallback, and row taps go to InviteClickListener. Both update is_invite on this
 * adapter's contacts and refresh the list.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ContactDataItem;
import com.zenbenix.dgo.utils.InviteSender;

import java.util.List;

public class InviteContactAdapter extends BaseAdapter {
	Context context;
	List<ContactDataItem> contacts;
	ViewHolder viewHolder = null;
	public InviteSender inviteSender ;
	public InviteContactAdapter(Context context,
			List<ContactDataItem> contacts) {
		this.context = context;
		this.contacts = contacts;		
		inviteSender = new InviteSender();
		inviteSender.callback = new InviteResultCallback(this);
	}
	
	
	@Override
	public int getCount() {
		
		return this.contacts.size();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_invate, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.name_contact);
			viewHolder.inviteText = (TextView)convertView.findViewById(R.id.invate);
			viewHolder.catalog = (TextView)convertView.findViewById(R.id.catalog);

			convertView.setTag(viewHolder);
		}else{
			
			viewHolder = (ViewHolder) convertView.getTag();
			
		}
		viewHolder.nameText.setText(contacts.get(position).getName_contact());
		// is_invite 1 shows the fixed invited label. Any other value, including -1 after a failed
		// invite, shows the contact's content text with the active background.
		if(contacts.get(position).getIs_invite()!=1){
			viewHolder.inviteText.setText(contacts.get(position).getContent()+"");
			viewHolder.inviteText.setBackgroundResource(R.drawable.bg_myinfo_backlogin2);
		}else{
			viewHolder.inviteText.setText("已邀请");
			viewHolder.inviteText.setBackgroundResource(R.drawable.bg_myinfo_backlogin3);
		}
		
		// With sort letters A, A, B, rows 0 and 2 show the headers "A" and "B", and row 1 hides
		// its header, because the header appears only on the first row whose uppercased first
		// letter matches.
		int section = getSectionForPosition(position);
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(contacts.get(position).getSortLetters().charAt(0)+"");
		}else{
			viewHolder.catalog.setVisibility(View.GONE);
		}		
		viewHolder.inviteText.setOnClickListener(new InviteClickListener(this, position));			

		return convertView;
	}
	
	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter, for example 65 for "A"; an empty sort
		// string throws.
		return contacts.get(position).getSortLetters().charAt(0);
	}
	
	
	
	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// A linear scan, so each row bind costs up to one pass over the list; returns -1 when no
		// contact matches.
		for (int i = 0; i < contacts.size(); i++) {
			String sortStr = contacts.get(i).getSortLetters();
			char ch = sortStr.toUpperCase().charAt(0);
			if (ch == section) {
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * Replaces the list and redraws it. Listeners read contacts at click time, so they see the new
	 * list.
	 */
	public void setContacts(List<ContactDataItem> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}


	public class ViewHolder {
		
		private TextView nameText,inviteText,catalog;

		

	}
	

	public class SectionHolder{
		
		private TextView catalogText;
		
	}
}
