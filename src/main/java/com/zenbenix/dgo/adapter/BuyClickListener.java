package com.zenbenix.dgo.adapter;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    private final int position;
    final FindFeedAdapter adapter;

    BuyClickListener(FindFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tapped row's holder, so the grab locks this row and not the one bound last.
        adapter.holder = (FindFeedAdapter.FeedViewHolder) v.getTag();
        adapter.receiveBonus(adapter.feeds.get(position).getEx_02(), adapter.context);
    }

}
