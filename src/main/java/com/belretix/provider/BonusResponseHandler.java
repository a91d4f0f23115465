/*
 * Handles the reply to the bonus-claim request that RedPackageMessageProvider.requestBonus sends.
 * loadData disables the clicked bubble, and both outcomes enable it again before they act. On
 * success, the reply's bonus data fills the provider's result dialog. On an error reply, the code
 * saves a status to BonusDao and then shows the empty dialog or the pending dialog, or opens a
 * detail screen. All three dialogs live on the provider; each is created on first use and then
 * refreshed through update, so the same instance is reused across clicks.
 */
package com.belretix.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.act.mypackage.PackageSecretlyDetailActivity;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.RedPackageStickDialog;
import com.zenbenix.dgo.view.ShopStickDialog;
import com.zenbenix.dgo.view.ShopStickFailDialog;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class BonusResponseHandler extends RequestTask {
    final RedPackageMessageProvider provider;
    private final View view;
    private final Context activityContext;
    private final String bonusId;

    /**
     * The first View goes to RequestTask. clickedView is the bubble whose clickability this
     * handler toggles. requestBonus passes the same view for both.
     */
    BonusResponseHandler(RedPackageMessageProvider provider, Context context, Callback callback, View view, boolean showProgressDialog, View clickedView,
                         Context activityContext, String bonusId) {
        super(context, callback, view, showProgressDialog);
        this.provider = provider;
        this.view = clickedView;
        this.activityContext = activityContext;
        this.bonusId = bonusId;
    }

    @Override
    public void onSuccessCode() {
        // Enabled first, so the bubble can be tapped again even if the parsing below throws.
        view.setClickable(true);
        try {
            BonusData data = result.getBonusData(activityContext);
            // Both branches set the package type from conversationKind, which handleItemClick sets
            // before the request is made.
            if (provider.resultDialog == null) {
                provider.resultDialog = new RedPackageStickDialog(activityContext, data);
                provider.resultDialog.setPackageType(provider.conversationKind);
            } else {
                provider.resultDialog.update(activityContext, data);
                provider.resultDialog.setPackageType(provider.conversationKind);
            }
            provider.resultDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast("数据解析失败", activityContext);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.showToast("数据解析失败", activityContext);
        }
    }

    @Override
    public void loadData() {
        // Disabled here; onSuccessCode and onRequestError enable it again.
        view.setClickable(false);
    }

    @Override
    public void onRequestError() {
        view.setClickable(true);
        try {
            String code = result.code;

            Logger2.log("AAA", "code::" + code);

            BonusData data = result.getBonusData(activityContext);
            // The requested id is written onto the data, so the record saved below carries it.
            data.set_id(bonusId);
            // Each handled code saves the data with its own status: -1 here, then -2, 1 or -3
            // below. A later click reads that status back, and only 1 opens a detail screen. Any
            // other code matches no branch, so nothing is saved or shown, but the bubble stays
            // enabled.
            if (code.equals("100186") || code.equals("100221")) {

                Logger2.log("AAA", "RedPackageMessageItemProvider---- 抢完了-----");

                BonusDao.saveBonus(data, provider.getUserId(), -1);
                if (provider.emptyDialog == null) {
                    provider.emptyDialog = new ShopStickFailDialog(activityContext, data);
                } else {
                    provider.emptyDialog.update(activityContext, data);
                }
                provider.emptyDialog.show();
            } else if (code.equals("100187")) {
                BonusDao.saveBonus(data, provider.getUserId(), -2);
                if (provider.pendingDialog == null) {
                    provider.pendingDialog = new ShopStickDialog(activityContext, data, provider.conversationKind, provider.sourceId);
                } else {
                    provider.pendingDialog.update(activityContext, data, provider.conversationKind, provider.sourceId);
                }
                provider.pendingDialog.show();
            } else if (code.equals("100185") || code.equals("100174")) {
                BonusDao.saveBonus(data, provider.getUserId(), 1);
                Intent intent = null;
                // Same screen choice as handleItemClick. bonus_type 2 opens PackageDetailActivity.
                // Otherwise, conversationKind 2 (outside a chat room) opens the secret detail
                // screen and 1 opens the normal one.
                if(data.getBonus_type() == 2){
                    intent = new Intent(activityContext, PackageDetailActivity.class);
                }else{
                    if (provider.conversationKind == 2) {
                        intent = new Intent(activityContext, PackageSecretlyDetailActivity.class);
                    } else {
                        intent = new Intent(activityContext, PackageDetailNormalActivity.class);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("is_package", 1);
                bundle.putString("dync_id", data.getDync_id());
                intent.putExtras(bundle);
                // activityContext is the clicked view's context, which handleItemClick passes in
                // through requestBonus.
                activityContext.startActivity(intent);
            } else if (code.equals("100437")) {

                Logger2.log("AAA", "RedPackageMessageItemProvider----红包24小时还未被领取-----");

                BonusDao.saveBonus(data, provider.getUserId(), -3);
                // Also set on the in-memory data, so the dialog shown below sees status -3.
                data.setStatue(-3);
                if (provider.emptyDialog == null) {
                    provider.emptyDialog = new ShopStickFailDialog(activityContext, data);
                } else {
                    provider.emptyDialog.update(activityContext, data);
                }
                provider.emptyDialog.show();
            }
        } catch (JSONException e) {
            // Parse errors on this path are only printed; unlike the success path, no toast is
            // shown.
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
