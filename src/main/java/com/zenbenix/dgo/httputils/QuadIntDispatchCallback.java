package com.zenbenix.dgo.httputils;

/**
 * The four ints go to updateMsgNotice in constructor order. Swapping two of them compiles but
 * sends the wrong values.
 */
class QuadIntDispatchCallback implements RequestTask.Callback {
    QuadIntDispatchCallback(int toMsgId,int toUserId,int msgType,int status,RequestTask handler) {
        this.toMsgId = toMsgId;
        this.toUserId = toUserId;
        this.msgType = msgType;
        this.status = status;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.updateMsgNotice(toMsgId,toUserId,msgType,status,handler);
    }

    private final int toMsgId;
    private final int toUserId;
    private final int msgType;
    private final int status;
    private final RequestTask handler;
}
