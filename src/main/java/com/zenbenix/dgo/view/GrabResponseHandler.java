/*
 * Handles the server reply to a grab request for a RedPackageStickDialog, reading and writing that
 * dialog's package-private fields directly. On success it closes the dialog, drops the bonus from
 * the list screen it came from, parses and stores the returned bonus, then opens a result screen
 * or dialog. On error it chooses a fail dialog or a detail screen by the server code.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.NotStickPackageActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.act.mypackage.PackageSecretlyDetailActivity;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

/**
 * 抢商家红包回调
 *
 */
class GrabResponseHandler extends RequestTask {

	final RedPackageStickDialog owner;

	GrabResponseHandler(RedPackageStickDialog owner, Context context, RequestTask.Action dataCallback, View view) {
		super(context, dataCallback,view);
		this.owner = owner;
	}

	/**
	 * The dismissal and list removal run before parsing, so a parse failure still leaves the
	 * dialog closed and the bonus removed, but nothing saved and no screen opened.
	 */
	@Override
	public void onSuccessCode() {
		owner.progressBar.setVisibility(View.GONE);
		owner.dismiss();
		
		//  来源于动态
		if ((Activity) owner.context instanceof MainActivity) {
			((MainActivity)owner.context).dyncFragment.removeBonus(owner.bonus.get_id());
		}
		//  来源于其他
		if ((Activity) owner.context instanceof NotStickPackageActivity) {
			((NotStickPackageActivity)owner.context).removeBonus(owner.bonus.get_id());
		}
		try {
			// Parse and JSON errors from here on are caught and only printed, which skips both the
			// save with status 1 and the navigation below.
			BonusData info = result.getBonusData(owner.context);
			BonusDao
					.saveBonus(info, owner.getUserId(),1);
			
			
			// packageType 2 takes precedence over bonus_type; it is reset to 1 after launching, so
			// a later grab through the same dialog falls back to bonus_type routing.
			if(owner.getPackageType()==2){			//	口令红包带状态
				Intent intent = new Intent(owner.context, PackageSecretlyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("is_package", 1);
				bundle.putString("dync_id", owner.bonus.getDync_id());
				intent.putExtras(bundle);
	            owner.context.startActivity(intent);	
	            owner.setPackageType(1);		//	重置类型
			}else {
				if (owner.bonus.getBonus_type() == 2) {
					Intent intent = new Intent(owner.context, PackageDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("is_package", 1);
					bundle.putString("dync_id",owner.bonus.getDync_id());
					intent.putExtras(bundle);
		            owner.context.startActivity(intent);
				}else {
                    // The StickPackageDialog is created once per owner and refreshed with the new
                    // bonus on later successes, then shown either way.
                    if(owner.shopDialog==null){
					 owner.shopDialog = new StickPackageDialog(owner.context,info);}
				    else{
				    owner.shopDialog.update(owner.context,info);}
					owner.shopDialog.show();
				}
			}
			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		
	}

	/**
	 * Swaps the open button for the spinner; onSuccessCode hides the spinner again but leaves the
	 * button hidden, as the dialog is dismissed anyway.
	 */
	@Override
	public void loadData() {
		owner.openButton.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onRequestError() {
		owner.dismiss();
		//  来源于动态
		if ((Activity) owner.context instanceof MainActivity) {		
			((MainActivity)owner.context).dyncFragment.removeBonus(owner.bonus.get_id());
		}
		try{
			String code = result.code;
			// Codes 100186 and 100221 store the bonus with status -1 and show the fail dialog,
			// reused like shopDialog; 100185 and 100174 store it with status 1 and open a detail
			// screen; any other code does nothing beyond the dismissal.
			if (code.equals("100186") || code.equals("100221")) {
                Logger2.info("AAA", "Failure---- 抢完了-----");
				BonusDao.saveBonus(owner.bonus, owner.getUserId(),-1);
				if (null == owner.failDialog) {
					owner.failDialog = new ShopStickFailDialog(owner.context, owner.bonus);
				}else {
					owner.failDialog.update(owner.context, owner.bonus);
				}
				owner.failDialog.show();
			}else if (code.equals("100185") || code.equals("100174")) {
				BonusDao.saveBonus(owner.bonus, owner.getUserId(),1);
				Intent intent;
				// bonus_type 2 opens PackageDetailActivity, anything else
				// PackageDetailNormalActivity; both get is_package 1 and the bonus's dync_id.
				if (owner.bonus.getBonus_type() == 2) {
					intent = new Intent(owner.context, PackageDetailActivity.class);
				}else {
					intent = new Intent(owner.context, PackageDetailNormalActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("is_package", 1);
				bundle.putString("dync_id", owner.bonus.getDync_id());
				intent.putExtras(bundle);
				owner.context.startActivity(intent);
			}
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		
	}
	
}
