/*
 * Callback handed to the bonus request task. Its run() calls the provider's requestBonus with the
 * bonus id, context and view captured at construction, so running it sends the same request again.
 */
package com.belretix.provider;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class BonusRequestCallback implements RequestTask.Callback {
    final RedPackageMessageProvider provider;
    private final String bonusId;
    private final Context context;
    private final View view;

    BonusRequestCallback(RedPackageMessageProvider provider, String bonusId, Context context, View view) {
        this.provider = provider;
        this.bonusId = bonusId;
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        provider.requestBonus(bonusId, context, view);
    }
}
