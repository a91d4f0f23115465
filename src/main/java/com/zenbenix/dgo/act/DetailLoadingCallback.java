/*
 * Handles a tapped phone number on the detail screen by showing the phone action dialog. The
 * dialog is created once and then reused for later numbers.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.view.SelectPhoneActionDialog;

class DetailLoadingCallback extends DetailActivity.PhoneClickCallback
{

    final DetailActivity activity;

    DetailLoadingCallback(DetailActivity activity)
    {
        // PhoneClickCallback is an inner class of DetailActivity, so its constructor needs the
        // enclosing instance supplied by this qualified super call.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onPhoneClick(String s)
    {
        if (activity.inputDialog == null)
        {
            activity.inputDialog = new SelectPhoneActionDialog(activity.mContext, s);
        } else
        {
            activity.inputDialog.setPhone(s);
        }
        activity.inputDialog.show();
    }
}
