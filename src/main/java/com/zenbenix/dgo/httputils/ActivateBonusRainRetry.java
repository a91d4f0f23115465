package com.zenbenix.dgo.httputils;

/**
 * Two ints and two Strings are passed to activateBonusRain in constructor order. Swapping
 * arguments of the same type compiles without any warning.
 */
class ActivateBonusRainRetry implements RequestTask.Callback {
    ActivateBonusRainRetry(int type,int num,String hasPassword,String password,RequestTask requesttask) {
        this.type = type;
        this.num = num;
        this.hasPassword = hasPassword;
        this.password = password;
        this.handler = requesttask;
    }

    @Override
    public void run() {
        HttpRequestApi.activateBonusRain(type,num,hasPassword,password,handler);
    }

    private final int type;
    private final int num;
    private final String hasPassword;
    private final String password;
    private final RequestTask handler;

}
