/*
 * Shows a toast on each change that leaves the field at 150 characters or more; the other two
 * hooks do nothing.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenbenix.dgo.utils.ToastUtils;

class EditTextWatcher implements TextWatcher {

    final MyEditText editText;
    private final Context context;

    EditTextWatcher( MyEditText editText, Context context ){
        this.editText=editText;
        this.context=context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from the wrapped field's editText, not from s.
        int length =editText.editText.length();
        // The >= test repeats the toast on every such change, e.g. typing a 151st character or
        // deleting from 151 down to 150.
        if(length >=150){
            ToastUtils.showToast("不能超过150个字哦", context);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
