/*
 * Opens the action popup on a long press on the detail content, built from the current detail's
 * id, author id, text and status.
 */
package com.zenbenix.dgo.act;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class ContentLongClickListener
    implements View.OnLongClickListener
{

    final DetailActivity activity;

    ContentLongClickListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view)
    {
        (new LongClickActionView(activity.mContext, activity.dyncDetail.get_id(), activity.dyncDetail.getUser_id(), (new StringBuilder()).append(activity.dyncDetail.getText()).toString(), activity.dyncDetail.getStatus())).show();
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
