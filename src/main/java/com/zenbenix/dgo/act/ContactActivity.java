/*
 * Reads the phone's contacts, sends all their numbers to the server as one comma-joined string,
 * and splits the reply into contacts that have an account name and contacts that do not.
 * uploadContacts starts the request with ContactDataTask as its callback. displayContacts fills
 * and pinyin-sorts both lists, shows the unregistered ones through InviteContactAdapter, and puts
 * only the registered count in the header. searchSource holds the unregistered list for
 * filterContacts. The adapter's inviteSender is registered in initOther and unregistered in
 * onDestroy.
 */
package com.zenbenix.dgo.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.InviteContactAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.contactUtil.PhoneContact;
import com.zenbenix.dgo.contactUtil.PhoneContactLoader;
import com.zenbenix.dgo.contactUtil.PinyinComparator;
import com.zenbenix.dgo.contactUtil.PinyinHelper;
import com.zenbenix.dgo.contactUtil.SideBar;
import com.zenbenix.dgo.entity.ContactDataItem;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机联系人关注列表
 * 
 */
public class ContactActivity extends BaseActivity {

	/** 初始化布局内的控件 */

	PhoneContactLoader contactLoader;
	ListView listView;
	SideBar sideBar;
	InviteContactAdapter contactAdapter;
	private View headerView;
	private View attentionView;
	private TextView countText;
	private TextView dialogText;
	private PinyinHelper pinyinHelper;
	private PinyinComparator comparator;
	EditText searchEdit;
	View emptyLayout;
	private RelativeLayout noContactLayout;
	private RelativeLayout contentLayout;
	/**
	 * Used only for the registered count shown in the header text.
	 */
	List<ContactDataItem> registeredContacts = new ArrayList<>();
	/**
	 * Backing list of the adapter. displayContacts clears and refills this same object, then calls
	 * notifyDataSetChanged.
	 */
	List<ContactDataItem> unregisteredContacts = new ArrayList<>();
	/**
	 * Source list that filterContacts searches. displayContacts adds the sorted unregistered
	 * contacts to it.
	 */
	List<ContactDataItem> searchSource = new ArrayList<ContactDataItem>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_phone_contact2);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			hideKeyboard();
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViewById() {
		headerView = getLayoutInflater().inflate(
				R.layout.item_phone_contact_head, null);
		emptyLayout = this.headerView.findViewById(R.id.layout_default);
		searchEdit = (EditText) this.headerView.findViewById(R.id.et_search);
		listView = (ListView) this.findViewById(R.id.lv_contact);
		attentionView = this.headerView.findViewById(R.id.v_atention);
		countText = (TextView) this.headerView.findViewById(R.id.txt_num);
		sideBar = (SideBar) this.findViewById(R.id.sidebar);
		dialogText = (TextView) this.findViewById(R.id.dialog);
		noContactLayout = (RelativeLayout) this.findViewById(R.id.rly_show);
		contentLayout = (RelativeLayout) this.findViewById(R.id.rly_content);
		setTitle("手机联系人");
	}

	@Override
	protected void initOther() {

		pinyinHelper = PinyinHelper.getInstance();
		comparator = new PinyinComparator();
		sideBar.setTextView((dialogText));
		contactAdapter = new InviteContactAdapter(mContext, unregisteredContacts);
		listView.addHeaderView(headerView);
		listView.setAdapter(contactAdapter);
		// Paired with the unregister call in onDestroy.
		contactAdapter.inviteSender.register(mContext);
		contactLoader = new PhoneContactLoader(mContext);
		uploadContacts();
	}

	@Override
	protected void onDestroy() {
		if(contactAdapter!=null&&mContext!=null){
			contactAdapter.inviteSender.unregister(mContext);
		}
		super.onDestroy();
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	void filterContacts(String filterStr) {

		// Matches only on contact-name substring or contact-name pinyin prefix. An empty query
		// sorts and shows searchSource itself, not a copy.
		List<ContactDataItem> filterdataSortModels = new ArrayList<ContactDataItem>();

		if (TextUtils.isEmpty(filterStr)) {
			filterdataSortModels = searchSource;
		} else {
			// 过滤的主要逻辑
			for (ContactDataItem sortModel : searchSource) {
				String name = sortModel.getName_contact();
				if (name.indexOf(filterStr.toString()) != -1
						|| pinyinHelper.getPinyin(name).startsWith(
								filterStr.toString())) {
					filterdataSortModels.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterdataSortModels, comparator);
		contactAdapter.setContacts(filterdataSortModels);
	}

	@Override
	protected void setListener() {
		// 手机联系人关注
		attentionView.setOnClickListener(new ContactAttentionClickListener(
				this));
		// 设置搜索监听器
		searchEdit.setOnFocusChangeListener(new ContactSearchFocusListener(
				this));
		/**
		 * 为编辑框添加文字改变的监听事件
		 * 
		 * */
		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));

		// 为右侧添加监听
		sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
		listView.setOnScrollListener(new ContactScrollListener(this));

	}

	/**
	 * 上传联系人信息
	 */
	public void uploadContacts() {
		// A null contact list is treated as empty. With no contacts, only the no-contact layout is
		// shown and no request is sent.
		StringBuilder builder = new StringBuilder();
		List<PhoneContact> phoneContacts = contactLoader.getPhoneContacts();
		if (phoneContacts == null) {
			phoneContacts = new ArrayList<PhoneContact>();
		}
		Logger2.info("AAA", phoneContacts.size()+"");
		if (phoneContacts != null) {
			for (PhoneContact contact : phoneContacts) {
				builder.append(contact.getNumber()).append(",");
			}
			if (phoneContacts.size() > 0) {
				noContactLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				// Removes the trailing comma, so "a,b," becomes "a,b". This is safe only because
				// size > 0 guarantees at least one comma was appended.
				builder.deleteCharAt(builder.toString().length() - 1);
				WaitDialog.show(mContext);
				HttpRequestApi.getMobileContacts(builder.toString(),
						new ContactDataTask(this, mContext));
			} else {
				noContactLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Each item takes its contact name from the loader by account. Items for which
	 * isNull(getName()) holds are unregistered and sort on the pinyin of the contact name; the
	 * rest sort on the pinyin of the username. The sort letters are the whole pinyin in upper case
	 * when it begins with a letter A to Z, otherwise "#". For example, "zhang" becomes "ZHANG".
	 */
	public void displayContacts(List<ContactDataItem> itemList) {
		registeredContacts.clear();
		unregisteredContacts.clear();
		for (ContactDataItem item : itemList) {
			item.setName_contact(contactLoader.getContactName(item.getAccount()));
			if (isNull(item.getName())) {
				String pinyin = pinyinHelper.getPinyin(item.getName_contact());
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					item.setSortLetters(pinyin.toUpperCase());
				} else {
					item.setSortLetters("#");
				}
				unregisteredContacts.add(item);
			} else {
				String pinyin = pinyinHelper.getPinyin(item.getName());
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					item.setSortLetters(pinyin.toUpperCase());
				} else {
					item.setSortLetters("#");
				}
				registeredContacts.add(item);
			}
		}
		Collections.sort(unregisteredContacts, comparator);
		Collections.sort(registeredContacts, comparator);
		searchSource.addAll(unregisteredContacts);
		// The header shows only the registered count; the list itself shows the unregistered
		// contacts.
		countText.setText(registeredContacts.size() + "个好友已注册");
		contactAdapter.notifyDataSetChanged();
	}
}
