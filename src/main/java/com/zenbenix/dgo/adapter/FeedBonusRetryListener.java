/*
 * A RequestTask.Callback whose run repeats adapter.receiveBonus with the bonus id and context
 * captured at construction.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class FeedBonusRetryListener implements RequestTask.Callback {
    private final String bonusId;
    private final Context context;
    final FindFeedAdapter adapter;

    FeedBonusRetryListener(FindFeedAdapter adapter, String bonusId, Context context) {
        this.adapter = adapter;
        this.bonusId = bonusId;
        this.context = context;
    }

    @Override
    public void run() {
        adapter.receiveBonus(bonusId, context);
    }

}
