package com.zenbenix.dgo.httputils;

/**
 * The page value is fixed at construction, so each run() passes that same value to
 * getUserBonusList.
 */
class GetUserBonusListRetry implements RequestTask.Callback {
    GetUserBonusListRetry(int page, RequestTask handler) {
        this.page = page;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getUserBonusList(page, this.handler);
    }

    private final int page;
    private final RequestTask handler;
}
