/*
 * Created by RongImHelper.reportEvent as the handler for each bonus-rain report. It stores the
 * trigger's type, code, time and target so the response can update local state. All of that work
 * happens in onRequestError; onSuccessCode and loadData are empty.
 */
package com.zenbenix.dgo.base;

import android.content.Context;

import com.zenbenix.dgo.config.RainTriggerConfig;
import com.zenbenix.dgo.database.RainDatabase;
import com.zenbenix.dgo.database.SeriseDatabase;
import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Reports a trigger to the server and stores the local trigger state
 * unless the response code is "-1".
 *
 */
class SyncTask extends RequestTask {

    private final int type;
    private final int resultCode;
    private final long timestamp;
    private final String target;

    SyncTask(Context context, boolean showDialog, int type,
                    int resultCode, long timestamp, String target) {
        super(context, showDialog);
        this.type = type;
        this.resultCode = resultCode;
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public void onSuccessCode() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {
        // result comes from RequestTask. Type 1 code 1 stores the chat-room keyword time, and code
        // 2 the length time. Type 2 code 1 stores the private keyword time, code 3 saves the rain
        // time, and code 4 deletes the series record for the target. Any other pair changes
        // nothing.
        if (!result.code.equals("-1")) {
            if (type == 1) {
                switch (resultCode) {
                    case 1:
                        RainTriggerConfig.setChatroomKeywordTime(timestamp);
                        break;
                    case 2:
                        RainTriggerConfig.setChatroomLengthTime(timestamp);
                        break;
                }
            } else if (type == 2) {
                switch (resultCode) {
                    case 1:
                        RainTriggerConfig.setPrivateKeywordTime(timestamp);
                        break;
                    case 3:
                        RainDatabase.saveRain(target, timestamp);
                        break;
                    case 4:
                        SeriseDatabase.deleteSerise(target);
                        break;
                }
            }
        }
    }

}
