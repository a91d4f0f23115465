/*
 * Handles the server reply to a bonus grab that FindFeedAdapter.receiveBonus starts, working on
 * the row found in the adapter's shared holder. loadData locks that row, and either reply hook
 * unlocks it. A success reply parses the bonus and shows a RedPackageStickDialog. An error reply
 * branches on result.code: it shows a fail dialog or a stick dialog, or opens the package detail
 * screen.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.view.RedPackageStickDialog;
import com.zenbenix.dgo.view.ShopStickDialog;
import com.zenbenix.dgo.view.ShopStickFailDialog;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class BonusCallback extends RequestTask {
    private ShopStickFailDialog bonusDialog;
    private final Context callerContext;
    final FindFeedAdapter adapter;

    BonusCallback(FindFeedAdapter adapter, Context context, Callback callback, Context callerContext) {
        super(context, callback);
        this.adapter = adapter;
        this.callerContext = callerContext;
    }

    @Override
    public void onRequestError() {
        // Clickability is restored before parsing, so the row stays tappable even if parsing
        // throws and only a stack trace is printed.
        adapter.holder.itemView.setClickable(true);
        try {
            String resultCode = result.code;
            BonusData bonusData = result.getBonusData(callerContext);
            // Any code not listed in these branches falls through to opening PackageDetailActivity
            // for that bonus's dync_id.
            if (resultCode.equals("100186") || resultCode.equals("100221")) {

                bonusDialog = new ShopStickFailDialog(callerContext, bonusData);
                bonusDialog.show();
            } else if (resultCode.equals("100187")) {

                new ShopStickDialog(callerContext, bonusData, 1, ChatConfig.STICK_MODE).show();

            } else if (resultCode.equals("100437")) {

                // For this code the dialog is built once and refreshed with update on later
                // replies, while the 100186/100221 branch always replaces it with a new one.
                if (bonusDialog == null) {
                    bonusDialog = new ShopStickFailDialog(getContext(), bonusData);
                } else {
                    bonusDialog.update(getContext(), bonusData);
                }
                bonusDialog.show();
            } else {

                Intent intent = new Intent(callerContext, PackageDetailActivity.class);
                Bundle bundle = new Bundle();

                // 0：点击灵活区跳到详情界面,1:点击红包跳到红包详情界面
                bundle.putInt("is_package", 1);
                bundle.putString("dync_id", bonusData.getDync_id());

                intent.putExtras(bundle);
                callerContext.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessCode() {

        adapter.holder.itemView.setClickable(true);

        try {
            BonusData bonusData = result.getBonusData(callerContext);
            new RedPackageStickDialog(callerContext, bonusData).show();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Runs as the request starts, and the row stays unclickable until a reply hook restores
        // it.
        adapter.holder.itemView.setClickable(false);

    }
}
