/*
 * Opens DetailActivity for one entry of a FindFragmentAdapter list, passing the entry's id under
 * "dync_id".
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.DetailActivity;

/**
 * 点击发现列表项响应事件
 */
class FindItemClickListener implements View.OnClickListener {
    final FindFragmentAdapter outer;
    private final int position;

    FindItemClickListener(FindFragmentAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

    	Intent it;
        // Only entries whose status is 1 open; for any other status the tap does nothing.
        if (outer.items.get(position).getStatus() == 1) {
            it = new Intent(outer.context, DetailActivity.class);
            it.putExtra("dync_id", outer.items.get(position).get_id());
            outer.context.startActivity(it);
        }
    }
}
