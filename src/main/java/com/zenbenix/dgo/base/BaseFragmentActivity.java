/*
 * Abstract base for the app's FragmentActivity screens. onCreate locks portrait, marks the
 * activity as current in AppConfig and ActivityStack, and prepares the shared context, keyboard
 * service and HTTP client. It then calls the four abstract hooks in a fixed order. setContentView
 * keeps the inflated layout in contentView and wires its back and done buttons; the title setters
 * read that view later. Helpers send POST requests, read login data from SharedPrefs, hide the
 * keyboard and load images through Picasso. The lifecycle overrides report to Umeng, may redirect
 * to LeadActivity, and clear caches on memory trim.
 */
package com.zenbenix.dgo.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 所有的Activity的基类
 * 统一处理所有页面相同的事件，如界面初始化，消息响应，布局点击等
 * 此Activity子类必需实现的方法，initViews()，initListeners()，loadData() , setupToolbar()
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Simple name of the concrete subclass, used as the log tag in requestWithParams.
     */
    protected String className = (this.getClass().getSimpleName());
    protected TextView titleView; //页面顶部显示文字标题的文本框，部分页面有使用
    protected BaseApplication application;    //大部分activity都需要使用到application
    protected HttpRequestParams requestParams; //框架中的请求参数
    protected com.loopj.android.http.AsyncHttpClient httpClient; //网络请求客户端，部分activity需要使用到
    protected int pendingRequestCode;


    /**
     * 初始化Activity 通用的组件 存取对象初始化方式
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //固定竖着方向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Set before initComponents so code run from the subclass hooks already sees this activity
        // as current.
        AppConfig.currentActivity = this;

        // context and inputMethodManager are assigned before initComponents because the subclass
        // hooks and hideSoftInput rely on them.
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        application = (BaseApplication) getApplication();
        httpClient = new com.loopj.android.http.AsyncHttpClient();

        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);
        // Called last in onCreate, so every field set above is ready for the hooks.
        initComponents();
    }

    @Override
    protected void onStop() {
        // 隐藏软键盘
        hideSoftInput();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 隐藏软键盘
        hideSoftInput();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 初始化工作，创建Activity时需要处理的代码
     */
    private void initComponents() {
        // Views are looked up before listeners are attached to them, and setupToolbar runs after
        // loadData.
        initViews();
        initListeners();
        loadData();
        setupToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent and kept in contentView for the title setters; calling those
        // before setContentView fails because contentView starts null.
        contentView = getLayoutInflater().inflate(layoutResID, null);
        // When the layout has them, back and tv_right_done report clicks to this activity's
        // onClick, which concrete subclasses must provide because this abstract class does not
        // implement it.
        if (contentView.findViewById(R.id.back) != null){
           contentView.findViewById(R.id.back).setOnClickListener(this);
        }
        if (contentView.findViewById(R.id.tv_right_done) != null){
            contentView.findViewById(R.id.tv_right_done).setOnClickListener(this);
        }
        super.setContentView(contentView);
    }

    /**
     * Silently does nothing if the layout lacks tv_title or it is not a TextView.
     */
    public void setTitleText(String title){
        if(contentView.findViewById(R.id.tv_title) != null &&
                contentView.findViewById(R.id.tv_title) instanceof TextView){
            TextView titleTextView = (TextView)contentView.findViewById(R.id.tv_title);
            titleTextView.setText(title);
        }
    }

    public void setRightDoneText(String title){
        if(contentView.findViewById(R.id.tv_right_done) != null &&
                contentView.findViewById(R.id.tv_right_done) instanceof TextView){
            TextView titleTextView = (TextView)contentView.findViewById(R.id.tv_right_done);
            titleTextView.setText(title);
        }
    }

    /**
     * Writes the string resource into the layout's tv_title instead of calling super, so layouts
     * without that view show no title.
     */
    @Override
    public void setTitle(int titleId){
        if(contentView.findViewById(R.id.tv_title) != null &&
                contentView.findViewById(R.id.tv_title) instanceof TextView){
            TextView titleTextView = (TextView)contentView.findViewById(R.id.tv_title);
            titleTextView.setText(titleId);
        }
    }




    /**
     * 初始化Activity的View对象，子类需要重载实现
     *
     */
    protected abstract void initViews();

    /**
     * 初始化Activity的View对象的事件监听器，子类需要重载实现
     */
    protected abstract void initListeners();

    /**
     * 加载界面需要的数据，子类需要重载实现
     */
    protected abstract void loadData();



    /**
     * 初始化Toolbar 子类需要重载实现
     */
    protected abstract void setupToolbar();

    protected Dialog dialog = null;
    protected View contentView = null;

    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////  封装Http网络请求方法  ////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////


    protected void cancelPendingRequests() {
        // Only removes this activity from ActivityStack; nothing on httpClient is touched here.
        ActivityStack.getInstance().removeActivity(context);
    }

    /**
     * 封装http请求
     *
     * @param params   请求参数
     * @param callback 请求结果回调实现
     */
    protected void requestWithParams(String URL, HttpRequestParams params, RequestTask callback) {
        // The params are stored in requestParams; when they are null the POST is sent without
        // parameters.
        requestParams = params;
        // onCreate already creates the client, so this branch only runs if a subclass has set it
        // to null.
        if (httpClient == null) {
            httpClient = new com.loopj.android.http.AsyncHttpClient();
        }

        Logger2.log(className, className + "params:" + params);
        if (params == null) {
            httpClient.post(URL, callback);
        } else {
            httpClient.post(URL, requestParams, callback);
        }
    }

    protected void request(String URL,RequestTask callback) {
        if (httpClient == null)
            httpClient = new com.loopj.android.http.AsyncHttpClient();

        httpClient.post(URL, callback);
    }


    /**
     * 获得当前登录用户的id
     *
     * @return uid
     */
    protected String getUid() {
        return SharedPrefs.getUserId();
    }

    /**
     * 获得Device的唯一标识符
     *
     * @return device id
     */
    protected String getSavedDeviceId() {
        return SharedPrefs.getDeviceId();
    }

    /**
     * 获得当前登录用户的token
     *
     * @return token
     */
    protected String getToken() {
        return SharedPrefs.getRongImToken();
    }


    /**
     * 获得当前登录用户的账号id
     *
     * @return account id
     */
    protected String getAccountId() {
        return SharedPrefs.getAccount();
    }

    /**
     * 获得当前登录用户的电话号码
     *
     * @return phone
     */
    protected String getPhone() {
        // Returns the same stored account value as getAccountId.
        return SharedPrefs.getAccount();
    }

    /**
     * 获得当前登录用户的昵称
     *
     * @return nickname
     */
    protected String getNickname() {
        return SharedPrefs.getName();
    }

    /**
     * 获得当前登录用户的所在城市
     *
     * @return city
     */
    protected String getCity() {
        return SharedPrefs.getAddress();
    }


    ///////////////////////////////////    对UI界面操作的公共方法    ////////////////////////////////////////

    public Context context;
    private InputMethodManager inputMethodManager;

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Skips the call when the window's softInputMode equals SOFT_INPUT_STATE_HIDDEN. It also
        // skips when no view has focus, because the hide request needs a focused view's window
        // token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideKeyboard(View view) {
        // Uses the given view's window token, so it works even when nothing has focus; view must
        // not be null.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }


    /**
     * 检测是否是空字符串
     *
     * @param str 字符串
     * @return 判断结果  true是空字符串
     */
    public boolean isNullOrEmpty(String str) {
        // The literal text "null" also counts as empty, so "null" gives true while "NULL" gives
        // false.
        return TextUtils.isEmpty(str) || str.equals("null");
    }


    public void loadImage(String url, ImageView view,int default_head_image) {
        if (!isNullOrEmpty(url)) {
            // default_head_image is used as both the width and height of the resize, while the
            // placeholder is always R.drawable.default_head_image. A null, empty or "null" URL
            // leaves the view unchanged.
            Picasso.with(context).load(url).placeholder(R.drawable.default_head_image).resize(default_head_image, default_head_image).centerCrop().into(view);
        }
    }
    public void loadImageWithPlaceholder(String url, ImageView view,int default_head_image,int head_image) {
        if (!isNullOrEmpty(url)) {
            // Same as loadImage, except the placeholder comes from head_image.
            Picasso.with(context).load(url).placeholder(head_image).resize(default_head_image, default_head_image).centerCrop().into(view);
        }
    }

    /**
     * 去掉List中的重复项
     * @param lists
     * @return
     */
    public List removeDuplicates(List lists){
        // Works in place: the caller's list is cleared, refilled and returned. Only a null input
        // gets a new empty list.
        List list = lists;
        if (list == null) {
            list = new ArrayList();
        } else {
            // LinkedHashSet keeps the first occurrences in their original order by equals and
            // hashCode, so [a, b, a, c] becomes [a, b, c].
            Set hashSet = new LinkedHashSet();
            hashSet.addAll(list);
            list.clear();
            list.addAll(hashSet);
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume so the current activity is the visible screen after returning
        // from another one; UiUpdateHandler shows its dialog on it.
        AppConfig.currentActivity = this;
        // Paired with MobclickAgent.onPause below so analytics sessions open and close per screen.
        MobclickAgent.onResume(this);

        if (SharedPrefs.isBreak()) {
            // The flag is cleared before LeadActivity starts, so the redirect happens once and not
            // on every later resume.
            SharedPrefs.saveBoolean("is_break", false);
            context.startActivity(new Intent(context, LeadActivity.class));
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Runs at every trim level. It clears the image loader's memory cache and the internal
        // cache directory, and the external cache only when storage is mounted.
        ImageLoader.getInstance().clearMemoryCache();
        FileUtil.clearDirectory(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtil.clearDirectory(context.getExternalCacheDir());
        }
    }

}
