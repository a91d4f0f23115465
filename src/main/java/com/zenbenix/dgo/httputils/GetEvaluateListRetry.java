package com.zenbenix.dgo.httputils;

/**
 * Captures the arguments for getEvaluateList. Fields are declared in another order, but run()
 * passes shopId, addTime, act, then type.
 */
class GetEvaluateListRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String shopId;
    private final int act;
    private final int type;
    private final String addTime;

    GetEvaluateListRetry(String shopId, String addTime, int act, int type, RequestTask callback)
    {
        this.shopId = shopId;
        this.addTime = addTime;
        this.act = act;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getEvaluateList(this.shopId, this.addTime, this.act, this.type, this.callback);
    }
}
