package com.zenbenix.dgo.httputils;

/**
 * Two ints and two Strings are passed to activateBonusRain in constructor order. Swapping
 * arguments of the same type compiles without any warning.
 */
class IntIntStringStringDispatchCallback implements RequestTask.Callback {
    IntIntStringStringDispatchCallback(int paramInt1,int paramInt2,String model,String version,RequestTask requesttask) {
        this.paramInt1 = paramInt1;
        this.paramInt2 = paramInt2;
        this.model = model;
        this.version = version;
        this.handler = requesttask;
    }

    @Override
    public void run() {
        HttpRequestApi.activateBonusRain(paramInt1,paramInt2,model,version,handler);
    }

    private final int paramInt1;
    private final int paramInt2;
    private final String model;
    private final String version;
    private final RequestTask handler;

}
