/*
 * Callback whose run() sends HttpRequestApi.payOrder again with the order number and RequestTask
 * captured at construction, one request per call.
 */
package com.zenbenix.dgo.httputils;

class PayOrderRetry implements RequestTask.Callback {
    PayOrderRetry(String orderNum, RequestTask handler) {
        this.orderNum = orderNum;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.payOrder(orderNum, handler);
    }

    private final String orderNum;
    private final RequestTask handler;

}
