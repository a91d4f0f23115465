/*
 * A request callback whose run calls ConversationBonusAdapter.requestBonus again with the same
 * bonus id, context and view it was built with.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class BonusRequestCallback implements RequestTask.Callback {
    final ConversationBonusAdapter adapter;
    private final String bonusId;
    private final Context context;
    private final View view;

    BonusRequestCallback(ConversationBonusAdapter adapter, String bonusId, Context context, View view) {
        this.adapter = adapter;
        this.bonusId = bonusId;
        this.context = context;
        this.view = view;
    }
    @Override
    public void run() {
        adapter.requestBonus(bonusId, context, view);
    }
}
