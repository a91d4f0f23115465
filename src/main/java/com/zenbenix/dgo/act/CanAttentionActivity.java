/*
 * Lists contacts passed in through the intent as the serializable "contactAttentionDataItems"
 * extra, and narrows them as the user types in a search box placed in the list header. initOther
 * builds the adapter on that list and hides the alphabet side bar and its popup text. setListener
 * attaches focus, text and scroll listeners built on this activity. filterContacts produces a
 * sorted, narrowed copy and passes it to the adapter.
 */
package com.zenbenix.dgo.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ContactAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.contactUtil.PinyinComparator;
import com.zenbenix.dgo.contactUtil.PinyinHelper;
import com.zenbenix.dgo.contactUtil.SideBar;
import com.zenbenix.dgo.entity.ContactDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机联系人关注列表
 * 
 */
public class CanAttentionActivity extends BaseActivity {

	/** 初始化布局内的控件 */

	private ListView listView;
	private SideBar sideBar;
	private TextView dialogText;
	ContactAdapter adapter;
	private View headerView;
	private View attentionView;
	private PinyinHelper pinyinHelper;
	private PinyinComparator comparator;
	EditText searchEdit;
	View emptyLayout;
	/**
	 * initOther replaces this with the intent's list and builds the adapter on it. filterContacts
	 * only reads it.
	 */
	List<ContactDataItem> contacts = new ArrayList<>();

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
		// The header is inflated separately, so the search box, empty-state view and attention row
		// scroll with the list. initOther adds it with addHeaderView before setAdapter.
		headerView = getLayoutInflater().inflate(
				R.layout.item_phone_contact_head, null);
		attentionView = this.headerView.findViewById(R.id.v_atention);
		emptyLayout = this.headerView.findViewById(R.id.layout_default);
		searchEdit = (EditText) this.headerView.findViewById(R.id.et_search);
		listView = (ListView) this.findViewById(R.id.lv_contact);
		sideBar = (SideBar) this.findViewById(R.id.sidebar);
		dialogText = (TextView) this.findViewById(R.id.dialog);

	}

	@Override
	protected void initOther() {
		setTitle("已注册的联系人");
		sideBar.setVisibility(View.GONE);
		dialogText.setVisibility(View.GONE);
		@SuppressWarnings("unchecked")
		List<ContactDataItem> attentions = (List<ContactDataItem>) getIntent().getSerializableExtra("contactAttentionDataItems");
		contacts = attentions;
		pinyinHelper = PinyinHelper.getInstance();
		comparator = new PinyinComparator();
		sideBar.setTextView((dialogText));
		adapter = new ContactAdapter(mContext, contacts);
		attentionView.setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	final void filterContacts(String filterStr) {

		// An empty query copies every contact. Otherwise a contact matches when its contact name
		// or username contains the text, or when the pinyin of either starts with it; for example,
		// "zh" matches a name whose pinyin begins "zh". Matching is case-sensitive. Only the new
		// list is sorted, so contacts keeps its order.
		List<ContactDataItem> filterdataSortModels = new ArrayList<>();

		if (TextUtils.isEmpty(filterStr)) {
			filterdataSortModels.addAll(contacts);
		} else {
			// 过滤的主要逻辑
			for (ContactDataItem sortModel : contacts) {
				String name = sortModel.getName_contact();
				String username = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| pinyinHelper.getPinyin(name).startsWith(
								filterStr.toString())
						|| pinyinHelper.getPinyin(username).startsWith(
								filterStr.toString())
						|| username.indexOf(filterStr.toString()) != -1) {
					filterdataSortModels.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterdataSortModels, comparator);
		adapter.setContacts(filterdataSortModels);
	}

	@Override
	protected void setListener() {
		searchEdit
				.setOnFocusChangeListener(new AttentionSearchFocusListener(this));
		searchEdit.addTextChangedListener(new AttentionSearchWatcher(this));
		listView.setOnScrollListener(new CanAttentionScrollListener(this));
	}
}
