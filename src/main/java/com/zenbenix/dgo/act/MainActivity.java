package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.base.BaseApplication;
import com.zenbenix.dgo.base.BaseFragmentActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.SaveEntryData;
import com.zenbenix.dgo.fragment.ConversationDyncFragment;
import com.zenbenix.dgo.fragment.FindFragment;
import com.zenbenix.dgo.fragment.MemberFragment;
import com.zenbenix.dgo.fragment.MineFragment;
import com.zenbenix.dgo.fragment.MsgFragment;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.CustomViewPager;
import com.zenbenix.dgo.view.InterceptTouchDialog;
import com.zenbenix.dgo.view.RedRainTipDialog;
import com.zenbenix.dgo.view.SelectNearTypeDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import ixvitro.view.PublishActivity;

@SuppressLint("ResourceAsColor")
public class MainActivity extends BaseFragmentActivity implements
		BDLocationListener {
	View rootView;

    BaseApplication application2;
	private View locationButton;
	public CustomViewPager viewPager;
	private MyFragmentAdapter pagerAdapter;
	private TextView titleText, locationText;
    private View bottomBar;
    LocationClient locationClient;
	RadioGroup tabGroup;
	public MineFragment mineFragment;
	public FindFragment findFragment;
	public MemberFragment memberFragment;
	public ConversationDyncFragment dyncFragment;
    private View chooseView;
	public static int publishRequestCode = 1;
	public static int publishResultCode = 100;
	private SelectNearTypeDialog chooseMenu;
    private RedRainTipDialog rainDialog;
    private InterceptTouchDialog tipDialog;

	private List<Fragment> fragments = new ArrayList<Fragment>();
	public MsgFragment msgFragment = new MsgFragment();

	@Override
	protected void initViews() {
		ChatConfig.targetId = ChatConfig.chatroomId;
		ChatConfig.conversationType = Conversation.ConversationType.CHATROOM;
		setContentView(R.layout.act_main);
		if (isNullOrEmpty(SharedPrefs.getSecret())) {
            handler.postDelayed(new MainDelayedRunnable(this), 1000);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_location:
			locationText.setText("定位中...");
			locationClient.start();
			locationClient.requestLocation();
			break;
        case R.id.iv_chooce:
            chooseMenu = new SelectNearTypeDialog(this);
            chooseMenu.show();
            break;
		case R.id.near_fragment: 
			// A second tap on the selected tab scrolls the list back to the top
			if (!((ImageView) ((LinearLayout) tabGroup.getChildAt(0))
						.getChildAt(0)).isSelected()) {
					viewPager.setCurrentItem(0, false);
			}else {
				if (memberFragment.adapter.getCount()>0) {
					memberFragment.listView.setSelection(0);
				}
			}
			break;
		case R.id.square_fragment:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.dync_fragment: 
			// A second tap on the selected tab opens the publish screen
			if (((ImageView) ((LinearLayout) tabGroup.getChildAt(2))
					.getChildAt(0)).isSelected()) {
				int ex0 = SharedPrefs.getEx02();
				int isLogin = SharedPrefs.loadInt("is_login", -1);
				if ((ex0 != -1) && (isLogin != -1)) {
					startActivityForResult(new Intent(context,
							PublishActivity.class), publishRequestCode);
				} else{
					startActivity(new Intent(context, LoginActivity.class));
				}
			} else {
				viewPager.setCurrentItem(2, false);
			}
			break;
		case R.id.msg_fragment:
			viewPager.setCurrentItem(3, false);
			break;
		case R.id.main_fragment:
			viewPager.setCurrentItem(4, false);
			break;
		}
	}


	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation
				|| location.getLocType() == BDLocation.TypeCacheLocation) {

			if (location.hasAddr()) {
				locationClient.stop();
				SharedPrefs.saveString("latitude", location.getLatitude() + "");
				SharedPrefs
						.saveString("longitude", location.getLongitude() + "");
				SharedPrefs.saveString("address", location.getAddrStr() + "");
				List<Poi> list = location.getPoiList();
				if (list != null && list.size() > 0) {
					if (!isNullOrEmpty(list.get(0).getName())) {
						SharedPrefs.saveString("building", list.get(0)
								.getName());
						locationText.setText(list.get(0).getName());
					} else {
						SharedPrefs.saveString("building",
								location.getAddrStr() + "");
						locationText.setText(location.getAddrStr());
					}
				} else {
					SharedPrefs.saveString("building", location.getAddrStr()
							+ "");
					locationText.setText(location.getAddrStr());
				}
				lastLocateTime = System.currentTimeMillis();
				HttpRequestApi.updateAddress(new ServerTimeSyncTask(this, context));
			}
		} 
	}
	@Override
	protected void onStart() {
        Logger2.debug(className, className + "onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
        Logger2.debug(className, className + "onResume");
		super.onResume();
		ChatConfig.targetId = ChatConfig.chatroomId;
		ChatConfig.conversationType = Conversation.ConversationType.CHATROOM;

		      if ((RongIMClient.getInstance() == null) || 
			(RongIMClient.getInstance().getCurrentConnectionStatus()==RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) ||
			(RongIMClient.getInstance().getCurrentConnectionStatus()==RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                AppConfig.needShowChatroomTip = true;
                startActivity(new Intent(context, LeadActivity.class));
		      }

		long now = System.currentTimeMillis();
		if (now - lastLocateTime > locateInterval) { 
			locationClient.start();
			locationClient.requestLocation();
			lastLocateTime = now;
		}
		if (isNullOrEmpty(SharedPrefs.getSecret())) {
            handler.postDelayed(new MainSyncRunnable(this), 1000);
		}

		initComponents();
		selectTab(AppConfig.currentTab);
	}



	@Override
	protected void initListeners() {
		rootView = this.findViewById(R.id.rootView);
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		viewPager = (CustomViewPager) findViewById(R.id.viewPaper);
		locationButton = findViewById(R.id.img_location);
		titleText = (TextView) findViewById(R.id.msg_title);
        locationText = (TextView) findViewById(R.id.txt_location);
		chooseView = findViewById(R.id.iv_chooce);
        bottomBar = findViewById(R.id.bottom);

	}
	@Override
	protected void loadData() {
		application.headerView = ((RelativeLayout) ((LinearLayout) tabGroup
				.getChildAt(3)).getChildAt(0)).getChildAt(1);
		application.footerView = ((RelativeLayout) ((LinearLayout) tabGroup
				.getChildAt(1)).getChildAt(0)).getChildAt(1);

        locationText.setText(SharedPrefs.getBuilding());

		viewPager.setOffscreenPageLimit(5); 

		AppConfig.needShowChatroomTip = true;
		lastLocateTime = System.currentTimeMillis();
		com.umeng.update.UmengUpdateAgent.setUpdateListener(null);
		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		com.umeng.update.UmengUpdateAgent.update(this);

		initFragments();

		initLocation();
	}

	@Override
	protected void setupToolbar() {
		findViewById(R.id.main_fragment).setOnClickListener(this);
		findViewById(R.id.square_fragment).setOnClickListener(this);
		findViewById(R.id.dync_fragment).setOnClickListener(this);
		findViewById(R.id.msg_fragment).setOnClickListener(this);
		findViewById(R.id.near_fragment).setOnClickListener(this);
		chooseView.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new RootLayoutListener(this));
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setIsNeedLocationPoiList(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		locationClient = new LocationClient(context);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
	}
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		mineFragment = new MineFragment();
		memberFragment = new MemberFragment();
        ChatConfig.conversationType = Conversation.ConversationType.CHATROOM;
        ChatConfig.targetId = ChatConfig.chatroomId;
		dyncFragment = new ConversationDyncFragment();
		findFragment = new FindFragment();
        fragments.add(memberFragment);
        fragments.add(dyncFragment);
        fragments.add(findFragment);
        fragments.add(msgFragment);
        fragments.add(mineFragment);

		viewPager.setAdapter(null);
		pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(AppConfig.currentTab, false);
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}
	private long lastBackPressTime = 0l;  
    long lastLocateTime = 0;   
    // 15 minutes between automatic location refreshes
    long locateInterval = 15*60*1000;  
    Handler handler = new Handler();

	@Override
	protected void onStop() {
		super.onStop();
		if (handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	protected void onDestroy() {
		if (handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
		if ( chooseMenu != null) {
			chooseMenu.dismiss();
		}
        if ( rainDialog != null) {
            rainDialog.dismiss();
        }
        if ( tipDialog != null) {
            tipDialog.dismiss();
        }
		super.onDestroy();
	}
	public void initComponents() {
		if ((RongIM.getInstance() == null)
				|| (RongIMClient.getInstance() == null)) {
			return;
		}

		SaveEntryData.rongIM_nut_read_count = RongIM.getInstance()
				.getRongIMClient()
				.getUnreadCount(Conversation.ConversationType.SYSTEM) + RongIM
				.getInstance()
				.getRongIMClient()
				.getUnreadCount(Conversation.ConversationType.PRIVATE);
		if (SaveEntryData.rongIM_nut_read_count > 0) {
			((RelativeLayout) ((LinearLayout) tabGroup.getChildAt(3))
					.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) ((LinearLayout) tabGroup.getChildAt(3))
					.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
		}
	}

	public void setBottomVisible(boolean isVisible) {
		if (isVisible) {
            bottomBar.setVisibility(View.VISIBLE);
		} else {
            bottomBar.setVisibility(View.GONE);
		}
	}

	public void selectTab(int position) {
		if (context == null)
			return;
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position, false);
		}
		AppConfig.currentTab = position;
		updateTabs(position);

		if (AppConfig.currentTab != 1) {
			setBottomVisible(true);
		}

		if (AppConfig.currentTab == 0 && memberFragment != null) {
            handler.postDelayed(new NearDataRunnable(this), 1000);
		} else if (AppConfig.currentTab == 2 && findFragment != null
				&& (findFragment.data.getDync().size() == 0 || AppConfig.needRefreshDync)
				&& findFragment.context != null) {
			if (SharedPrefs.isTipDyncSendRain()){
                SharedPrefs.saveBoolean("tip_dync_send_rain",false);
                if (rainDialog == null)
                    rainDialog = new RedRainTipDialog(this);
                rainDialog.show();
            }
            handler.postDelayed(new DyncRefreshRunnable(this), 1000);
		} else if (AppConfig.currentTab == 1 && dyncFragment != null
				&& dyncFragment.context != null) {
			if (AppConfig.needShowChatroomTip) {
                if (tipDialog == null) {
                    tipDialog = new InterceptTouchDialog(this);
                }
                tipDialog.show();
			}
            handler.postDelayed(new ChatroomRunnable(this), 1000);
		} else if (AppConfig.currentTab == 4 && mineFragment != null
				&& mineFragment.context != null) {
            handler.postDelayed(new ShopRefreshRunnable(this), 1000);
		} else if (AppConfig.currentTab == 3 && msgFragment != null
				&& msgFragment.context != null) {
            handler.postDelayed(new RongNutResetRunnable(this), 1000);
		}
	}

	private void updateTabs(int position) {
		AppConfig.currentTab = position;
		int count = fragments.size();
		for (int i = 0; i < count; i++) {
			// Tabs 1 and 3 wrap their icon in a RelativeLayout together with a badge view
			if (i == 3 || i == 1) {

                ((RelativeLayout) ((LinearLayout) tabGroup.getChildAt(i))
                        .getChildAt(0)).getChildAt(0).setSelected(false);

				((TextView) ((LinearLayout) tabGroup.getChildAt(i))
						.getChildAt(1)).setSelected(false);
			} else {
				((ImageView) ((LinearLayout) tabGroup.getChildAt(i))
						.getChildAt(0)).setSelected(false);
				if (i != 2) {
					((TextView) ((LinearLayout) tabGroup.getChildAt(i))
							.getChildAt(1)).setSelected(false);
				}
			}
		}

		{
			if (position == 3 || position == 1) {
				((RelativeLayout) ((LinearLayout) tabGroup.getChildAt(position))
						.getChildAt(0)).getChildAt(0).setSelected(true);
				((TextView) ((LinearLayout) tabGroup.getChildAt(position))
						.getChildAt(1)).setSelected(true);
			} else {
				((ImageView) ((LinearLayout) tabGroup.getChildAt(position))
						.getChildAt(0)).setSelected(true);
				if (position != 2) {
					((TextView) ((LinearLayout) tabGroup.getChildAt(position))
							.getChildAt(1)).setSelected(true);
				}
			}

		}

		updateTitle(position);
	}

	public void updateTitle(int position) {
		if (position == 3) { 
            locationButton.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
			titleText.setText("信息");
			titleText.setVisibility(View.VISIBLE);
		} else if (position == 4) { 
            locationButton.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("我的");
		} else {
            locationButton.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
		}
		if (position == 0) {
            chooseView.setVisibility(View.VISIBLE);
		} else {
            chooseView.setVisibility(View.GONE);
		}
	}

	public void showMsgBadge() {
		((RelativeLayout) ((LinearLayout) tabGroup.getChildAt(1)).getChildAt(0))
				.getChildAt(1).setVisibility(View.VISIBLE);
	}

	public void hideMsgBadge() {
		((RelativeLayout) ((LinearLayout) tabGroup.getChildAt(1)).getChildAt(0))
				.getChildAt(1).setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == publishResultCode) {
			findFragment.selectAll();
			findFragment.data.getDync().clear();
			findFragment.data.getDync().addAll(
					DyncDatabase.queryAllDync(""));
			findFragment.adapter.notifyDataSetChanged();
			if (findFragment.adapter.getCount() > 0) {
				findFragment.listView.setSelection(0);
			}
            handler.postDelayed(new SendPostRunnable(this, data), 1000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = System.currentTimeMillis();
			if (now - lastBackPressTime > 2000) {
                ToastUtils.showToast("再按一次退出程序", context);
				lastBackPressTime = now;
				return true;
			} else {
                ToastUtils.cancelToast();
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				context.startActivity(home);
			}
		}  
			return super.onKeyDown(keyCode, event);

	}
	public void showExitDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");

		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("确认", new ExitConfirmListener(this, context));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	public class MyFragmentAdapter extends FragmentPagerAdapter {
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			if (fragments.get(pos) == null) {
                cancelPendingRequests();
                startActivity(new Intent(context, LeadActivity.class));
			}
			return fragments.get(pos);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

}
