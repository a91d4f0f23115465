/*
 * Shows red-packet messages as a left bubble when received and a right bubble when sent, each with
 * a type label, and starts the claim when one is tapped. A tap first looks the packet up in
 * BonusDao for the current user. A stored status of 1 opens a detail screen, any other stored
 * status shows the empty dialog, and no record sends a claim request through requestBonus.
 * BonusResponseHandler answers that request. It reads conversationKind and sourceId from this
 * object and creates or reuses its three dialog fields, so handleItemClick sets conversationKind
 * and context before any request goes out.
 */
package com.belretix.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.act.mypackage.PackageSecretlyDetailActivity;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.RedPackageStickDialog;
import com.zenbenix.dgo.view.ShopStickDialog;
import com.zenbenix.dgo.view.ShopStickFailDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.zenbenix.dgo.utils.Logger2;
import com.belretix.message.RedPackageMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 红包信息的显示及处理逻辑
 */
@ProviderTag(messageContent = RedPackageMessage.class)
public class RedPackageMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Index 0 is the fallback label, and indices 1 to 5 match message types 1 to 5 in
     * bindRedPackageItem. Indices 3 and 5 hold the same text.
     */
    private String[] bonusLabels = new String[]{"红包", "商家专用", "单品专用", "平台通用","广场通用红包","平台通用"};
    /**
     * Set on each click: 2 when the tapped message is outside a chat room, 1 inside one.
     * BonusResponseHandler reads it to pick the detail screen and the dialog's package type.
     */
    int conversationKind;
    /**
     * BonusResponseHandler passes it to the pending dialog.
     */
    String sourceId;

    /**
     * Set in newView, then replaced with the clicked view's context on each click.
     */
    Context context;
    /**
     * Each dialog is created once and then refreshed with update, both here and in
     * BonusResponseHandler, so it always shows the latest packet.
     */
    RedPackageStickDialog resultDialog;
    ShopStickFailDialog emptyDialog;
    ShopStickDialog pendingDialog;

    class RedPackageViewHolder {
        View leftBg, rightBg;            //其他人的红包的左边和我的红包的右边
        TextView mineText;            //我的红包描述
        TextView otherText;            //其他人的红包描述
        TextView leftTip;
        TextView rightTip;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.red_package_message, null);
        RedPackageViewHolder viewHolder = new RedPackageViewHolder();
        viewHolder.leftBg = view.findViewById(R.id.package_left_bg);
        viewHolder.rightBg = view.findViewById(R.id.package_right_bg);
        viewHolder.otherText = (TextView) view.findViewById(R.id.other_describe);
        viewHolder.mineText = (TextView) view.findViewById(R.id.mine_describe);
        viewHolder.leftTip = (TextView) view.findViewById(R.id.tip_left);
        viewHolder.rightTip = (TextView) view.findViewById(R.id.tip_right);
        view.setTag(viewHolder);
        return view;
    }

    public void bindRedPackageItem(View v, int position, RedPackageMessage content, UIMessage data) {
        RedPackageViewHolder viewHolder = (RedPackageViewHolder) v.getTag();

        // Only one side is visible per binding. A view first bound to a sent packet and later to a
        // received one therefore hides the stale side.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.leftBg.setVisibility(View.GONE);
            viewHolder.leftTip.setVisibility(View.GONE);
            viewHolder.rightBg.setVisibility(View.VISIBLE);
            viewHolder.rightTip.setVisibility(View.VISIBLE);
            // Concatenation turns a null description into the text "null".
            viewHolder.mineText.setText(content.getDescribe() + "");
            // Types 1 to 5 pick the bonusLabels entry at the same index. Any other value, such as
            // 0 or 6, gets bonusLabels[0]; for example, type 4 shows bonusLabels[4].
            switch (content.getType()) {
                case 1:
                    viewHolder.rightTip.setText(bonusLabels[1]);
                    break;
                case 2:
                    viewHolder.rightTip.setText(bonusLabels[2]);
                    break;
                case 3:
                    viewHolder.rightTip.setText(bonusLabels[3]);
                    break;
                case 4:
                    viewHolder.rightTip.setText(bonusLabels[4]);
                    break;
                case 5:
                    viewHolder.rightTip.setText(bonusLabels[5]);
                    break;
                default:
                    viewHolder.rightTip.setText(bonusLabels[0]);
                    break;
            }
        } else {
            viewHolder.leftBg.setVisibility(View.VISIBLE);
            viewHolder.leftTip.setVisibility(View.VISIBLE);
            viewHolder.rightBg.setVisibility(View.GONE);
            viewHolder.rightTip.setVisibility(View.GONE);
            viewHolder.otherText.setText(content.getDescribe() + "");
            // Same mapping as the sent branch, applied to the left tip.
            switch (content.getType()) {
                case 1:
                    viewHolder.leftTip.setText(bonusLabels[1]);
                    break;
                case 2:
                    viewHolder.leftTip.setText(bonusLabels[2]);
                    break;
                case 3:
                    viewHolder.leftTip.setText(bonusLabels[3]);
                    break;
                case 4:
                    viewHolder.leftTip.setText(bonusLabels[4]);
                    break;
                case 5:
                    viewHolder.leftTip.setText(bonusLabels[5]);
                    break;
                default:
                    viewHolder.leftTip.setText(bonusLabels[0]);
                    break;
            }
        }
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage data) {
        bindRedPackageItem(v, position, (RedPackageMessage) content, data);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((RedPackageMessage) data);
    }

    public Spannable buildSummary(RedPackageMessage data) {
        return new SpannableString("[红包]" + data.getDescribe());
    }

    @Override
    public void onItemClick(View v, int position, MessageContent content, UIMessage data) {
        handleItemClick(v, position, (RedPackageMessage) content, data);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage data) {
        handleItemLongClick(view, position, (RedPackageMessage) content, data);
    }

    public void handleItemClick(View view, int position, RedPackageMessage content, UIMessage data) {
        // Looked up by packet id and the current user. BonusResponseHandler saves records under
        // the same user id after a request.
        BonusData bonusData = BonusDao.getBonus(content.getRepackageId(), getUserId());
        // Later dialogs and activities use the clicked view's context rather than the one from
        // newView.
        context = view.getContext();

        /**
         * 设置点击判断的根据
         */
        view.setClickable(false);

        // Any conversation type other than CHATROOM gives 2; a chat room gives 1.
        if (data.getConversationType() != Conversation.ConversationType.CHATROOM) {
            conversationKind = 2;
        } else {
            conversationKind = 1;
        }

        if (bonusData != null) {
            // Only status 1 opens a detail screen. The statuses -1, -2 and -3 that
            // BonusResponseHandler saves all lead to the empty dialog below.
            if (bonusData.getStatue() == 1) {
                Intent intent = null;
                // Same screen choice as BonusResponseHandler: bonus_type 2 takes priority over the
                // conversation kind.
                if(bonusData.getBonus_type() == 2){
                    intent = new Intent(context, PackageDetailActivity.class);
                }else{
                    if (conversationKind == 2) {
                        intent = new Intent(context, PackageSecretlyDetailActivity.class);
                    } else {
                        intent = new Intent(context, PackageDetailNormalActivity.class);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("is_package", 1);
                bundle.putString("dync_id", bonusData.getDync_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                if (emptyDialog == null) {
                    emptyDialog = new ShopStickFailDialog(context, bonusData);
                } else {
                    emptyDialog.update(context, bonusData);
                }
                emptyDialog.show();
            }
            // On the cached path the bubble is enabled again here. On the request path,
            // BonusResponseHandler enables it when the reply arrives.
            view.setClickable(true);
        } else {
            // 数据库中不存在则request
            requestBonus(content.getRepackageId(), view.getContext(), view);
        }
    }

    public void handleItemLongClick(View view, int position, RedPackageMessage content, UIMessage data) {

    }

    /**
     * Keeps v disabled until BonusResponseHandler handles the reply, and builds a new client and
     * handler on each call. BonusRequestCallback holds the same arguments, so running it repeats
     * this request.
     */
    public void requestBonus(String bonusId, final Context context, final View v) {
        v.setClickable(false);
        HttpRequestParams rp = new HttpRequestParams(context);
        AsyncHttpClient client = new AsyncHttpClient();
        HttpRequestParams httpRequestParams = new HttpRequestParams(context);
        // The user id and the packet id are the two posted parameters. bonusId + "" sends "null"
        // when the id is null.
        httpRequestParams.put("user_id", getUserId());
        httpRequestParams.put("bonus_id", bonusId + "");

        Logger2.log("AAA", "user_id::" + getUserId() + "-----bonus_id::" + bonusId);

        // v is both the RequestTask view and the clicked view the handler toggles. false means no
        // progress dialog is shown.
        client.post("https://www.shop.example/Home/Bonus/testBonus.html", httpRequestParams, new BonusResponseHandler(this, context, new BonusRequestCallback(this, bonusId, context, v), v, false, v, context, bonusId));
    }

    /**
     * Reads the id from SharedPrefs on each call, so a change of user applies to the next lookup
     * and request.
     */
    protected String getUserId() {
        return SharedPrefs.getUserId();
    }

    protected String getDeviceId() {
        return SharedPrefs.loadString("device_id", "");
    }

    protected String getUserToken() {
        return SharedPrefs.getLatitude();
    }

    protected String getUserPhone() {
        return SharedPrefs.getLongitude();
    }

    protected String getUserAvatar() {
        return SharedPrefs.getAddress();
    }

    public boolean isNullOrEmpty(String str) {
        // The literal text "null" also counts as empty.
        return TextUtils.isEmpty(str) || str.equals("null");
    }
}
