/*
 * Shows a toast on every text change while the length is above the stored content limit. It only
 * warns and never trims; the hard cap comes from the length filter that PublishActivity sets on
 * the edit box.
 */
package ixvitro.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

class PublishTextWatcher implements TextWatcher {
    final PublishActivity activity;

    PublishTextWatcher(PublishActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() > SharedPrefs.getDyncContent()){
            ToastUtils.showToast("字数不能超过" + SharedPrefs.getDyncContent() + "个", activity.mContext);
        }
    }
}
