/*
 * Handler that drives the bonus rain dialog on the looper of the thread that created it. Message 0
 * shows BonusRainDialog over AppConfig.currentActivity. Message 1 copies five values from msg.obj
 * into the dialog's static setters. Other codes are ignored.
 */
package com.zenbenix.dgo.base;

import android.os.Handler;
import android.os.Message;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.utils.TriggerType;
import com.zenbenix.dgo.view.BonusRainDialog;

import java.util.List;

class UiUpdateHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                BonusRainDialog.show(AppConfig.currentActivity);
                break;
            case 1:
                // msg.obj must be a List in this order: String data, String id, Long duration,
                // Long start time, TriggerType. Any other element type throws ClassCastException.
                List<Object> logStr = (List<Object>) msg.obj;
                String jsonData = (String) logStr.get(0);
                String bonusRainId = (String) logStr.get(1);
                long duration = (long) logStr.get(2);
                long startTime = (long) logStr.get(3) ;
                TriggerType triggerType = (TriggerType)logStr.get(4);

                BonusRainDialog.setJsonData(jsonData);
                BonusRainDialog.setBonusRainId(bonusRainId);
                BonusRainDialog.setStartTime(startTime);
                BonusRainDialog.setDuration(duration);
                BonusRainDialog.setTriggerType(triggerType);
                break;
            default:

                break;

        }
    }
}
