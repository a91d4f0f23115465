/*
 * Captures four notice settings and a handler, so each run() repeats updateMsgNotice with the same
 * values.
 */
package com.zenbenix.dgo.httputils;

class UpdateMsgNoticeRetry implements RequestTask.Callback {
    UpdateMsgNoticeRetry(int message,int noDisturb,int voice,int vibration,RequestTask handler) {
        this.message = message;
        this.noDisturb = noDisturb;
        this.voice = voice;
        this.vibration = vibration;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Arguments go in constructor order: message, noDisturb, voice, vibration, then the
        // handler.
        HttpRequestApi.updateMsgNotice(message,noDisturb,voice,vibration,handler);
    }

    private final int message;
    private final int noDisturb;
    private final int voice;
    private final int vibration;
    private final RequestTask handler;
}
