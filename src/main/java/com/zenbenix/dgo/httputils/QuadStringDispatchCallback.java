package com.zenbenix.dgo.httputils;

/**
 * Arguments reach addErrorLog in constructor order: paramInt, model, version. All three are
 * Strings, so swapping two of them still compiles.
 */
class QuadStringDispatchCallback implements RequestTask.Callback {
    QuadStringDispatchCallback(String paramInt,String model,String version,RequestTask requesttask) {
        this.paramInt = paramInt;
        this.model = model;
        this.version = version;
        this.handler = requesttask;
    }

    @Override
    public void run() {
        HttpRequestApi.addErrorLog(paramInt,model,version,handler);
    }

    private final String paramInt;
    private final String model;
    private final String version;
    private final RequestTask handler;

}
