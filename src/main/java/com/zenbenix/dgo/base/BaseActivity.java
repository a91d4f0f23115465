/*
 * Supplies the shared lifecycle and helpers for screens. onCreate stores the saved state, marks
 * itself as AppConfig.currentActivity, creates the HTTP client and keyboard manager, and then
 * calls initView, which runs the four abstract hooks in a fixed order. Subclasses are expected to
 * call setContentView inside loadViewLayout, which fills rootView. The title and right-text
 * methods read that rootView, so they work only after it is set. onResume marks the activity as
 * current again and may redirect once to LeadActivity, while onStop and onDestroy hide the soft
 * keyboard.
 */
package com.zenbenix.dgo.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.FileUtil;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Base for screens. onCreate locks portrait, registers the activity with ActivityStack, then
 * runs the four template steps.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener{
	/**
	 * Simple name of the concrete subclass, so each screen logs under its own name.
	 */
	public String Tag = this.getClass().getSimpleName();
	public Context mContext;
	/** 加载进度条 */
	protected Dialog dialog = null;
	
	/** 布局文件的跟布局对象 */
	protected View rootView = null;
	
	/**
	 * Cast from getApplication in onCreate, which throws ClassCastException unless the running
	 * application is a BaseApplication.
	 */
	protected BaseApplication app;
	
	protected AsyncHttpClient client;

	private InputMethodManager manager;
	protected HttpRequestParams params;
	
	protected int activityCase;

	/** 数据缓存 */
	protected Bundle savaBundle;
	
	/** 购物车物品总数 */
	protected TextView textShopCarNum;
	/**
	 * Shared singleton, configured by BaseApplication.initImageLoader when the application starts,
	 * before any activity exists.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so subclasses can restore state in their hooks; it is null on a fresh launch.
		this.savaBundle = savedInstanceState;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mContext = this;
		// Global pointer to the visible screen. onResume sets it again, because a later screen's
		// onCreate overwrites it.
		AppConfig.currentActivity = this;
		// Fetched before initView so that the hooks and hideKeyboard can already use it.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		app = (BaseApplication) getApplication();
		client = new AsyncHttpClient();
		ActivityStack.getInstance().addActivity(this);

		// Runs last, so the hooks can rely on mContext, app, client and manager being set.
		initView();
	}
	@Override
	protected void onDestroy() {
		// Hides the keyboard while the window still exists, before the base class tears the
		// activity down.
		hideKeyboard();
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		// The order matters. loadViewLayout must set rootView through setContentView before
		// findViewById looks views up, and listeners are attached only once the views and data are
		// ready.
		loadViewLayout();
		findViewById();
		initOther();
		setListener();
	}

	@Override
	protected void onStop() {
		hideKeyboard();
		super.onStop();
	}
	
	/**
	 * Only removes this activity from ActivityStack; it does not call finish.
	 */
	public void closeApp(){
		ActivityStack.getInstance().removeActivity(mContext);
	}
	
	/**
	 * post请求方式
	 * @param url
	 * @param params  请求的参数
	 * @param task 回调函数
	 */
	protected void post(String url, HttpRequestParams params, RequestTask task){
		// Stored so subclasses can read the parameters of the last request.
		this.params = params;
		// Recreated if a subclass set the field to null, so post never dereferences null.
		if(client==null){
			client = new AsyncHttpClient();
		}
		Logger2.debug(Tag, Tag+"params:"+params);
		// Null parameters select the client overload that sends no parameters.
		if(params==null){
			client.post(url, task);
		}else {
			client.post(url, this.params, task);
		}
	}
	
	protected void post(String url, RequestTask task){
		if(client==null){
			client = new AsyncHttpClient();
		}
		client.post(url, task);
	}
	
	
	
	/** 加载布局文件 */
	protected abstract void loadViewLayout();

	/** 绑定布局文件中的ID */
	protected abstract void findViewById();

	/** 进行所需数据的加载 */
	protected abstract void initOther();

	/** 设置监听器 */
	protected abstract void setListener();
	
	/**
	 * 设置布局文件
	 */
	@Override
	public void setContentView(int layoutResID) {

		// Inflated without a parent, so the root element's layout_width and layout_height are
		// ignored. The view is kept in rootView for the later title lookups.
		rootView = getLayoutInflater().inflate(layoutResID, null);

		// A layout that includes the shared back button or right-hand action gets this activity as
		// their click listener, so subclasses handle both in onClick.
		if(rootView.findViewById(R.id.back)!=null){
			rootView.findViewById(R.id.back).setOnClickListener(this);
		}
		if (rootView.findViewById(R.id.tv_right_done) != null) {
			rootView.findViewById(R.id.tv_right_done).setOnClickListener(this);
		}

		// Passes the view that is already inflated, so the base class does not inflate the layout
		// a second time.
		super.setContentView(rootView);
	}

	/**
	 * 设置字符串标题
	 * @param title
	 */
	public void setTitle(String title) {

		// Does nothing when the layout has no tv_title TextView. rootView must already be set, or
		// this throws NullPointerException.
		if (rootView.findViewById(R.id.tv_title) != null && rootView.findViewById(R.id.tv_title) instanceof TextView) {

			((TextView) rootView.findViewById(R.id.tv_title)).setText(title);

		}

	}
	
	/**
	 * 设置右边文字
	 * @param title
	 */
	public void setRight(String title) {

		if (rootView.findViewById(R.id.tv_right_done) != null && rootView.findViewById(R.id.tv_right_done) instanceof TextView) {

			((TextView) rootView.findViewById(R.id.tv_right_done)).setText(title);

		}
	}
	
	/**
	 * Returns null when the layout has no tv_right_done TextView.
	 */
	public CharSequence getRightTxt(){
		CharSequence text = null;
		if(rootView.findViewById(R.id.tv_right_done)!=null && rootView.findViewById(R.id.tv_right_done) instanceof TextView){
			text = ((TextView) rootView.findViewById(R.id.tv_right_done)).getText();
		}
		return text;
	}
	
	public View getRightView(){
		View view = null;
		if(rootView.findViewById(R.id.tv_right_done)!=null){
			view =  (TextView) rootView.findViewById(R.id.tv_right_done);
		}
		return view;
	}
	
	/**
	 * 设置String id标题
	 * @param title
	 */
	@Override
	public void setTitle(int title) {

		if (rootView.findViewById(R.id.tv_title) != null && rootView.findViewById(R.id.tv_title) instanceof TextView) {

			((TextView) rootView.findViewById(R.id.tv_title)).setText(title);

		}

	}
	
	protected String getSavedUserId(){
		return SharedPrefs.getUserId();
	}
	
	protected String getSavedDeviceId(){
		// Gives an empty string when no device id has been stored.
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
	protected String getAccount(){
		return SharedPrefs.getAccount();
	}
	
	
	public void hideKeyboard() {
		// Skips the call when the window is set to keep the keyboard hidden, or when no view has
		// focus to supply a window token.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	public void hideKeyboard(View view) {
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	public boolean isNull(String str) {
		// Treats null, the empty string and the literal text null as empty. For example, "null"
		// gives true, while " " gives false.
		if (TextUtils.isEmpty(str) || str.equals("null")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shows the default head image as a placeholder. When isNull holds, Picasso is not called and
	 * the view keeps whatever it already shows.
	 */
	public void setImageViewIcon(String url, ImageView image, int dw) {
		if (!isNull(url)) {
			Picasso.with(mContext).load(url).placeholder(R.drawable.default_head_image).into(image);
		}
	}
	public void setImageViewIcon(String url, ImageView image, int dw, int defultImage) {
		if (!isNull(url)) {
			Picasso.with(mContext).load(url).placeholder(defultImage).into(image);
		}
	}
	/**
	 * Removes repeats in place and keeps first-seen order through LinkedHashSet, so [a, b, a, c]
	 * becomes [a, b, c]. A null input gives a new empty list, and any other list must support
	 * clear and addAll.
	 */
	public List removeDuplicate(List list) {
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

	@Override
	public void onResume() {
		super.onResume();
		AppConfig.currentActivity = this;
		// Umeng analytics session start, paired with MobclickAgent.onPause in onPause.
		com.umeng.analytics.MobclickAgent.onResume(this);
		// The flag is cleared before LeadActivity is started, so the redirect happens once and not
		// on every resume.
		if(SharedPrefs.isBreak()){
			SharedPrefs.saveBoolean("is_break", false);
			mContext.startActivity(new Intent(mContext, LeadActivity.class));
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Runs at every trim level. It drops the in-memory image cache, deletes the internal cache
		// directory, and deletes the external one only while storage is mounted.
		ImageLoader.getInstance().clearMemoryCache();
		FileUtil.deleteDirectory(mContext.getCacheDir());
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		    FileUtil.deleteDirectory(mContext.getExternalCacheDir());
		}
		
	}
	
}
