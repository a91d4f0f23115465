package com.zenbenix.dgo.httputils;

/**
 * Takes the page before the chatType, matching the argument order run() uses for
 * getNotPaidOutBonusList.
 */
class GetNotPaidOutBonusListRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String chatType;
    private final int page;

    GetNotPaidOutBonusListRetry(int page, String chatType, RequestTask callback)
    {
        this.page = page;
        this.chatType = chatType;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNotPaidOutBonusList(this.page, this.chatType, this.callback);
    }
}
