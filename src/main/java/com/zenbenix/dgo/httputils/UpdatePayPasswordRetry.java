/*
 * Callback whose run() resends HttpRequestApi.updatePayPassword with the previous and new
 * passwords and the RequestTask captured at construction; each run() sends one request.
 */
package com.zenbenix.dgo.httputils;

class UpdatePayPasswordRetry implements RequestTask.Callback {
    UpdatePayPasswordRetry(String prevPwd, String newPwd, RequestTask handler) {
        this.prevPwd = prevPwd;
        this.newPwd = newPwd;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.updatePayPassword(prevPwd, newPwd, handler);
    }

    private final String prevPwd;
    private final String newPwd;
    private final RequestTask handler;

}
