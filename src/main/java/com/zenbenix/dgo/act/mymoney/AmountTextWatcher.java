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
    private int changeEnd;

    AmountTextWatcher(final PayMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
        changeEnd = count > 0 ? start + count : -1;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Empty text is left alone, which also keeps the deletion below within the text.
        if (!TextUtils.isEmpty(activity.moneyEdit.getText().toString())) {
            final String content = activity.moneyEdit.getText().toString();
            // 输入不合法时去掉最后输入的字符
            if (!activity.isValidAmount(content)) {
                // The last character just inserted is dropped (else the last one); the deletion
                // fires this watcher again until the amount is valid.
                final int end = changeEnd > 0 ? changeEnd : content.length();
                s.delete(end - 1, end);
            }
        }
    }
}
