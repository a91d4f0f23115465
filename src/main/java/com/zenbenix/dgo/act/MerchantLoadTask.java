/*
 * Loads a merchant's user detail and then either forwards to the shop detail screen or shows the
 * profile. A -1 in ex_02 posts message 3 to the activity's handler, which hides the follow button.
 * When ex_07 is 1, the shop data is parsed and bundled with the shop id, the shop screen is
 * started and this activity finishes. Otherwise the scroll view and chat button are shown and the
 * views are filled. In both branches, the name, icon, id and ex_07 are then saved through UserDao.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.entity.ShopData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MerchantLoadTask extends RequestTask {
  final MerchantActivity activity;

  MerchantLoadTask(MerchantActivity merchantActivity, Context context) {
    super(context);
    activity = merchantActivity;
  }

  @Override
  public void onSuccessCode() {
    try {
      activity.userDetail = result.getUserDetailData(activity.mContext);
      if (activity.userDetail.getEx_02() == -1) {
        // Sent as a message, so the button is hidden when MerchantHandler processes it rather than
        // at once.
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
      }
      if (activity.userDetail.getEx_07() == 1) {
        ShopData shopData = result.getShopData(activity.mContext);
        activity.intent = new Intent(activity.mContext, ShopDetailMsgActivity.class);
        activity.bundle = new Bundle();
        activity.bundle.putString("to_user_id", activity.userDetail.getShop_id());
        activity.bundle.putSerializable("shopData", shopData);
        activity.intent.putExtras(activity.bundle);
        activity.startActivity(activity.intent);
        activity.finish();
      } else {
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.chatButton.setVisibility(View.VISIBLE);
        activity.updateViews();
      }
      // Still runs after finish(), because finish only schedules the close, so the user record is
      // saved in both branches.
      UserDao.add(activity.userDetail.getName(), activity.userDetail.getIcon(), activity.userDetail.get_id(),
          activity.userDetail.getEx_07());
    } catch (JSONException e) {
      // A parse error skips every step after it, including the UserDao save, and shows a toast
      // instead.
      e.printStackTrace();
      Toast.makeText(activity.mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
    } catch (JsonSyntaxException e1) {
      e1.printStackTrace();
      Toast.makeText(activity.mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void loadData() {}

  @Override
  public void onRequestError() {}
}
