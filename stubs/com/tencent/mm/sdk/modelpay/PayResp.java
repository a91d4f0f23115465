// Stand-in for com.tencent.mm.sdk.modelpay.PayResp (WeChat SDK): the answer to a PayReq (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
