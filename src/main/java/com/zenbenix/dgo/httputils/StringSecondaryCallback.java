package com.zenbenix.dgo.httputils;

/**
 * run() calls grabBonusRain with the captured sn every time it runs.
 */
class StringSecondaryCallback implements RequestTask.Callback {
    StringSecondaryCallback(String sn, RequestTask handler) {
        this.sn = sn;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.grabBonusRain(sn, handler);
    }

    private final String sn;
    private final RequestTask handler;

}
