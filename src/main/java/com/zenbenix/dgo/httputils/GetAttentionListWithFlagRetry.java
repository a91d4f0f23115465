package com.zenbenix.dgo.httputils;

/**
 * Captures the page and flag so run() repeats getAttentionListWithFlag, passing the page
 * first.
 */
class GetAttentionListWithFlagRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final boolean flag;
    private final int page;

    GetAttentionListWithFlagRetry(int page, boolean flag, RequestTask callback)
    {
        this.page = page;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getAttentionListWithFlag(this.page, this.flag, this.callback);
    }
}
