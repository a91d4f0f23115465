package com.zenbenix.dgo.adapter;

import android.view.View;

class ZanClickListener2 implements View.OnClickListener {
    private final int position;
    final FindFeedAdapter adapter;

    ZanClickListener2(FindFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.likeItem(position, adapter.holder.zanArea);
    }

}
