/*
 * Runs after PrivacyActivity's contact-visibility request returns. It flips contactSwitch, saves
 * CONTACT_VISIBLE as the switch's old state and sets the description for the new state.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.PrefKeys;
import com.zenbenix.dgo.utils.SharedPrefs;

class PrivacyContactCallback extends RequestTask {
	final PrivacyActivity activity;
    PrivacyContactCallback(PrivacyActivity activity,Context context, RequestTask.Callback callback,
            View lockingView){
        super(context,callback, lockingView);
        this.activity = activity;
    }
    
    @Override
    public void onSuccessCode() {
        // A selected switch saves true, becomes unselected and shows text saying phone contacts
        // cannot see the user once it is off; the other branch does the reverse.
        if(activity.contactSwitch.isSelected()){
            SharedPrefs.saveBoolean(PrefKeys.CONTACT_VISIBLE, true);
            activity.contactSwitch.setSelected(false);
            activity.contactDesc.setText("关闭后，手机通讯录朋友不可见");
        }else{
            SharedPrefs.saveBoolean(PrefKeys.CONTACT_VISIBLE, false);
            activity.contactSwitch.setSelected(true);
            activity.contactDesc.setText("打开后，手机通讯录朋友可见");
        }
        
    }
    
    
    @Override
    public void loadData() {
        

    }
    @Override
    public void onRequestError() {
        
        
    }
}
