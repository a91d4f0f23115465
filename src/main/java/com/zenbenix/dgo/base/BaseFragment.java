/*
 * Gives fragments the same template as BaseActivity. onCreate prepares the HTTP client, context,
 * keyboard manager and application, and onCreateView runs the four abstract hooks and returns
 * rootView. loadViewLayout must assign rootView, because onCreateView returns it and findView
 * reads it. The request, preference and string helpers mirror the activity's, but images here are
 * resized to a dw by dw square and centre-cropped.
 */
package com.zenbenix.dgo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Simple name of the concrete subclass, used as this fragment's tag.
	 */
	public String tag = this.getClass().getSimpleName();
	
	/** 布局文件根对象 */
	public View rootView;
	
	/** 请求服务工具类 */
	protected AsyncHttpClient httpClient;
	/** 请求服务参数工具类 */
	protected HttpRequestParams params;
	
	/** 布局管理对象 */
	protected LayoutInflater inflater;
	/** 上下文 */
	public Context context;
	protected BaseApplication app;

	private InputMethodManager inputManager;
	/** 标题栏文字 */
	protected TextView titleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is non-null here because the fragment is already attached when onCreate
		// runs.
		httpClient = new AsyncHttpClient();
		context = getActivity();
		
		inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		app = (BaseApplication) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Set again because onCreateView can run more than once, such as when the fragment comes
		// back from the back stack.
		this.context = getActivity();
		// Saved so that loadViewLayout can inflate its layout with it.
		this.inflater = inflater;
		initAll();
		// Returns whatever loadViewLayout put in rootView; null leaves the fragment without a
		// view.
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	/** 初始化全部的方法 */
	private void initAll() {
		
		// The layout must exist before findViews, and listeners are attached only after views and
		// data are ready.
		loadViewLayout();
		findViews();
		initOther();
		setListener();
	}
	
	/** 加载布局文件 */
	protected abstract void loadViewLayout();

	/** 绑定布局文件中的ID */
	protected abstract void findViews();

	/** 进行所需数据的加载 */
	protected abstract void initOther();

	/** 设置监听器 */
	protected abstract void setListener();

	/**
	 * post请求方式
	 * 
	 * @param url
	 * @param params
	 *            请求的参数
	 * @param task
	 *            回调函数
	 */
	protected void post(String url, HttpRequestParams params, RequestTask task) {
		// Recreated if a subclass set the field to null, so post never dereferences null.
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
		this.params = params;
		// Null parameters select the client overload that sends no parameters.
		if(params==null){
			httpClient.post(url, task);
		} else {
			httpClient.post(url, this.params, task);
		}
	}
	
	protected void post(String url, RequestTask task) {
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
		httpClient.post(url, task);
	}
	
	
	/**
	 * Valid only after loadViewLayout has set rootView.
	 */
	protected View findView(int id) {
		return rootView.findViewById(id);
	}
	
	public String getUserId(){
		return SharedPrefs.getUserId();
	}
	protected String getDeviceId(){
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
	protected String getBuilding(){
		return SharedPrefs.getBuilding();
	}

	/**
	 * 判断字符串是否为空
	 * @param str 待判断的字符串
	 * @return true:    为空   false:不为空
	 */
	public boolean isNull(String str) {
		if (TextUtils.isEmpty(str) || str.equals("null")) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setImageViewIcon(String url, ImageView image, int dw) {
		if (!isNull(url)) {
			// Resizes to dw by dw pixels and centre-crops. For example, with dw 120, a 400x300
			// image becomes a 120x120 square cut from its middle.
			Picasso.with(context).load(url).placeholder(R.drawable.default_head_image).resize(dw, dw).centerCrop().into(image);
		}
	}
	public void setImageViewIcon(String url, ImageView image, int dw, int defultImage) {
		if (!isNull(url)) {
			Picasso.with(context).load(url).placeholder(defultImage).resize(dw, dw).centerCrop().into(image);
		}
	}
	
	/**
	 * 收起软盘
	 */
	public void hideKeyboard() {
		// Needs the fragment to be attached, since every check goes through getActivity.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Removes repeats in place and keeps first-seen order, so [1, 2, 1] becomes [1, 2]. A null
	 * input gives a new empty list.
	 */
	public List<Object> removeDuplicate(List<Object> list) {
		if (list == null) {
			list = new ArrayList<>();
		} else {
			Set<Object> set = new LinkedHashSet<>();
			set.addAll(list);
			list.clear();
			list.addAll(set);
		}
		return list;
	}
}
