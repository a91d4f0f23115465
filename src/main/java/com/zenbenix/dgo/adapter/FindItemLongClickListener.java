/*
 * On a long press, shows a LongClickActionView for one entry of a FindFragmentAdapter list, built
 * from the entry's id, owner user id and status.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class FindItemLongClickListener implements View.OnLongClickListener {
    final FindFragmentAdapter outer;
    private final int position;

    FindItemLongClickListener(FindFragmentAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = outer.context;
        String id = outer.items.get(position).get_id();
        String user_id = outer.items.get(position).getUser_id();
        int status = outer.items.get(position).getStatus();
        new LongClickActionView(
                context, id, user_id, status).show();
        // Returning true consumes the long press, so no ordinary click is delivered when the
        // finger lifts.
        return true;
    }
}
