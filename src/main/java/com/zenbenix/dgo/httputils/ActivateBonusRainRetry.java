/*
 * Keeps the arguments of one activateBonusRain call so that each run() sends the same request
 * again.
 */
package com.zenbenix.dgo.httputils;

class ActivateBonusRainRetry implements RequestTask.Callback {
    ActivateBonusRainRetry(int type,int num,String toUserId,String text,RequestTask requesttask) {
        this.type = type;
        this.num = num;
        this.toUserId = toUserId;
        this.text = text;
        this.handler = requesttask;
    }

    @Override
    public void run() {
        // Passes type before num; both are ints, so swapping them still compiles.
        HttpRequestApi.activateBonusRain(type,num,toUserId,text,handler);
    }

    private final int type;
    private final int num;
    private final String toUserId;
    private final String text;
    private final RequestTask handler;

}
