// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat SDK), billing: WeChat answers a payment
// request by opening the app's <package>.wxapi.WXPayEntryActivity with its answer, and handleIntent on
// that intent hands the answer (a PayResp) to the event handler: errCode -2 (cancelled, not paid),
// unless a test called answerPaidForTests(true) (errCode 0). Intents that are no WeChat answer are
// ignored (handleIntent returns false).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile boolean answerPaid;

    /** Test hook: only a test may make WeChat answer that the payment went through. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent();
                answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                answer.putExtra(EXTRA_COMMAND_TYPE, req.getType());
                answer.putExtra(EXTRA_ERR_CODE, answerPaid ? 0 : -2);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != 5) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
