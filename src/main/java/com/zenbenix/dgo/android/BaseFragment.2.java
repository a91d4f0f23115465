/*
 * Abstract base for support-library fragments, parallel to BaseActivity. onCreate prepares the
 * context, input method manager, one HTTP client, the Volley image loader and the application.
 * onCreateView runs the four abstract hooks in order and returns rootView, which loadViewLayout
 * must assign. Unlike the activity base, both post overloads reuse the single client created in
 * onCreate. Token, device id and location values are read from preferences and from the
 * SaveEntryData singleton that BaseApplication's callbacks write.
 */
package com.zenbenix.dgo.android;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.Logger;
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

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected BaseApplication app;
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
     * getClass() returns the runtime subclass, so the log lines in onCreate and onCreateView name
     * the concrete fragment.
     */
    protected String Tag=getClass().getSimpleName();

    protected Context mContext;
    /**
     * Must be assigned by the subclass in loadViewLayout; onCreateView returns it and findView
     * searches it.
     */
    protected View rootView;
    protected VolleySingleton volleySingleton;
    protected ImageLoader imageLoader;
    protected LayoutInflater inflater;
    protected TextView textShopCarNum;
    protected AsyncHttpClient client;
    protected RequestParams params;
    private InputMethodManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(Tag, "tagtag" + "onCreate"+Tag);
        // getActivity() is non-null here because onCreate runs after the fragment is attached;
        // onCreateView later replaces mContext with the inflater's context.
        mContext = getActivity();
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        client = new AsyncHttpClient();
        volleySingleton = VolleySingleton.getVolleySingleton(mContext);
        imageLoader = volleySingleton.getImageLoader();
        app= (BaseApplication) getActivity().getApplication();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d(Tag, "tagtag" + "onCreateView"+Tag);
        // Stored so loadViewLayout can inflate rootView with it.
        this.inflater = inflater;
        mContext=inflater.getContext();
        initView();
        // If loadViewLayout left rootView null, the fragment has no view.
        return rootView;
    }

    /**
     * 初始化view
     */
    private void initView() {
        loadViewLayout();
        findViewById();
        initOther();
        setListener();
    }


    /**
     * Reuses the client from onCreate and stores params in the field; null params take the
     * overload that sends no request parameters.
     */
    protected void post(String url, RequestParams params, HttpResponseHandler responseHandler) {
        this.params = params;

        if (params == null)
            client.post(url, responseHandler);
        else
            client.post(url, this.params, responseHandler);
    }

    protected void post(String url, HttpResponseHandler responseHandler) {

        client.post(url, responseHandler);
    }

    /**
     * 内部返回view
     */
    protected View findView(int resId) {
        // Valid only after loadViewLayout has set rootView, so from findViewById onward within
        // initView.
        return rootView.findViewById(resId);
    }


    protected String getToken() {
        return SharePreferenceUtil.getStringDataByKey(mContext, "token", "");
    }

    protected String getUserId() {
        return SaveEntryData.getInstance().get_id(mContext);
    }

    protected String getDeviceId() {
        return SharePreferenceUtil.getStringDataByKey(mContext, "device_id", "");
    }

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

    public void setImageView(String url, ImageView imageView) {
        // The URL is stored as the view's tag. One listener, with the mr drawable as both default
        // and error image, is passed to two loader calls: the first without size bounds, the
        // second bounded to 500 by 500.
        imageView.setTag(url);
        ImageLoader.ImageListener listener = DownLoadPic.getImageListener(imageView, R.drawable.mr, R.drawable.mr);
        imageLoader.get(url, listener);
        imageLoader.get(url, listener, 500, 500);
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Relies on getActivity(), so it must be called while the fragment is attached; a focused
        // view supplies the window token whose keyboard is hidden.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * list去重
     */
    public List<Object> removeDuplicate(List<Object> list) {
        // A null list yields a new empty list. Otherwise the list is refilled in place from a
        // LinkedHashSet, keeping first occurrences in order, so [1, 2, 1] becomes [1, 2]; the list
        // must support clear and addAll.
        if (list == null) {
            return new ArrayList<Object>();
        }
        Set setList = new LinkedHashSet();
        setList.addAll(list);
        list.clear();
        list.addAll(setList);
        return list;
    }
}
