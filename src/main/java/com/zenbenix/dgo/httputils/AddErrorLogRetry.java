package com.zenbenix.dgo.httputils;

/**
 * Arguments reach addErrorLog in constructor order: error, mobileVersion, mobileModel. All three are
 * Strings, so swapping two of them still compiles.
 */
class AddErrorLogRetry implements RequestTask.Callback {
    AddErrorLogRetry(String error,String mobileVersion,String mobileModel,RequestTask requesttask) {
        this.error = error;
        this.mobileVersion = mobileVersion;
        this.mobileModel = mobileModel;
        this.handler = requesttask;
    }

    @Override
    public void run() {
        HttpRequestApi.addErrorLog(error,mobileVersion,mobileModel,handler);
    }

    private final String error;
    private final String mobileVersion;
    private final String mobileModel;
    private final RequestTask handler;

}
