/*
 * Shows a toast when a change leaves the comment field at exactly 1200 characters; the before and
 * after hooks do nothing.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenbenix.dgo.utils.ToastUtils;

class CommentTextWatcher implements TextWatcher {

    final MyCommentEditText editText;
    private final Context context;

    CommentTextWatcher( MyCommentEditText editText,Context context ){
        this.editText=editText;
        this.context=context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from the wrapped field's editText, not from s.
        int length =editText.editText.length();
        // The test is for equality, so the toast shows only when a change leaves exactly 1200
        // characters, not when one jumps past it.
        if(length == 1200){
            ToastUtils.showToast("不能超过1200个字哦", context);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
