/*
 * When the rain dialog closes, clears rainList, cancels the pending tick and end message on
 * rainHandler, then passes the grab count and total to RedPackageRainDialog before showing it.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;
import android.content.DialogInterface;

class RainDismissListener implements DialogInterface.OnDismissListener {

    private final Activity activity;

    RainDismissListener( Activity activity ){ this.activity=activity; }

    @Override public void onDismiss( DialogInterface dialog ){
        BonusRainDialog.rainList=null;
        BonusRainDialog.rainHandler.removeCallbacksAndMessages(null);
        RedPackageRainDialog.setTotalMoney(BonusRainDialog.totalAmount);
        RedPackageRainDialog.setPackageCount(BonusRainDialog.count);
        RedPackageRainDialog.show(activity);
    }
}
