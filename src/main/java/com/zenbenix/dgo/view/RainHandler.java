/*
 * Any message, whatever its code, ends the rain by dismissing BonusRainDialog.
 */
package com.zenbenix.dgo.view;

import android.os.Handler;
import android.os.Message;

class RainHandler extends Handler {
    @Override public void handleMessage(Message msg){
        BonusRainDialog.dismiss();
    }
}
