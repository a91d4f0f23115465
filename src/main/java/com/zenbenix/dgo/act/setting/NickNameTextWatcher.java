/*
 * Watches SetNickNameActivity's nickname field. It warns when the text is ten characters or longer
 * and shows the clear button only while the field holds text.
 */
package com.zenbenix.dgo.act.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zenbenix.dgo.utils.ToastUtils;

class NickNameTextWatcher implements TextWatcher {
    final SetNickNameActivity activity;
    NickNameTextWatcher(SetNickNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Runs on every change, so the "no more than ten characters" toast repeats for each edit
        // while the length stays at 10 or more, deletions included (for example 12 down to 11).
        if (activity.nickNameInput.length() >= 10) {
            ToastUtils.showToast("不能超过十个字哦", activity.mContext);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }
    @Override
    public void afterTextChanged(Editable s) {
        // The inner length check only ever sees non-empty text, so the button ends up VISIBLE for
        // any text and GONE for an empty field.
        if(!TextUtils.isEmpty(activity.nickNameInput.getText())){
            if(activity.nickNameInput.getText().toString().length()>0){
                activity.clearButton.setVisibility(View.VISIBLE);
            } else {
                activity.clearButton.setVisibility(View.GONE);
            }
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        
    }
    
}
