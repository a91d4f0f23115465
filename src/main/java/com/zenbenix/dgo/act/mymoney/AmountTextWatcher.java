package com.zenbenix.dgo.act.mymoney;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Trims the money field back whenever the amount entered so far fails
 * PayMoneyActivity.isValidAmount.
 */
class AmountTextWatcher implements TextWatcher {

    final PayMoneyActivity activity;

    AmountTextWatcher(final PayMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Empty text is left alone, which also keeps the substring below from ever getting a
        // length of zero.
        if (!TextUtils.isEmpty(activity.moneyEdit.getText().toString())) {
            final String content = activity.moneyEdit.getText().toString();
            // 输入不合法时去掉最后输入的字符
            if (!activity.isValidAmount(content)) {
                // Only the last character is dropped, e.g. a five-character entry keeps its first
                // four.
                final String newContent = content.substring(0,
                        content.length() - 1);
                activity.moneyEdit.setText(newContent);
            }
        }
    }
}
