/*
 * Base async-http response handler: each instance parses the server reply into its own
 * ResponseParser and routes on the result code. onStart disables the clickable view and calls
 * loadData only when the network is available; onFailure and onSuccess re-enable it, finish any
 * pull-to-refresh layout and dismiss the WaitDialog. On HTTP 200 with a body, parseBaseResponse
 * sets result.code and ResultCode.fromCode picks a subclass hook (onSuccessCode, onRequestError)
 * or session handling: clearing stored login values, opening LeadActivity or LoginActivity, or
 * refreshing the secret through AlarmUtil with the stored callback. With a null context the
 * handlers do none of their own work.
 */
package com.zenbenix.dgo.httputils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ResultCode;
import com.zenbenix.dgo.utils.AlarmUtil;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.NetworkUtil;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.rong.imkit.RongIM;

import java.net.URI;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 用于异步请求的响应
 */
public abstract class RequestTask extends AsyncHttpResponseHandler {
    /**
     * When null, onStart, onFailure, onProgress and onSuccess skip all of their own work;
     * otherwise it starts every redirect Intent built in onSuccess.
     */
    private Context context;
    /**
     * Null when the constructor takes no Callback, yet it is still passed to AlarmUtil in case SECRET_EXPIRED.
     */
    private Callback callback;
    /**
     * When set, both refreshFinish and loadmoreFinish are called with 0 on every failure and every
     * success, whichever gesture started the request.
     */
    public PullToRefreshLayout refreshLayout;
    static final String TAG = "HttpResponseHandler";
    /**
     * A new instance per task; onFailure writes "-1" into its code when empty, and onSuccess fills
     * it through parseBaseResponse before the switch.
     */
    public ResponseParser result;
    /**
     * True from every constructor without a showloading argument except the
     * callback-plus-PullToRefreshLayout and callback-plus-View ones, where it keeps the default
     * false.
     */
    boolean showLoading;
    /**
     * Made unclickable in onStart and clickable again in onFailure and onSuccess, so it cannot be
     * tapped again until a response arrives.
     */
    private View clickableView;
    /**
     * When false it hides the generic failure toast in onFailure and the server message in
     * OTHER_ERROR; the toasts for a null body or a non-200 status still show.
     */
    boolean showToast = true;
    /**
     * Only the constructor taking two booleans sets it; otherwise it stays false.
     */
    boolean keepLoading;

    /**
     * Every constructor builds a fresh ResponseParser; they differ only in which of callback,
     * showLoading, keepLoading, refreshLayout, clickableView and showToast they set.
     */
    public RequestTask(Context context, Callback callback) {
        this.context = context;
        this.result = new ResponseParser();
        this.callback = callback;
        this.showLoading = true;
    }

    public RequestTask(Context context) {
        this.context = context;
        this.result = new ResponseParser();
        this.showLoading = true;
    }

    public RequestTask(Context context, Callback callback, boolean showloading) {
        this.context = context;
        this.result = new ResponseParser();
        this.callback = callback;
        this.showLoading = showloading;
    }

    public RequestTask(Context context, Callback callback,
                       boolean showloading, boolean keepLoading) {
        this.context = context;
        this.result = new ResponseParser();
        this.callback = callback;
        this.showLoading = showloading;
        this.keepLoading = keepLoading;
    }

    public RequestTask(Context context, Callback callback,
                       PullToRefreshLayout ptlayout) {
        this.context = context;
        this.result = new ResponseParser();
        this.callback = callback;
        this.refreshLayout = ptlayout;
    }

    public RequestTask(Context context, Callback callback,
                       View clickableView) {
        this.context = context;
        this.clickableView = clickableView;
        this.result = new ResponseParser();
        this.callback = callback;
    }

    public RequestTask(Context context, Callback callback, View clickableView, boolean showToast) {
        this.context = context;
        this.clickableView = clickableView;
        this.result = new ResponseParser();
        this.callback = callback;
        this.showToast = showToast;
    }

