package com.zenbenix.dgo.httputils;

/**
 * The four ints go to updateMsgNotice in constructor order. Swapping two of them compiles but
 * sends the wrong values.
 */
class UpdateMsgNoticeRetry implements RequestTask.Callback {
    UpdateMsgNoticeRetry(int message,int bonus,int noDisturb,int voice,RequestTask handler) {
        this.message = message;
        this.bonus = bonus;
        this.noDisturb = noDisturb;
        this.voice = voice;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.updateMsgNotice(message,bonus,noDisturb,voice,handler);
    }

    private final int message;
    private final int bonus;
    private final int noDisturb;
    private final int voice;
    private final RequestTask handler;
}
