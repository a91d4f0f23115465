package com.zenbenix.dgo.act;

import android.content.Context;
import android.content.DialogInterface;

import com.zenbenix.dgo.base.ActivityStack;

/**
 * "确认" of the exit dialog: closes the dialog and finishes every open activity.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  private final Context context;

  ExitConfirmListener(MainActivity mainActivity, Context context) {
    activity = mainActivity;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    ActivityStack.getInstance().finishAllActivities(context);
  }
}
