/*
 * Request callback for the send-status screen. It decodes MyPackageGiveData into the activity,
 * binds it and configures the claim button. On success the watermark becomes shuiyin, and a
 * non-contributor sees an active 立即领取 button. On an error response, codes 100295, 100294 and
 * 100296 still carry data: each binds it and grays the button with its own label, and only 100295
 * also switches to the shuiyin_2 watermark. In every branch that binds data, is_contributor 1
 * hides the button, and an error without a code finishes the activity.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class SendStatusCallback extends RequestTask {
  final MyPackageSendStatusActivity activity;

  SendStatusCallback(MyPackageSendStatusActivity activity, Context mContext) {
    super(mContext);
    this.activity = activity;
  }

  @Override
  public void onSuccessCode() {
    // Stored before parsing, so statusCode is set even when decoding fails.
    this.activity.statusCode = result.code;
    try {
      this.activity.giveData = result.getMyPackageGiveData(this.activity.mContext);
      this.activity.bindData();
      this.activity.watermarkLayout.setBackgroundResource(R.drawable.shuiyin);
      // Only is_contributor 1 hides the button; any other value shows it with the claim label.
      if (this.activity.giveData.getIs_contributor() == 1) {
        this.activity.getBonusButton.setVisibility(View.GONE);
      } else {
        this.activity.getBonusButton.setText("立即领取");
        this.activity.getBonusButton.setBackgroundResource(R.drawable.bg_myinfo_backlogin);
        this.activity.getBonusButton.setVisibility(View.VISIBLE);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (JsonSyntaxException e2) {
      e2.printStackTrace();
    }
  }

  @Override
  public void onRequestError() {
    // A null code finishes the activity without binding anything.
    this.activity.statusCode = result.code;
    if (this.activity.statusCode != null) {
      try {
        // Codes other than the three handled below leave the screen unchanged.
        if (result.code.equals("100295")) {
          this.activity.giveData = result.getMyPackageGiveData(this.activity.mContext);
          this.activity.bindData();
          // Only this code changes the watermark, to shuiyin_2.
          this.activity.watermarkLayout.setBackgroundResource(R.drawable.shuiyin_2);
          if (this.activity.giveData.getIs_contributor() == 1) {
            this.activity.getBonusButton.setVisibility(View.GONE);
          } else {
            this.activity.getBonusButton.setText("已领取");
            // setBackgroundColor replaces the drawable background that the success path sets.
            this.activity.getBonusButton.setBackgroundColor(this.activity.getResources().getColor(R.color.gray));
            this.activity.getBonusButton.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.getBonusButton.setVisibility(View.VISIBLE);
          }
        } else if (result.code.equals("100294")) {
          this.activity.giveData = result.getMyPackageGiveData(this.activity.mContext);
          this.activity.bindData();
          if (this.activity.giveData.getIs_contributor() == 1) {
            this.activity.getBonusButton.setVisibility(View.GONE);
          } else {
            this.activity.getBonusButton.setText("红包已过期");
            this.activity.getBonusButton.setBackgroundColor(this.activity.getResources().getColor(R.color.gray));
            this.activity.getBonusButton.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.getBonusButton.setVisibility(View.VISIBLE);
          }
        } else if (result.code.equals("100296")) {
          this.activity.giveData = result.getMyPackageGiveData(this.activity.mContext);
          this.activity.bindData();
          if (this.activity.giveData.getIs_contributor() == 1) {
            this.activity.getBonusButton.setVisibility(View.GONE);
          } else {
            this.activity.getBonusButton.setText("领取时间已过");
            this.activity.getBonusButton.setBackgroundColor(this.activity.getResources().getColor(R.color.gray));
            this.activity.getBonusButton.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.getBonusButton.setVisibility(View.VISIBLE);
          }
        }
      } catch (JSONException e) {
        // On a parse failure, bindData is skipped, and the previous giveData and button state
        // stay.
        e.printStackTrace();
      } catch (JsonSyntaxException e2) {
        e2.printStackTrace();
      }
    } else {
      this.activity.finish();
    }
  }

  @Override
  public void loadData() {
  }
}
