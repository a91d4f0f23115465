/*
 * Handles the server reply to the bonus request posted by ConversationBonusAdapter.requestBonus.
 * It reuses the adapter's three dialog fields, so each kind of dialog is built once and then only
 * updated. loadData disables the stored view, and both result hooks enable it again. On success
 * the parsed bonus fills the unclaimed-bonus dialog. On a request error the result code picks a
 * status to save through BonusDao and then a dialog or a detail activity. Parse failures are only
 * printed.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.RedPackageStickDialog;
import com.zenbenix.dgo.view.ShopStickDialog;
import com.zenbenix.dgo.view.ShopStickFailDialog;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class BonusHttpHandler extends RequestTask {
    final ConversationBonusAdapter adapter;
    private final View view;
    private final Context context2;
    private final String bonusId;

    /**
     * context and view go to the base class. view2 and context2 are kept here for clickability and
     * dialogs; ConversationBonusAdapter passes the same objects for both.
     */
    BonusHttpHandler(final ConversationBonusAdapter adapter, Context context, Callback callback, View view, boolean showErrorText, View view2, Context context2, String bonusId) {
        super(context, callback, view, showErrorText);
        this.adapter = adapter;
        this.view = view2;
        this.context2 = context2;
        this.bonusId = bonusId;
    }
    @Override
    public void onSuccessCode() {

        // Clickability is restored before parsing, so a parse exception still leaves the row
        // tappable.
        view.setClickable(true);
        try {
            // getBonusData can throw JSONException or JsonSyntaxException; both are caught below,
            // and then no dialog is shown.
            BonusData item = result.getBonusData(context2);

         // 初始化或者更新未领取对话框
            if(adapter.detailDialog == null){
                adapter.detailDialog = new RedPackageStickDialog(context2,item);
            }else{
                adapter.detailDialog.update(context2, item);
            }
            adapter.detailDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void loadData() {
        // While the view is not clickable, further taps on it are not dispatched, so a second
        // request cannot start from it.
        view.setClickable(false);
    }
    
    @Override
    public void onRequestError() {
        view.setClickable(true);
        
        // 1.Get State info
        try {
            // code must be non-null because equals is called on it and only the two parse
            // exceptions are caught. A code not matched below changes nothing beyond the restored
            // clickability.
            String code = result.code;
            // The parsed bonus gets the requested bonusId before any save, so every branch stores
            // the record under the id that was tapped.
            BonusData bonus = result.getBonusData(context2);
            // 设置id
            bonus.set_id(bonusId);
            
            // 更新LOCAL DATABASE
            if(code.equals("100186")||code.equals("100221")){
                // Codes 100186 and 100221 save status -1 and show the same ShopStickFailDialog
                // instance that code 100437 uses.
                BonusDao.saveBonus(bonus,adapter.getUserId(),-1);
                // SHOW DIALOG
                if(adapter.bonusDialog == null){
                    adapter.bonusDialog = new ShopStickFailDialog(context2,bonus);
                }else{
                    adapter.bonusDialog.update(context2, bonus);
                }
                adapter.bonusDialog.show();
            }else if(code.equals("100187") ){
                // Code 100187 saves status -2 and shows the package dialog with the value 1 and
                // the current ChatConfig.packageMode.
                BonusDao.saveBonus(bonus,adapter.getUserId(),-2);
                // SHOW DIALOG
                if(adapter.packageDialog == null){
                    adapter.packageDialog = new ShopStickDialog(context2,bonus,1, ChatConfig.packageMode);
                }else{
                    adapter.packageDialog.update(context2,bonus,1, ChatConfig.packageMode);
                }
                adapter.packageDialog.show();
            }else if(code.equals("100185")
                    || code.equals("100174")){
                // Codes 100185 and 100174 save status 1 and open a detail screen instead of a
                // dialog.
                BonusDao.saveBonus(bonus,adapter.getUserId(),1);
                // 跳转到红包详细界面
                Intent toPackageDetailIntent = null;
                // bonus_type 2 opens PackageDetailActivity and any other type opens
                // PackageDetailNormalActivity. Both receive is_package 1 and the bonus's dync_id.
                if(bonus.getBonus_type() == 2){
                    toPackageDetailIntent = new Intent(adapter.context,PackageDetailActivity.class);
                }else{
                    toPackageDetailIntent = new Intent(adapter.context,PackageDetailNormalActivity.class);
                }
                Bundle args = new Bundle();
                args.putInt("is_package", 1);
                args.putString("dync_id", bonus.getDync_id());
                toPackageDetailIntent.putExtras(args);
                context2.startActivity(toPackageDetailIntent);
            }else if(code.equals("100437")){
                Logger2.info("AAA", "RedPackageMessageItemProvider----红包24小时还未被领取-----");
                // Code 100437 saves status -3 and also sets -3 on the in-memory bonus before
                // handing it to the fail dialog, so the dialog shows the new status.
                BonusDao.saveBonus(bonus, adapter.getUserId(), -3);
                bonus.setStatue(-3);
                // 初始化或者更新对话框
                if(adapter.bonusDialog == null){
                    adapter.bonusDialog = new ShopStickFailDialog(context2,bonus);
                }else{
                    adapter.bonusDialog.update(context2, bonus);
                }
                adapter.bonusDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
