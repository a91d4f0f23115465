/*
 * Sets up process-wide services when the application starts. It installs a crash handler,
 * configures RongIM chat input extensions and message-click routing, initialises the Baidu map
 * SDK, and starts a location client whose fixes are reverse-geocoded into a building name and
 * address. It also enables a push agent whose custom messages can log the user out or dismiss a
 * dialog. State is shared through the static instance and applicationContext fields and through
 * the SaveEntryData singleton: the location callbacks write coordinates, building name and address
 * there, and BaseActivity and BaseFragment read them back.
 */
package com.zenbenix.dgo.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenbenix.android.utils.CrashHandler;
import com.zenbenix.android.utils.DataToString;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.view.ErWeimaDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.ImgData;
import com.belretix.iContainerItemProvider.RedPackageMessageItemProvider;
import com.belretix.message.RedPackageMessage;
import com.belretix.provider.LocationProvider;
import com.belretix.provider.RedPackageProvider;
import com.belretix.provider.SOSOLocationActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {


    public static BaseApplication instance;
    public static Context applicationContext;
    String TAG = "application";


    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so the push handler and broadcast receiver below, which use
        // applicationContext, have it set.
        applicationContext = this;
        instance = this;
        // The crash handler is set up before any of the SDK initialisation below runs.
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        // 发送以前没发送的报告(可选)
        crashHandler.sendPreviousReportsToServer();
        // Every RongIM call below configures the library, so init comes first.
        RongIM.init(this);
        RongIM.setLocationProvider(new LocationProvider());
        // Chatroom conversations get four input extensions (image, RedPackageProvider, location,
        // camera); private chats get the same set without RedPackageProvider.
        InputProvider.ExtendProvider[] providerRoom = {
                new ImageInputProvider(RongContext.getInstance()),
                new RedPackageProvider(RongContext.getInstance()),
                new LocationInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())
        };
        InputProvider.ExtendProvider[] providerSingleChat = {
                new ImageInputProvider(RongContext.getInstance()),
                new LocationInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())
        };

        // These calls replace the extension set only for CHATROOM and PRIVATE conversation types;
        // other types keep whatever the library has.
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.CHATROOM, providerRoom);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providerSingleChat);
        //注册自定义消息提供者
        RongIM.registerMessageType(RedPackageMessage.class);
        // RedPackageMessage is registered as a message type together with its item provider, which
        // the chat list uses for these messages.
        RongIM.registerMessageTemplate(new RedPackageMessageItemProvider());
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            /**
             * 当点击用户头像后触发
             *
             * @param context          上下文
             * @param conversationType 会话类型
             * @param user             被点击的用户的信息
             */
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
                // Opens MerchantActivity for the clicked user, passing the user's id under the
                // "to_user_id" extra.
                Intent intent = new Intent(context, MerchantActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("to_user_id", user.getUserId());
                intent.putExtras(bundle);
                context.startActivity(intent);

                // Every behaviour callback in this listener returns false.
                return false;
            }

            /**
             * 当长按用户头像后触发
             */
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
                return false;
            }

            /**
             * 当点击消息时执行
             *
             * @param context 上下文
             * @param view    触发点击的View
             * @param message 被点击的消息的实体信息
             */
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Only image messages that have a remote URI open the viewer; a location message
                // opens SOSOLocationActivity; any other content does nothing.
                if (message.getContent() instanceof ImageMessage
                        && ((ImageMessage) message.getContent()).getRemoteUri() != null) {
                    ImageMessage imgMsg = (ImageMessage) message.getContent();
                    Intent intent = new Intent(context, ShowMyPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    // The viewer receives a one-item list holding the remote (original) and
                    // thumbnail URIs, with position 0 selecting that single item.
                    List<ImgData> imgDatas = new ArrayList<>();
                    ImgData imgData = new ImgData();
                    imgData.setOriginalImage(imgMsg.getRemoteUri().toString());
                    imgData.setThumbImage(imgMsg.getThumUri().toString());
                    imgDatas.add(imgData);
                    // The cast satisfies putSerializable's parameter type; ArrayList implements
                    // Serializable.
                    bundle.putSerializable("imgdatas", (Serializable) imgDatas);
                    bundle.putInt("position", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (message.getContent() instanceof LocationMessage) {
                    Intent intent = new Intent(context, SOSOLocationActivity.class);
                    // The LocationMessage content is passed whole under the "location" extra.
                    intent.putExtra("location", message.getContent());
                    context.startActivity(intent);
                }
                return false;
            }

            /**
             * 当点击链接消息时执行
             */
            @Override
            public boolean onMessageLinkClick(Context context, String link) {
                return false;
            }

            /**
             * 当长按消息时执行
             */
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
        // The map SDK is initialised before initBaiDuMap creates the location client and the
        // GeoCoder.
        SDKInitializer.initialize(getApplicationContext());
        initBaiDuMap();


        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        // The message handler is attached further down, after the anonymous handler is built.
        mPushAgent.enable();

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posts the work to a Handler on the main looper, so the tracking, activity start
                // and dialog dismissal run on the main thread whatever thread delivers the
                // message.
                new Handler(getMainLooper()).post(new Runnable() {


                    @Override
                    public void run() {
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
//自定义消息的点击统计
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        } else {
//自定义消息的忽略统计
                            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                        }


                        // getJSONObject throws JSONException when "body" is absent, which the
                        // catch below logs. optString returns "" for a missing "custom" key, so
                        // neither equals check matches and nothing happens.
                        JSONObject returnMsg = msg.getRaw();
                        try {
                            if (returnMsg != null) {
                                JSONObject body = returnMsg.getJSONObject("body");
                                String act = body.optString("custom");
                                if (act.equals("act=logout")) {
                                    // Logout sets is_login to -1 and clears the token, so getToken
                                    // in the base classes returns "" afterwards; LeadActivity is
                                    // then opened.
                                    SharePreferenceUtil.saveIntDataToSharePreference(applicationContext, "is_login", -1);
                                    SharePreferenceUtil.saveStringDataToSharePreference(applicationContext, "token", "");
                                    Intent intent = new Intent(applicationContext, LeadActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from the application context, not from an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                } else if (act.equals("act=consumption")) {
                                    // A "act=consumption" message dismisses the dialog returned by
                                    // ErWeimaDialog.getBindPromotionView().
                                    ErWeimaDialog.getBindPromotionView().dismiss();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        };


        mPushAgent.setMessageHandler(messageHandler);


    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value. It returns
     * null for a null URI, a null cursor or an empty result. getColumnIndexOrThrow throws
     * IllegalArgumentException if the column is missing.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;

    }


    /**
     * Finds the name of the running process whose pid matches this process, by scanning
     * ActivityManager's running app processes; returns null when no entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context

                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager

                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;

            }

        }

        return null;

    }


    public static String currentUserNick = "";
    public String mTargetID;
    public LocationClient locationClient;
    public final String PREF_USERNAME = "username";
    /**
     * Field initialisers run when the application object is constructed, before onCreate, so this
     * listener and coderResultListener exist when initBaiDuMap registers them.
     */
    private MyLocationListener myLocationListener = new MyLocationListener();
    private GeoCoder geoCoder;

    private BaiduSDKReceiver mBaiduReceiver;
    /**
     * Most recent fix, overwritten on every non-null location callback.
     */
    private double longitude, latitude;

    /**
     * Registers the SDK error receiver, then configures and starts the location client. With a
     * scan span of 3000 ms, fixes repeat about every three seconds until MyLocationListener calls
     * stop().
     */
    public void initBaiDuMap() {

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(myLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Coordinates are requested in bd09ll, and the LatLng built from them is passed to the
        // GeoCoder.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(3000);
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        locationClient.setLocOption(option);
        // The GeoCoder and its listener are set up before start(), because onReceiveLocation calls
        // geoCoder.reverseGeoCode on every fix.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(coderResultListener);
        locationClient.start();
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions registered in initBaiDuMap reach this receiver, and each shows
            // its own string resource as a short toast.
            String s = intent.getAction();
            String networkErrorMsg = getResources().getString(R.string.Network_error);


            if (s.equals("permission check error")) {
                String permissionErrorMsg = getResources().getString(R.string.please_check);
                Toast.makeText(applicationContext, permissionErrorMsg, Toast.LENGTH_SHORT).show();
            } else if (s
                    .equals("network error")) {
                Toast.makeText(applicationContext, networkErrorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stores both coordinates as strings formatted by DataToString.format in
            // SaveEntryData, then refreshes the text view with the current building name.
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                Log.i("longitude", "longitude" + DataToString.format(longitude));
                Log.i("latitude", DataToString.format(latitude));
                SaveEntryData.getInstance().setLongtitude(DataToString.format(longitude));
                SaveEntryData.getInstance().setLatitude(DataToString.format(latitude));
                SaveEntryData.getInstance().SetTextView(SaveEntryData.getInstance().getBuildingName());
                // The stop check uses the building name already stored, which only the
                // reverse-geocode callback writes. So a fix's own geocode result can only affect
                // this check on a later fix, and polling continues while the name equals "未知".
                if (!SaveEntryData.getInstance().getBuildingName().equals("未知")) {
                    locationClient.stop();
                }
            }
            if (location == null) {
                return;
            }
            // LatLng takes latitude first, then longitude.
            LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
            //Geo搜索
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(center);
            // Each fix starts an asynchronous reverse-geocode lookup, whose result arrives in
            // coderResultListener.
            geoCoder.reverseGeoCode(reverseGeoCodeOption);

        }

    }

    private String buildingName;
    private String address;


    OnGetGeoCoderResultListener coderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null) {
                SearchResult.ERRORNO errorno = result.error;
                if (errorno == SearchResult.ERRORNO.NO_ERROR) {

                }
            }
            // Only the first POI's name and address are stored; a null result or an empty or
            // missing POI list leaves the earlier values in SaveEntryData unchanged.
            if (result != null && result.getPoiList() != null && result.getPoiList().size() > 0) {
                buildingName = result.getPoiList().get(0).name;
                address = result.getPoiList().get(0).address;
                SaveEntryData.getInstance().setBuildingName(buildingName);
                SaveEntryData.getInstance().setAddress(address);
                SaveEntryData.getInstance().SetTextView(SaveEntryData.getInstance().getBuildingName());
            }

        }
    };



}
