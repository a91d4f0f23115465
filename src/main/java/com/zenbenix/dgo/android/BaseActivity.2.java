/*
 * Abstract base for the app's activities. onCreate fills the shared fields (context, application,
 * input method manager, HTTP client, Volley image loader) and registers the activity with
 * AppManager. It then runs the four abstract hooks in a fixed order, so subclasses build their UI
 * with those fields ready. The helpers post HTTP requests, read the token and device id from
 * preferences, and read location values from the SaveEntryData singleton that BaseApplication's
 * location and geocode callbacks write. They also hide the keyboard, load circular images and
 * remove duplicates from lists.
 */
package com.zenbenix.dgo.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadCirclePic;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class
        BaseActivity extends Activity implements View.OnClickListener {
    protected BaseApplication app;

    /**
     * Delegates to AppManager with this activity's context as the argument.
     */
    protected void closeApp() {
        AppManager.getAppManager().AppExit(mContext);
    }

    /**
     * 设置界面
     */
    protected abstract void loadViewLayout();

    /**
     * 初始化findViewById
     */
    protected abstract void findViewById();

    /**
     * 初始化其他内容
     */
    protected abstract void initOther();


    /**
     * 触发事件
     */
    protected abstract void setListener();

    /**
     * getClass() returns the runtime subclass, so each activity gets its own simple name; for
     * example, a subclass named FooActivity yields "FooActivity".
     */
    protected String Tag = getClass().getSimpleName();
    protected Context mContext;
    protected VolleySingleton volleySingleton;
    protected ImageLoader imageLoader;
    protected TextView textShopCarNum;
    protected AsyncHttpClient client;
    protected RequestParams params;
    protected Dialog dialog = null;
    private InputMethodManager manager;
    /**
     * Not read or written anywhere in this class; subclasses may use it.
     */
    protected int activityCase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initView so that the hooks and the preference helpers, which all read
        // mContext, see a non-null context.
        mContext = this;


        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        app = (BaseApplication) getApplication();
        client = new AsyncHttpClient();
        volleySingleton = VolleySingleton.getVolleySingleton(this);
        imageLoader = volleySingleton.getImageLoader();
        // Registration here pairs with finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // loadViewLayout must set the content view first, because findViewById can only find views
        // after a layout exists; setListener runs last so the views it wires have already been
        // looked up.
        loadViewLayout();
        findViewById();
        initOther();
        setListener();
    }


    /**
     * Each call replaces the client field with a new AsyncHttpClient and stores params in the
     * field; null params take the overload that sends no request parameters.
     */
    protected void post(String url, RequestParams params, HttpResponseHandler responseHandler) {
        this.params = params;
        client = new AsyncHttpClient();
        if (params == null) {

            client.post(url, responseHandler);
        } else {
            client.post(url, this.params, responseHandler);
        }
    }

    protected void post(String url, HttpResponseHandler responseHandler) {
        client = new AsyncHttpClient();
        client.post(url, responseHandler);
    }

    protected String getToken() {
        return SharePreferenceUtil.getStringDataByKey(mContext, "token", "");
    }

    protected String getUserId_2() {
        return SaveEntryData.getInstance().get_id(mContext);
    }

    protected String getDeviceId_2() {
        return SharePreferenceUtil.getStringDataByKey(mContext, "device_id", "");
    }

    /**
     * Latitude and longitude are written by BaseApplication's location listener, and the address
     * by its reverse-geocode callback.
     */
    protected String getLat() {
        return SaveEntryData.getInstance().getLatitude();
    }

    protected String getLon() {
        return SaveEntryData.getInstance().getLongtitude();
    }

    protected String getAddress() {
        return SaveEntryData.getInstance().getAddress();
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Does nothing when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN;
        // otherwise a focused view is required, because its window token names the window whose
        // keyboard is hidden.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true for null, "" and the literal text "null"; "abc" gives false.
     */
    public boolean isNull(String param) {
        boolean res = true;
        if (!TextUtils.isEmpty(param)) {
            if (!param.equals("null")) {
                res = false;
            }
        }
        return res;
    }


    public void setImageViewIcon(String url, ImageView imageView) {
        // The URL is stored as the view's tag, the mr drawable serves as both default and error
        // image, and Volley scales the decoded bitmap to fit within 500 by 500.
        imageView.setTag(url);
        ImageLoader.ImageListener listener = DownLoadCirclePic.getCircleImageListener(imageView, R.drawable.mr, R.drawable.mr);
        imageLoader.get(url, listener, 500, 500);
    }

    /**
     * list去重
     */
    public List removeDuplicate(List list) {
        // A null list yields a new empty list, not the argument. Otherwise the list is emptied and
        // refilled in place from a LinkedHashSet, which keeps first occurrences in order by
        // equals/hashCode, so [a, b, a, c] becomes [a, b, c]; the list must support clear and
        // addAll.
        if (list == null) {
            return new ArrayList();
        }
        Set setList = new LinkedHashSet();
        setList.addAll(list);
        list.clear();
        list.addAll(setList);
        return list;
    }
}
