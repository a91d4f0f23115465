/*
 * Abstract base for the app's activities. onCreate sets up the context, input manager,
 * application, an instance of a and the shared Volley image loader, and registers the activity
 * with ActivityTracker. Then it runs the subclass hooks initViews, initData, setListeners and
 * loadData in that order, and onDestroy removes the activity from the tracker again. The request,
 * preference, image, keyboard and list helpers all build on the fields prepared in onCreate.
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
import com.zenbenix.android.callback.ResponseCallback;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.VolleyHelper;
import com.zenbenix.dgo.R;
import com.loopj.android.http.a;
import com.loopj.android.http.ab;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public String tag = this.getClass().getSimpleName();
	public Context context;
	protected TextView titleView;
	protected ab requestParams;
	protected a httpClient;
	protected BaseApplication app;
	protected VolleyHelper loaderHelper;
	protected ImageLoader imageLoader;
	protected int pageCount;
	private InputMethodManager inputManager;
	protected Dialog loadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initAll so the subclass hooks can use context and the other fields.
		context = this;
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		app = (BaseApplication) getApplication();
		httpClient = new a();
		loaderHelper = VolleyHelper.getInstance(this);
		imageLoader = loaderHelper.getImageLoader();
		ActivityTracker.getInstance().addActivity(this);
		// Runs last, so every field above is ready when the hooks are called.
		initAll();
	};

	@Override
	protected void onDestroy() {
		ActivityTracker.getInstance().removeActivity(this);
		super.onDestroy();
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Fixed order: views exist before data is bound, listeners are attached after that, and
	 * loading starts last.
	 */
	private void initAll() {
		initViews();
		initData();
		setListeners();
		loadData();
	}

	protected abstract void initViews();
	protected abstract void initData();
	protected abstract void setListeners();
	protected abstract void loadData();

	protected void trackActivity() {
		ActivityTracker.getInstance().addActivity(context);
	}

	/**
	 * Keeps params in requestParams, recreates the client if it was cleared, and picks the two- or
	 * three-argument call depending on whether params is null.
	 */
	protected void sendRequestWithParams(String url, ab params,
			ResponseCallback callback) {
		requestParams = params;
		if (httpClient == null) {
			httpClient = new a();
		}
		Logger2.debug(tag, tag + "params:" + params);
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
	 * Returns an empty string when no token is stored.
	 */
	protected String getToken3() {
		return AppUtils.getString(context, "token", "");
	}

	protected String getUserId() {
		return AppUtils.getUserId(context);
	}

	protected String getDeviceId3() {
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
	
	protected String getScreenSize() {
		return AppUtils.getScreenSize(context);
	}

	/**
	 * Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or when no
	 * view has focus; otherwise hides the keyboard for the focused view's window.
	 */
	public void hideSoftInput() {
		// 隐藏软键盘
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
		} else {

			if (getCurrentFocus() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	/**
	 * Also treats the literal text "null" as empty, alongside null and "".
	 */
	public boolean isEmptyString(String str) {
		return TextUtils.isEmpty(str) || str.equals("null");
	}

	/**
	 * The URL is stored as the view's tag. R.drawable.mr serves as both placeholder and error
	 * image, and size caps both width and height.
	 */
	public void loadImage(String url,ImageView mImageView,int size) {
		mImageView.setTag(url);
		ImageLoader.ImageListener listener = ImageListenerFactory.getImageListener(
				mImageView, R.drawable.mr, R.drawable.mr);
		imageLoader.get(url, listener,size,size);
	}
	
	/**
	 * Null yields a new empty list; otherwise the same list is de-duplicated in place by
	 * equals/hashCode, keeping first occurrences in order, e.g. [a,b,a,c] becomes [a,b,c]. A list
	 * that cannot be cleared makes this throw.
	 */
	public List removeDuplicates(List list) {
		// 去重
		if (list == null) {
			list = new ArrayList();
		} else {
			Set set = new LinkedHashSet();
			set.addAll(list);
			list.clear();
			list.addAll(set);
		}
		return list;
	}

}
