/*
 * Initialises process-wide services at start-up and holds helpers shared by the screens. onCreate
 * configures, in a fixed sequence, the image loader, the map SDK, the local databases, the crash
 * handler, RongIM with its listeners, Umeng push, SharedPrefs, RainTriggerConfig and JPush, and it
 * publishes itself as appContext. Two package-private entry points handle incoming messages:
 * handleMessageExtra reads a JSON extra from chat content and stores the sender through UserDao,
 * and handleBonusRain forwards rain data to the static UiUpdateHandler. The remaining methods read
 * stored values, resolve media paths and query ActivityManager for process and foreground state.
 */
package com.zenbenix.dgo.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zenbenix.dgo.config.RainTriggerConfig;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.database.KeywordDatabase;
import com.zenbenix.dgo.database.RainDatabase;
import com.zenbenix.dgo.database.RedRainDatabase;
import com.zenbenix.dgo.database.SeriseDatabase;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.CrashHandler;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.belretix.message.BounsRainMessage;
import com.belretix.message.PackageMessage;
import com.belretix.message.RedPackageMessage;
import com.belretix.message.SendMyPackageMessage;
import com.belretix.message.SysAttentionMessage;
import com.belretix.message.SysPackageRefundMessage;
import com.belretix.message.SysReportMessage;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {
	String Tag = "BaseApplication";

	/**
	 * Set in onCreate, so it is null until the application object has started.
	 */
	public static Context appContext;

	/**
	 * Static, so every handleBonusRain call posts to the one handler shared by the process.
	 */
	static Handler handler = new UiUpdateHandler();
	public View headerView;
	public View footerView;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first, so ImageLoader.getInstance() is configured before any screen or listener
		// loads images.
		initImageLoader(getApplicationContext());
		appContext = this;
		/**
		 * bmap sdk初始化
		 */
		SDKInitializer.initialize(this);
		
		initDatabases();
		initUtils();
		initRongIM();
		
		initPush();
		SharedPrefs.init(getApplicationContext());
		RainTriggerConfig.init(getApplicationContext());
		initJPush();
	}
	
	
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// A priority of 3 is below Thread.NORM_PRIORITY (5), so loader threads yield to the UI
		// thread.
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		// The LRU memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes. With
		// denyCacheImageMultipleSizesInMemory, only one decoded size per image URI stays in
		// memory.
		config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024));
		// Disk cache file names are the MD5 hash of each image URI.
		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		// LIFO loads the most recently requested image first, so rows the user has just scrolled
		// to load ahead of older ones.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(config.build());
	}
	
	private void initJPush() {
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
	    JPushInterface.init(this);     		// 初始化 JPush
	}
	
	/**
	 * Each store receives the application context rather than an activity, so none of them holds
	 * on to a screen.
	 */
	public void initDatabases(){
		DyncDatabase.init(getApplicationContext());
		UserDao.init(getApplicationContext());
		BonusDao.init(getApplicationContext());
		RainDatabase.init(getApplicationContext());
		SeriseDatabase.init(getApplicationContext());
		KeywordDatabase.init(getApplicationContext());
		RedRainDatabase.init(getApplicationContext());
	}
	
	public void initUtils(){
		CrashHandler.getInstance().init(getApplicationContext());
		
	}
	
	/**
	 * RongIM.init runs before the input providers, message types, user info provider and listeners
	 * are registered on it. Each listener receives this application.
	 */
	public void initRongIM(){
		RongIM.init(this);
		RongImHelper.initInputProviders();
		RongImHelper.registerMessageTypes();
        RongIM.setUserInfoProvider(new RongUserInfoProvider(this), true);//设置用户信息提供者。
		RongIM.setOnReceivePushMessageListener(new PushMessageListener(this));
		RongIM.setOnReceiveMessageListener(new MessageReceiver(this));
		
		RongIM.setConversationBehaviorListener(new ConversationBehaviorHandler(this));
		RongIM.setConversationListBehaviorListener(new ConversationListBehaviorHandler(this));
	}
	
	/**
	 * Each supported content type has its own getExtra, so the JSON string is picked by
	 * instanceof. For any other type, jsonString stays null and saveUserFromExtra does nothing.
	 */
	void handleMessageExtra(Message message) {
		String jsonString = null;
		if (message.getContent() instanceof TextMessage) {
			TextMessage txtMsg = (TextMessage) message.getContent();
			jsonString = txtMsg.getExtra();
		} else if (message.getContent() instanceof ImageMessage) {
			ImageMessage imgMsg = (ImageMessage) message.getContent();
			jsonString = imgMsg.getExtra();
		} else if (message.getContent() instanceof LocationMessage) {
			LocationMessage locMsg = (LocationMessage) message.getContent();
			jsonString = locMsg.getExtra();
		} else if (message.getContent() instanceof PackageMessage) {
			PackageMessage packageMsg = (PackageMessage) message.getContent();
			jsonString = packageMsg.getExtra();
		} else if (message.getContent() instanceof RedPackageMessage) {
			RedPackageMessage redPackageMsg = (RedPackageMessage) message.getContent();
			jsonString = redPackageMsg.getExtra();
		} else if (message.getContent() instanceof SendMyPackageMessage) {
			SendMyPackageMessage sendMyPackageMsg = (SendMyPackageMessage) message.getContent();
			jsonString = sendMyPackageMsg.getExtra();
		} else if (message.getContent() instanceof SysAttentionMessage) {
			SysAttentionMessage sysAttentionMsg = (SysAttentionMessage) message.getContent();
			jsonString = sysAttentionMsg.getExtra();
		} else if (message.getContent() instanceof SysPackageRefundMessage) {
			SysPackageRefundMessage sysPackageRefundMsg = (SysPackageRefundMessage) message.getContent();
			jsonString = sysPackageRefundMsg.getExtra();
		} else if (message.getContent() instanceof SysReportMessage) {
			SysReportMessage sysReportMsg = (SysReportMessage) message.getContent();
			jsonString = sysReportMsg.getExtra();
		} 
		saveUserFromExtra(jsonString);
	}
	
	/**
	 * Saves a user only when the extra has is_shop, name and icon. A missing user_id or malformed
	 * JSON throws JSONException, which is caught and printed, so no row is written. For example,
	 * {"is_shop":1,"name":"A","icon":"u","user_id":"7"} calls UserDao.add("A","u","7",1).
	 */
	private void saveUserFromExtra(String jsonString) {
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject(jsonString);
				if(jsonObject != null && jsonObject.has("is_shop") && jsonObject.has("name") && jsonObject.has("icon")) {
					int isShop = jsonObject.getInt("is_shop");
					UserDao.add(jsonObject.getString("name"), jsonObject.getString("icon"), jsonObject.getString("user_id"), isShop);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 推送来的红包雨消息：把雨的数据交给 handler（what 1），与 MessageReceiver 收到时相同。
	 * 其他内容不处理。
	 */
	void handleBonusRain(PushNotificationMessage message) {
		if (message.getContent() instanceof BounsRainMessage) {
			BounsRainMessage rainMessage = (BounsRainMessage) message.getContent();
			// The five fields go in a fixed order: rain list, rain id, duration, send time and
			// type. The receiver must index them the same way.
			android.os.Message obtainMessage = new android.os.Message();
			obtainMessage.what = 1;
			ArrayList<Object> arrayList = new ArrayList<Object>();
			arrayList.add(rainMessage.getBonus_rain_list());
			arrayList.add(rainMessage.getBonus_rain_id());
			arrayList.add(rainMessage.getDuration());
			arrayList.add(rainMessage.getSend_time());
			arrayList.add(rainMessage.getType());
			obtainMessage.obj = arrayList;
			handler.sendMessage(obtainMessage);
		}
	}

	/**
	 * Loads the launcher icon through RongContext. The cast assumes a BitmapDrawable and throws
	 * ClassCastException for any other drawable type.
	 */
	final Bitmap getAppIcon() {
		BitmapDrawable bd = (BitmapDrawable) RongContext.getInstance()
				.getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
		return bd.getBitmap();
	}
	
	/**
	 * 同步本地用户表
	 * @param token
	 */
	public void requestData(String token) {
		// Asynchronous request; UserInfoSyncTask receives the result together with this
		// application and its context.
		HttpRequestApi.getUserInfoSync(token, new UserInfoSyncTask(this, getApplicationContext()));
	}
	
	/**
	 * 判断字符串是否为空
	 * @param str 待判断的字符串
	 * @return true:    为空   false:不为空
	 */
	public boolean isNull(String str) {
		// null, "" and "null" give true; "0" gives false.
		if (TextUtils.isEmpty(str) || str.equals("null")) {
			return true;
		} else {
			return false;
		}
	}
	
	public void initPush() {

		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		// Push is enabled first, and incoming messages are then routed to PushMessageHandler,
		// which is built with this application.
		mPushAgent.enable();
		
		mPushAgent.setMessageHandler(new PushMessageHandler(this));
	}
	
	/**
	 * 获取用户id
	 * @return
	 */
	protected String getSavedUserId(){
		return SharedPrefs.getUserId();
	}
	
	protected String getSavedDeviceId(){
		return SharedPrefs.loadString("device_id", "");
	}
	protected String getLat(){
		return SharedPrefs.getLatitude();
	}
	protected String getLon(){
		return SharedPrefs.getLongitude();
	}
	protected String getAddress(){
		return SharedPrefs.getAddress();
	}
	
	/**
	 * Resolves a content Uri through the MediaStore DATA column. It returns null for a null Uri, a
	 * failed query or an empty result. The finally block closes the cursor even if the column
	 * lookup throws.
	 */
	public String getPathFromUri(Uri uri){
		String path=null;
		if(uri!=null){
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
			if(cursor != null){
				try{
					if(cursor.moveToFirst()){
					int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					path = cursor.getString(index);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return path;
	}

	/**
	 * Matches this process's pid against the running processes and returns null when none matches.
	 */
	public static String getProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	public boolean isAppForeground(Context context) {

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		// Looks only at the single top task.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

		// An empty task list also counts as being in the foreground.
		if (runningTaskInfos.isEmpty()
				|| runningTaskInfos.get(0).topActivity.getPackageName().equals(getApplicationContext().getPackageName())) {
			return true;
		} else {
			return false;
		}
	}

}
