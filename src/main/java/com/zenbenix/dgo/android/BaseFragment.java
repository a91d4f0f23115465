/*
 * Abstract fragment base that mirrors BaseActivity. onCreate prepares an instance of a, the host
 * activity as context, the input manager, the shared Volley image loader and the application.
 * onCreateView stores the inflater, runs initViews, initData, setListeners and loadData in order,
 * and returns rootView as is. A hook has to assign rootView for the fragment to show anything, and
 * findView2 needs it set. The remaining helpers send requests, read stored values, load images,
 * hide the keyboard and de-duplicate lists.
 */
package com.zenbenix.dgo.android;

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

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.callback.ResponseCallback;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.VolleyHelper;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.config.Constants;
import com.loopj.android.http.a;
import com.loopj.android.http.ab;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public String tag = this.getClass().getSimpleName();

	protected BaseApplication app;
	public Context context;
	protected LayoutInflater inflater;
	protected ab requestParams;
	protected a httpClient;
	protected View rootView;
	protected TextView titleView;
	private InputMethodManager inputManager;
	protected VolleyHelper loaderHelper;
	protected ImageLoader imageLoader;

	abstract protected void initViews();

	abstract protected void initData();
	
	abstract protected void setListeners();
	
	abstract protected void loadData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.debug(tag, "tagtag" + "onCreate" + tag);
		httpClient = new a();
		// Depends on the fragment being attached, since the host activity supplies the context,
		// input manager and application.
		context = getActivity();
		inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		loaderHelper = VolleyHelper.getInstance(context);
		imageLoader = loaderHelper.getImageLoader();
		app = (BaseApplication) getActivity().getApplication();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Logger2.debug(tag, "tagtag" + "onCreateView" + tag);
		// Re-read here because the view can be rebuilt without onCreate running again.
		context = getActivity();
		this.inflater = inflater;
		// The hooks run before rootView is returned, so they can inflate it with the stored
		// inflater and look up children.
		initAll();
		return rootView;
	}

	private void initAll() {
		initViews();
		initData();
		setListeners();
		loadData();
	}

	/**
	 * Same as the activity version, except that the client is recreated before params is stored.
	 */
	protected void sendRequestWithParams(String url, ab params,
			ResponseCallback callback) {
		if (httpClient == null) {
			httpClient = new a();
		}
		requestParams = params;
		if (params == null) {
			httpClient.c(url, callback);
		} else {
			httpClient.c(url, requestParams, callback);
		}
	}
	
	protected void sendRequest(String url, ResponseCallback callback){
		if (httpClient == null) {
			httpClient = new a();
		}
		httpClient.c(url, callback);
	}

	/**
	 * Searches only inside rootView; a null rootView throws.
	 */
	protected View findView2(int resourceId) {
		return rootView.findViewById(resourceId);
	}

	/**
	 * token and device_id come back as an empty string when not stored.
	 */
	protected String getToken2() {
		return AppUtils.getString(context, "token", "");
	}

	public String getUserId2() {
		return AppUtils.getUserId(context);
	}

	protected String getDeviceId2() {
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

	public boolean isEmptyString(String str) {
		return TextUtils.isEmpty(str) || str.equals("null");
	}

	/**
	 * Issues two requests on the same listener for the URL: first with no size limit, then capped
	 * at Constants.IMAGE_SIZE on each side.
	 */
	public void loadImage(String url,ImageView mImageView) {
		mImageView.setTag(url);
		ImageLoader.ImageListener listener = ImageListenerFactory.getImageListener(
				mImageView, R.drawable.mr, R.drawable.mr);
		imageLoader.get(url, listener);
		imageLoader.get(url, listener,Constants.IMAGE_SIZE,Constants.IMAGE_SIZE);
	}
	
	/**
	 * Uses the host activity's window and focus, so it needs the fragment to be attached.
	 */
	public void hideSoftInput() {
		// 隐藏软键盘
		if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
		} else {

			if (getActivity().getCurrentFocus() != null) {
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	/**
	 * Null yields a new empty list; otherwise the same list is de-duplicated in place, keeping
	 * first occurrences in order, e.g. [x,y,x] becomes [x,y].
	 */
	public List<Object> removeDuplicates(List<Object> list) {
		// 去重
		if (list == null) {
			list = new ArrayList<Object>();
		} else {
			Set<Object> set = new LinkedHashSet<Object>();
			set.addAll(list);
			list.clear();
			list.addAll(set);
		}
		return list;
	}

}
