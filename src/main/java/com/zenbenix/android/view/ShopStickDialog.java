/*
 * Shows a dialog with a shop's name and round icon taken from a BonusData. Its back and send
 * buttons both go to onClick. Send closes the dialog and opens a SendPackageView anchored at the
 * send button. It also holds its own AsyncHttpClient with post helpers and getters for the saved
 * token, user id and device id.
 */
package com.zenbenix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadCirclePic;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.BonusData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 黏老板红包
 */

public class ShopStickDialog implements View.OnClickListener {

    public static final String TAG = "ShopStickDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    /**
     * Starts as an empty BonusData, so a null constructor argument still leaves an object whose
     * getters can be called.
     */
    BonusData bonusData = new BonusData();
    ImageView iconImageView;
    TextView txt_shopname;
    private VolleySingleton volleySingleton;
    private ImageLoader imageLoader;
    View btn_send_package;
    View back;

    public ShopStickDialog(Context mContext, BonusData bonusData) {
        super();
        if (bonusData != null) {
            this.bonusData = bonusData;
        }
        // The client is created here so the post helpers can use it.
        client = new AsyncHttpClient();
        this.mContext = mContext;
        volleySingleton = VolleySingleton.getVolleySingleton(mContext);
        imageLoader = volleySingleton.getImageLoader();
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.shop_stick_package, null);
        iniDialog();
    }

    /**
     * 初始化对话框
     */
    private void iniDialog() {
        back = mDialogView.findViewById(R.id.back);

        iconImageView = (ImageView) mDialogView.findViewById(R.id.icon);
        txt_shopname = (TextView) mDialogView.findViewById(R.id.name);
        btn_send_package = mDialogView.findViewById(R.id.send_package);
        // The + "" shows a missing shop name as the text "null" rather than failing.
        txt_shopname.setText(bonusData.getShop_name() + "");
        // The tag and the load request use the same string, so the icon view is tied to the URL it
        // is loading.
        iconImageView.setTag(bonusData.getIcon() + "");
        // default_avatar serves as both the placeholder and the error image.
        ImageLoader.ImageListener imageListener = DownLoadCirclePic.getCircleImageListener(iconImageView, R.drawable.default_avatar, R.drawable.default_avatar);
        // Volley scales the decoded bitmap to fit within 500 by 500 pixels.
        imageLoader.get(bonusData.getIcon() + "", imageListener, 500, 500);
        // Both buttons share this listener, and onClick tells them apart by object identity.
        back.setOnClickListener(this);
        btn_send_package.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
    }

    SendPackageView sendPackageView;

    public void send_package() {
        // SendPackageView shows itself in its constructor, and this field keeps only the most
        // recent one.
        sendPackageView = new SendPackageView(mContext, btn_send_package);
    }

    /**
     * 设置手指触摸对话框外围，对话框是否消失
     *
     * @param isCanceledOnTouchOutside 手指触摸对话框外围是否消失。true为消失、false为不消失
     */
    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * 显示出对话框
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_send_package) {
            // The dialog is dismissed before the popup is created, so the two are never shown
            // together.
            dismiss();
            send_package();
        } else if (v == back) {
            dismiss();
        }
    }

    protected RequestParams params;
    protected AsyncHttpClient client;

    /**
     * @param url     请求使用的URL
     * @param params  请求的参数
     * @param handler
     */
    protected void post(String url, RequestParams params,
                        AsyncHttpResponseHandler handler) {
        // The field is overwritten even when params is null.
        this.params = params;
        // With null params, the request is posted with no parameters.
        if (params == null)
            client.post(url, handler);
        else
            client.post(url, this.params, handler);
    }

    /**
     * 发送不带参数的POST请求
     */
    protected void post(String url, HttpResponseHandler httpResponseHandler) {
        client.post(url, httpResponseHandler);
    }

    /**
     * @return 获取token
     */
    protected String getToken() {
        // Returns an empty string when no token has been saved yet.
        return SharePreferenceUtil.getStringDataByKey(mContext, "token",
                "");
    }

    /**
     * @return 获取UserId
     */
    protected String getUserId() {
        return SaveEntryData.getInstance().get_id(mContext);
    }

    /**
     * @return 获取设备号
     */
    protected String getDeviceId() {
        return SharePreferenceUtil.getStringDataByKey(mContext, "device_id",
                "");
    }

    /**
     * @param string
     * @return 判断空
     */
    public boolean isNull(String string) {
        // Treats null, empty text and the literal text "null" as missing.
        if (TextUtils.isEmpty(string) || string.equals("null")) {
            return true;
        } else {
            return false;
        }

    }

}
