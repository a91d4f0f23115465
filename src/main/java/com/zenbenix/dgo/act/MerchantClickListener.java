/*
 * Opens MerchantActivity for the author of the current detail, passing that user id as the
 * to_user_id extra.
 */
package com.zenbenix.dgo.act;

import android.content.Intent;
import android.view.View;

class MerchantClickListener
    implements View.OnClickListener
{

    final DetailActivity activity;

    MerchantClickListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.mContext, MerchantActivity.class);
        // dyncDetail is read at click time, so the detail must already be loaded when this is
        // clicked.
        intent.putExtra("to_user_id", activity.dyncDetail.getUser_id());
        activity.mContext.startActivity(intent);
    }
}
