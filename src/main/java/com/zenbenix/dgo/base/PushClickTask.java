/*
 * Handles one Umeng custom push on the main thread, where PushMessageHandler posts it. It first
 * reports the click to UTrack, then acts only while SharedPrefs holds is_login 1, reading
 * body.custom from the raw JSON. A logout command ends the RongIM session, clears the login flag
 * and IM token, and opens LeadActivity. Payment commands update an open MyPackageDetailActivity or
 * PayMoneyActivity through their static instances, or show a toast when none is open. JSON errors
 * are printed and the push is dropped.
 */
package com.zenbenix.dgo.base;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.mymoney.PayMoneyActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.umeng.message.UTrack;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

class PushClickTask implements Runnable {
    final PushMessageHandler handler;
    private final com.umeng.message.entity.UMessage pushMessage;
    /**
     * The context delivered with the push is used for the payment toasts, while the logout path
     * uses the application context.
     */
    private final Context context;

    PushClickTask(PushMessageHandler handler,
                  com.umeng.message.entity.UMessage pushMessage, Context mContext) {
        this.handler = handler;
        this.pushMessage = pushMessage;
        this.context = mContext;
    }

    @Override
    public void run() {
        // 友盟数据统计
        UTrack.getInstance(
                handler.application.getApplicationContext()).trackMsgClick(
                pushMessage);
        // 登陆
        if (SharedPrefs.getIsLogin() == 1) {
            // 自定义消息的内容
            JSONObject object = pushMessage.getRaw();
            // A push without a raw payload is ignored.
            if (object != null) {
                try {
                    // A missing body throws JSONException, which is caught below.
                    JSONObject jsonObject = object.getJSONObject("body");
                    // optString gives an empty string when custom is absent, so no branch matches
                    // and nothing happens.
                    String custom = jsonObject
                            .optString("custom");
                    // 账号被迫下线
                    if (custom.equals("act=logout")) {
                        ToastUtils.showToast("你的账号已被迫下线",
                                handler.application
                                        .getApplicationContext());
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().logout();
                        }
                        // Setting -1 makes later pushes fail the login check above until is_login
                        // is 1 again.
                        SharedPrefs.saveInt("is_login",-1);
                        SharedPrefs.saveString("rong_im_token", "");
                        Intent intent = new Intent(
                                handler.application
                                        .getApplicationContext(),
                                LeadActivity.class);
                        // NEW_TASK is needed because the activity is started from the application,
                        // not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.application.startActivity(intent);
                    } else if (custom.equals("act=consumption")) {
                        if (MyPackageDetailActivity.activeInstance != null)
                            ((MyPackageDetailActivity) MyPackageDetailActivity.activeInstance)
                                    .showUsedState();
                        else
                            ToastUtils.showToast("支付成功",context);
                    } else if (custom.equals("act=supper_consumption")) {
                        // PayResult and PayAmounts must be strings in extra; if either is missing,
                        // JSONException skips both the dialog and the toast.
                        JSONObject jsonObject1 = object.getJSONObject("extra");
                        if (PayMoneyActivity.activityInstance != null) {
                            ((PayMoneyActivity) PayMoneyActivity.activityInstance)
                                    .showConfirmDialog(
                                            jsonObject1.getString("PayResult"),
                                            jsonObject1.getString("PayAmounts"));
                        } else {
                            ToastUtils.showToast("支付成功",context);
                        }
                    } else if (custom.equals("act=fail")) {
                        if (PayMoneyActivity.activityInstance != null) {
                            ((PayMoneyActivity) PayMoneyActivity.activityInstance)
                                    .showMessageDialog(null);
                        } else {
                            ToastUtils.showToast("支付失败功",context);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