    public RequestTask(Context context, View clickableView) {
        this.context = context;
        this.clickableView = clickableView;
        this.result = new ResponseParser();
        this.showLoading = true;
    }

    public RequestTask(Context context, boolean showToast)
    {
        this.context=context;
        this.result = new ResponseParser();
        this.showLoading = true;
        this.showToast=showToast;
    }


    public RequestTask(Context context, PullToRefreshLayout ptlayout) {
        this.context = context;
        this.refreshLayout = ptlayout;
        this.result = new ResponseParser();
        this.showLoading = true;
    }

    /**
     * Returns the superclass URI when it has one and a fixed URL otherwise, so the result is never
     * null.
     */
    @Override
    public URI getRequestURI() {
        if (super.getRequestURI() == null) {
            return URI
                    .create("https://www.app.example/Home/Dync/getAttentionList.html");
        }
        return super.getRequestURI();
    }


    public Context getContext() {
        return context;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Replaces the callback that the SECRET_EXPIRED case hands to AlarmUtil.requestSecret.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Called only when the result code maps to case SUCCESS.
     */
    public abstract void onSuccessCode();

    /**
     * Runs from onStart only while NetworkUtil reports a connection; when offline, only a toast is
     * shown.
     */
    public abstract void loadData();

    /**
     * Called on every transport failure, and in case OTHER_ERROR when result.code is non-null.
     */
    public abstract void onRequestError();

    @Override
    public void onStart() {
        super.onStart();
        if (context != null) {
            if (clickableView != null) {
                clickableView.setClickable(false);
            }
            Logger2.info(TAG, "HttpResponseHandler:onStart");
            // Offline, loadData is skipped and clickableView stays unclickable until onFailure or
            // onSuccess runs.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast("无法连接网络!", getContext());
            } else {

                loadData();
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger2.info(TAG, "HttpResponseHandler:onFailure" + statusCode);
        if (context != null) {
            if (clickableView != null) {
                clickableView.setClickable(true);
            }
            // Both refresh and load-more are finished, since this handler does not track which of
            // them started the request.
            if (refreshLayout != null) {
                refreshLayout.refreshFinish(0);
                refreshLayout
                        .loadmoreFinish(0);
            }
            if (showToast) {
                ToastUtils.showToast("请求服务器失败", getContext());
            }
            WaitDialog.dismiss();

            // TextUtils.isEmpty treats null as empty too, so onRequestError always sees a
            // non-empty code: "-1" here unless an earlier parse left one.
            if (TextUtils.isEmpty(result.code))
                result.code = "-1";

            onRequestError();
        }

    }

    /**
     * Only logs; the byte counts go to the superclass and are not used here.
     */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        if (context != null) {
            Logger2.info(TAG, "HttpResponseHandler:onProgress");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (context != null) {
            if (clickableView != null) {
                clickableView.setClickable(true);
            }
            if (refreshLayout != null) {
                refreshLayout.refreshFinish(0);
                refreshLayout
                        .loadmoreFinish(0);
            }
            Logger2.info(TAG, "HttpResponseHandler:onSuccess" + statusCode);
            WaitDialog.dismiss();
            // A non-200 status here shows the failure toast regardless of showToast but calls no
            // hook, unlike onFailure, which also calls onRequestError.
            if (statusCode == 200) {
                // A null body shows the failure toast even when showToast is false and calls
                // neither onSuccessCode nor onRequestError.
                if (responseBody == null) {
                    ToastUtils.showToast("请求服务器失败", getContext());
                } else {
                    // Must precede the switch: it sets result.code, and the cases read
                    // result.message and result.responseData from the same parse.
                    result.parseBaseResponse(new String(responseBody));

                    // fromCode maps the code string to a ResultCode constant; a value matching no
                    // case below reaches default, where no hook is called.
                    switch (ResultCode.fromCode(result.code)) {
                        case ResultCode.SUCCESS:
                            Logger2.info(TAG, "HttpResponseHandler:SUCCESS");
                            onSuccessCode();
                            break;
                        case ResultCode.OTHER_ERROR:
                            // 提示服务器返回的消息
                            if (!isNullOrEmpty(result.message)&&showToast) {
                                ToastUtils.showToast(
                                        result.message + "",
                                        getContext());
                            }

                            // onRequestError is skipped when parseBaseResponse left result.code
                            // null.
                            if (result.code != null) {
                                onRequestError();
                            }

                            break;

                        case ResultCode.FORCE_LOGOUT:
                            // 退出登录并返回引导页
                            SharedPrefs.saveInt("is_login", -1);
                            SharedPrefs.saveString("secret", "");
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().logout();
                            }

                            Intent logoutIntent = new Intent(context,
                                    LeadActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity; the other redirects below set it for the same reason.
                            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(logoutIntent);
                            break;

                        case ResultCode.SECRET_EXPIRED:
                            // access_token 失效
                            SharedPrefs.saveString("expires_in", "");
                            // retryCount is static, so it counts SECRET_EXPIRED responses across all
                            // RequestTask instances. For example, with maxRetryCount 2 the third
                            // such response clears the login data and resets the count to 0.
                            AppConfig.retryCount++;
                            if (AppConfig.retryCount > AppConfig.maxRetryCount) {
                                AppConfig.retryCount = 0;
                                // A wider reset than FORCE_LOGOUT: ex_07, user_id and password are
                                // cleared as well, but RongIM is not logged out.
                                SharedPrefs.saveInt("is_login", -1);
                                SharedPrefs.saveString("secret", "");
                                SharedPrefs.saveInt("ex_07", -1);

                                SharedPrefs.saveString("user_id", "");
                                SharedPrefs.saveString("password", "");

                                Intent expiredIntent = new Intent(context,
                                        LeadActivity.class);
                                expiredIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(expiredIntent);
                            } else {
                                // Below the limit the stored login is kept and
                                // AlarmUtil.requestSecret receives this task's callback; no
                                // subclass hook runs for this response.
                                AlarmUtil.requestSecret(context, callback);
                            }

                            break;

                        case ResultCode.USER_GONE:
                            // 清除用户 ID 并返回引导页
                            SharedPrefs.saveString("user_id", "");
                            Intent userGoneIntent = new Intent(context,
                                    LeadActivity.class);
                            userGoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(userGoneIntent);
                            break;

                        case ResultCode.NOT_BIND_ERROR:
                            // 未绑定
                            Logger2.info(TAG,
                                    "HttpResponseHandler:NOT_BIND_ERROR");
                            // Opens LoginActivity without clearing any stored value.
                            Intent loginIntent = new Intent(context,
                                    LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(loginIntent);
                            break;

                        case ResultCode.PROFILE_INCOMPLETE:
                            // 解析用户设置后跳转到完善资料页
                            try {
                                // Both calls share one try, so if parseUserSettings throws,
                                // requestSecret is never made and no redirect follows;
                                // requestSecret uses AppConfig.currentActivity instead of context
                                // and passes a LoginFinishCallback, whose run() opens
                                // FinishInfoActivity.
                                result.parseUserSettings(result.responseData, context);
                                AlarmUtil.requestSecret(AppConfig.currentActivity, new LoginFinishCallback(this));
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch ( JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            break;
                    }
                }
            } else {
                ToastUtils.showToast("请求服务器失败", getContext());
            }
        }

    }

    /**
     * Single-method hook: PayOrderRetry and similar classes resend a request through
     * HttpRequestApi when run, and LoginFinishCallback opens FinishInfoActivity.
     */
    public interface Callback {
        void run();
    }

    /**
     * The retry that HttpRequestApi stores with setCallback: run() sends the same request again.
     */
    public interface Action extends Callback {
    }


    /**
     * Treats null, "" and the text "null" as empty: isNullOrEmpty("null") is true, while
     * isNullOrEmpty(" ") is false.
     */
    public boolean isNullOrEmpty(String str){
        return TextUtils.isEmpty(str)||str.equals("null");
    }

}
