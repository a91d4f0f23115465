/*
 * Sets up process-wide services when the app starts. onCreate initialises UserInfoCache, the
 * SdkInitializer singleton, RongIM with its custom message types, providers and listeners, and the
 * push agent, in that order. refreshUserInfo connects the local UserInfoCache to RongIM's user
 * cache and falls back to a background UserInfoFetcher. The remaining methods read stored
 * credentials and device data, resolve gallery paths, name the current process and check whether
 * the app is in front.
 */
package com.zenbenix.dgo.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.SdkInitializer;
import com.zenbenix.cache.UserInfoCache;
import com.loopj.android.http.a;
import com.loopj.android.http.ab;
import com.belretix.message.PackageMessage;
import com.belretix.message.RedPackageMessage;
import com.belretix.message.SysAttentionMessage;
import com.belretix.provider.RongLocationProvider;
import com.belretix.provider.RongProviderInit;
import com.belretix.template.PackageItemProvider;
import com.belretix.template.RedPackageItemProvider;
import com.belretix.template.SysAttentionItemProvider;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class BaseApplication extends Application {
	public Context context;
	protected ab requestParams;
	protected a httpClient;
	public TextView titleView;
	String tag = "application";

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		httpClient = new a();
		UserInfoCache.init(getApplicationContext()); 
		initUtils();
		initRongIM();
		initPush();
	}
	
	public void initUtils(){
		SdkInitializer.getInstance().init(getApplicationContext());
	}
	
	public void initRongIM(){
		// RongIM.init comes first; the provider, message and listener registrations after it
		// configure the instance it sets up.
		io.rong.imkit.RongIM.init(this);
		RongIM.setLocationProvider(new RongLocationProvider());
		RongProviderInit.init(getApplicationContext());
		//注册自定义消息
		RongIM.registerMessageType(RedPackageMessage.class);
		RongIM.registerMessageTemplate(new RedPackageItemProvider());
		RongIM.registerMessageType(SysAttentionMessage.class);
		RongIM.registerMessageTemplate(new SysAttentionItemProvider());
		RongIM.registerMessageType(PackageMessage.class);
		RongIM.registerMessageTemplate(new PackageItemProvider());
		// The second argument asks RongIM to cache what the provider returns.
		RongIM.setUserInfoProvider(new UserInfoProvider(this), true);
		//setOnReceivePushMessageListener
		RongIM.setOnReceivePushMessageListener(new PushReceiver(this));
		RongIM.setOnReceiveMessageListener(new MessageReceiver(this));
		RongIM.setConversationBehaviorListener(new ConversationBehavior(this));
	}
	
	/**
	 * Assumes the icon loads as a BitmapDrawable; any other drawable type makes the cast throw.
	 */
	final Bitmap getAppIcon() {
        BitmapDrawable icon = (BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
        return icon.getBitmap();
    }
	
	/**
	 * On a cache miss, RongIM first gets a placeholder name with no portrait so something shows at
	 * once, and a new thread runs UserInfoFetcher. On a hit, the cached UserInfo is pushed
	 * directly.
	 */
	public void refreshUserInfo(String userId) {
		Logger2.debug(tag, tag + "system" + userId);
		if (UserInfoCache.getUserInfo(userId) == null) {
			RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, "被外星人抓走了", null));
			new Thread(new UserInfoFetcher(this, userId)).start();
		}else {
			RongIM.getInstance().refreshUserInfoCache(UserInfoCache.getUserInfo(userId));
		}
	}
	
	public boolean isEmptyString(String str) {
		return TextUtils.isEmpty(str) || str.equals("null");
	}
	
	/**
     * 初始化 Push 服务:友盟推送
     */
	public void initPush() {
		// enable turns push on; the handler set afterwards receives incoming push messages with
		// this application as context.
		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.enable();
		
		mPushAgent.setMessageHandler(new PushMessageHandler(this));
	}
	
	/**
	 * These read stored values through AppUtils; token and device_id default to an empty string
	 * when absent.
	 */
	protected String getToken() {
		return AppUtils.getString(context, "token", "");
	}

	protected String getUserId() {
		return AppUtils.getUserId(context);
	}

	protected String getDeviceId() {
		return AppUtils.getString(context, "device_id", "");
	}

	protected String getChannelName() {
		return AppUtils.getChannelName(context);
	}

	protected String getPhoneModel() {
		return AppUtils.getPhoneModel(context);
	}

	protected String getOsVersion() {
		return AppUtils.getOsVersion(context);
	}
	
	/**
     * 返回相册图片的存放路径
     * @param uri 图片的uri
     * @return 存放路径
     */
    public String getPathFromUri(Uri uri) {
        // Returns null for a null Uri, a null cursor or a query with no rows;
        // getColumnIndexOrThrow throws if the DATA column is missing, and the finally block closes
        // the cursor in every case.
        String result = null;
        if (uri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        result = cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }
    
	public static String getProcessName(Context cxt) {
        // Looks up this process by pid among the running app processes and returns its name, or
        // null when it is not listed.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
	
	public boolean isAppInForeground(Context context) {
	    // Reads only the most recent task; an empty task list counts as foreground, and false is
	    // returned only when the top activity belongs to another package.
	    ActivityManager am = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        if (!topActivity.getPackageName().equals(context.getPackageName())) {
	            return false;
	        }
	    }
	    return true;
	}

}
