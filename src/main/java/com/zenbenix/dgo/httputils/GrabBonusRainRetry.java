package com.zenbenix.dgo.httputils;

/**
 * run() calls grabBonusRain with the captured code every time it runs.
 */
class GrabBonusRainRetry implements RequestTask.Callback {
    GrabBonusRainRetry(String code, RequestTask handler) {
        this.code = code;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.grabBonusRain(code, handler);
    }

    private final String code;
    private final RequestTask handler;

}
