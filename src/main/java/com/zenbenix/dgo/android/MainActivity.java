/*
 * Hosts four main pages in a ViewPager with two rows of tab views kept in step by selectTab, and
 * starts a location request whose first good fix is saved through AppUtils and shown in the
 * header. onCreate's order matters: initViews finds the layouts and counts the tabs, initTabs
 * builds the tab arrays from that count, and initFragments needs those arrays because it calls
 * selectTab. The selected page lives in the static HeadIconHolder.currentTab, so it outlives this
 * activity instance and is reapplied in onResume. The static AppConstants chat target is reset to
 * the chatroom default at start and whenever HeadIconHolder.refreshConversation is set.
 */
package com.zenbenix.dgo.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.android.fragment.ConversationDyncFragment;
import com.zenbenix.android.fragment.FindFragment;
import com.zenbenix.android.fragment.MemberFragment;
import com.zenbenix.android.fragment.MineFragment;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.common.AppConstants;
import com.zenbenix.dgo.android.common.HeadIconHolder;
import com.zenbenix.dgo.android.entity.SaveEntryData;
import com.loopj.android.http.a;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		TencentLocationListener {

	public String logTag = MainActivity.class.getSimpleName();

	private TextView[] tabViews;

	private TextView[] titleViews;
	// 发起对话按钮
	private View talkButton;
	// 地址
	private TextView addressView;

	private TextView msgTipView;

	private LinearLayout titleLayout;

	/**
	 * Number of children in tabLayout; titleLayout must have at least as many, since initTabs
	 * reads that many titles.
	 */
	private int tabCount;
	private LinearLayout tabLayout;

	ViewPager viewPager;

	/**
	 * Page order is the tab order: index 0 member, 1 conversation, 2 find, 3 mine.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private MyFragmentAdapter pagerAdapter;
	/**
	 * ConversationDyncFragment 对话列表
	 */
	ConversationDyncFragment conversationFragment;

	public MemberFragment memberFragment;

	FindFragment findFragment;


	public Context context;
	protected com.loopj.android.http.ab requestParams;
	protected a httpClient;

	TencentLocationManager locationManager;
	TencentLocationRequest locationRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// app must be set before initViews, which stores msgTipView in it.
		app = (BaseApplication) getApplication();
		setContentView(R.layout.activity_main);
		context = this;
		// Cleared so the first onResume after creation does not refresh the conversation page.
		HeadIconHolder.refreshConversation = false;
		httpClient = new a();

		// 设置rong的默认目标会话类型

		AppConstants.conversationType = Conversation.ConversationType.CHATROOM;
		AppConstants.currentTarget = AppConstants.defaultTarget;

		// 友盟
		com.umeng.update.c.c(this);
		// 初始化视图
		initViews();
		// 初始化tab
		initTabs();
		initFragments();

		startLocation();
	}

	/**
	 * True for null, empty or the literal "null"; values stored by onLocationChanged through + ""
	 * become "null" when the source was null.
	 */
	public boolean isEmptyOrNull(String str) {
		return (TextUtils.isEmpty(str) || str.equals("null"));
	}

	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.viewPager_main);

		talkButton = findViewById(R.id.imageView_member_talk);

		msgTipView = (TextView) findViewById(R.id.msg_tip);

		app.msgTip = msgTipView;

		talkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Create_Activity.class);

				startActivity(intent);
			}
		});

		addressView = (TextView) findViewById(R.id.textView_member_address);
		// Shows the user id until a location fix replaces it with the place name.
		addressView.setText(getUserId());

		tabLayout = (LinearLayout) findViewById(R.id.linearlayout_member_tab);
		titleLayout = (LinearLayout) findViewById(R.id.linearlayout_member_title);
		// tabCount sizes both tab arrays in initTabs, so it has to be read before initTabs runs.
		tabCount = tabLayout.getChildCount();
		refreshUnreadBadge();

	}

	// 初始化fragment
	private void initFragments() {
		fragments = new ArrayList<Fragment>();

		memberFragment = new MemberFragment();

		AppConstants.conversationType = Conversation.ConversationType.CHATROOM;
		AppConstants.currentTarget = AppConstants.defaultTarget;

		conversationFragment = new ConversationDyncFragment();
		findFragment = new FindFragment();

		fragments.add(memberFragment);
		fragments.add(conversationFragment);
		fragments.add(findFragment);
		fragments.add(new MineFragment());

		// Clears any previous adapter so a fresh MyFragmentAdapter reads the new list.
		viewPager.setAdapter(null);
		pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		// Reapplies the last selected tab from the static field; the page listener is attached
		// only after this call.
		selectTab(HeadIconHolder.currentTab);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pposition) {
				// A swipe calls selectTab so the tab views follow the page.
				selectTab(pposition);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * 选择tab
	 * 
	 * @param position
	 */
	public void selectTab(int position) {
		// position must be within 0..tabCount-1, since it indexes tabViews.
		HeadIconHolder.currentTab = position;
		viewPager.setCurrentItem(HeadIconHolder.currentTab);
		// Every tab and title is reset to enabled and unselected; then only the chosen tab is
		// disabled and selected, so tapping it again has no effect, while no title is marked.
		for (int i = 0; i < tabCount; i++) {

			tabViews[i].setEnabled(true);
			tabViews[i].setSelected(false);
			titleViews[i].setEnabled(true);
			titleViews[i].setSelected(false);

		}

		tabViews[HeadIconHolder.currentTab].setEnabled(false);
		tabViews[HeadIconHolder.currentTab].setSelected(true);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 1000);
	}

	private void initTabs() {

		// Each title and tab view gets its index as tag, and its click handler reads the tag back
		// to select that page.
		titleViews = new TextView[tabCount];

		for (int i = 0; i < tabCount; i++) {
			titleViews[i] = (TextView) titleLayout.getChildAt(i);
			titleViews[i].setTag(i);
			titleViews[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int position = (Integer) v.getTag();
					selectTab(position);
				}
			});
		}

		tabViews = new TextView[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabViews[i] = (TextView) tabLayout.getChildAt(i);
			tabViews[i].setEnabled(true);
			tabViews[i].setSelected(false);
			tabViews[i].setTag(i);
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int position = (Integer) v.getTag();

						selectTab(position);
				}
			});
		}
		// Tab 0 starts selected; initFragments then calls selectTab with the stored tab.
		tabViews[0].setEnabled(false);
		tabViews[0].setSelected(true);

	}

	/**
	 * Pages come from the shared fragments list. instantiateItem writes whatever instance the
	 * FragmentManager returns back into the list and shows it; destroyItem only hides the fragment
	 * and does not call the superclass, so pages leaving the pager stay in the manager rather than
	 * being detached.
	 */
	public class MyFragmentAdapter extends FragmentPagerAdapter {

		private FragmentManager fManager;
		private FragmentTransaction ft;

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
			fManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment f = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, f);
			fManager.beginTransaction().show(f).commit();
			return f;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ft = fManager.beginTransaction();
			ft.hide(fragments.get(position)).commit();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set elsewhere to ask for a conversation refresh; cleared here so one request leads to
		// one refresh, after auto jump is turned off and the chat target reset.
		if (HeadIconHolder.refreshConversation) {

			ConversationDyncFragment.setAutoJump(false);

			HeadIconHolder.refreshConversation = false;
			AppConstants.conversationType = Conversation.ConversationType.CHATROOM;
			AppConstants.currentTarget = AppConstants.defaultTarget;
			conversationFragment.refresh();
		}

		refreshUnreadBadge();
		selectTab(HeadIconHolder.currentTab);

	}

	public void refreshUnreadBadge() {
		// Reads the static unread count; 0 or less hides the badge, while e.g. 3 shows "3".
		int unReadCount = SaveEntryData.rongIM_nut_read_count;

		if (unReadCount > 0) {
			msgTipView.setVisibility(View.VISIBLE);
			msgTipView.setText(unReadCount + "");
		} else {
			msgTipView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Location updates stop once the activity is no longer visible; onResume does not start
		// them again.
		locationManager.removeUpdates(this);
	}

	BaseApplication app;

	@Override
	protected void onDestroy() {
		// 移除定位监听
		locationManager.removeUpdates(this);
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen instead of finishing this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Static so any context can show it; confirming ends the whole process through System.exit(0),
	 * cancelling only dismisses the dialog.
	 */
	public static void showExitDialog(final android.content.Context c) {

		/*
		 * 弹出提示框
		 */
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		android.app.AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 获取存储的token
	protected String getStoredToken() {
		// These string reads through AppUtils fall back to "" when the key is missing.
		return com.zenbenix.android.utils.AppUtils.getString(context, "token", "");
	}

	protected String getPhoneNumber() {
		return com.zenbenix.android.utils.AppUtils.getPhoneNumber(context);
	}

	// 获取设备号
	protected String getDeviceId() {
		return com.zenbenix.android.utils.AppUtils.getString(context, "device_id", "");
	}

	protected String getLatitude2() {
		return com.zenbenix.android.utils.AppUtils.getLatitude(context);
	}

	protected String getToken4() {

		return com.zenbenix.android.utils.AppUtils.getToken(context);

	}

	protected String getUserId() {

		return com.zenbenix.android.utils.AppUtils.getUserId(context);
	}

	/**
	 * 隐藏软件盘
	 */
	public void hideKeyboard2() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Acts only when the window's soft input mode isn't STATE_HIDDEN and some view has focus,
		// whose window token the keyboard is hidden from.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	// 开启定位
	public void startLocation() {

		locationRequest = TencentLocationRequest.create();

		// Asks for an update every 60000 ms, one minute, with cached fixes disallowed;
		// onLocationChanged stops the updates after the first good fix.
		locationRequest.setInterval(1 * 60000L);
		locationRequest.setAllowCache(false);
		locationRequest.setRequestLevel(1);
		// 创建定位管理器对象
		locationManager = TencentLocationManager.getInstance(context);
		// 设置定位监听
		locationManager.requestLocationUpdates(locationRequest, this);
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {

		// Other error codes are ignored, and updates keep coming until a fix succeeds or onStop
		// removes them.
		if (error == TencentLocation.ERROR_OK) {
			// 定位成功
			locationManager.removeUpdates(this);
			Logger2.log(logTag, logTag + ":location");

			// Values are stored as strings; + "" turns a null address or name into "null".
			com.zenbenix.android.utils.AppUtils.putString(context, "latitude",
					location.getLatitude() + "");
			com.zenbenix.android.utils.AppUtils.putString(context, "longitude",
					location.getLongitude() + "");
			// 获取地区
			com.zenbenix.android.utils.AppUtils.putString(context, "address",
					location.getAddress() + "");
			// 获取建筑物
			com.zenbenix.android.utils.AppUtils.putString(context, "building",
					location.getName() + "");
			// Replaces the user id shown in the header with the place name.
			addressView.setText(location.getName());
		}

	}

}
