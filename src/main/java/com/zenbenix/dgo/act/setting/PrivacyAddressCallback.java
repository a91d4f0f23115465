/*
 * Runs after PrivacyActivity's show-address request returns. It flips locationSwitch and saves
 * dync_show_address as the switch's state before the flip.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

class PrivacyAddressCallback extends RequestTask {
	final PrivacyActivity activity;
    PrivacyAddressCallback(PrivacyActivity activity,Context context, RequestTask.Callback callback,
            View lockingView){
        super(context,callback, lockingView);
        this.activity = activity;
        
    }
    
    @Override
    public void onSuccessCode() {
        // Example: a selected switch saves true and becomes unselected; an unselected one saves
        // false and becomes selected, so a saved true goes with a deselected switch.
        if(activity.locationSwitch.isSelected()){
            SharedPrefs.saveBoolean("dync_show_address", true);
            activity.locationSwitch.setSelected(false);
        }else{
            SharedPrefs.saveBoolean("dync_show_address", false);
            activity.locationSwitch.setSelected(true);
        }
    }
 
    @Override
    public void loadData() {
        

    }
    @Override
    public void onRequestError() {
        
        
    }
}
