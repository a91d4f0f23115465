/*
 * Renders red-packet messages that carry a shop name, amount and logo, and on tap fetches the
 * packet's detail from the server. newView inflates a layout that holds both a left and a right
 * variant and caches their views in a holder tag. fillSendPackageView shows the right variant for
 * sent messages and the left one otherwise, hiding the other side. A tap passes the message id to
 * HttpRequestApi together with a PackageSendCallback, which opens the next screen using the
 * context saved here.
 */
package com.belretix.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.belretix.message.SendMyPackageMessage;
import com.squareup.picasso.Picasso;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = SendMyPackageMessage.class)
public class SendPackageMessageProvider extends IContainerItemProvider.MessageProvider {
    /**
     * Set only in newView and read by loadShopLogo and the click callback, so both rely on newView
     * having run first; before that they would receive a null context.
     */
    Context context;

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        fillSendPackageView(v, position, (SendMyPackageMessage) data, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSendSummary((SendMyPackageMessage) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onPackageClick(view, position, (SendMyPackageMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        onPackageLongClick(view, position, (SendMyPackageMessage) content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.send_mypackage_message, null);
        SendPackageViewHolder holder = new SendPackageViewHolder();
        holder.packageLeftBg = view.findViewById(R.id.package_left_bg);
        holder.packageRightBg = view.findViewById(R.id.package_right_bg);
        holder.otherDescribe = (TextView) view.findViewById(R.id.other_describe);
        holder.mineDescribe = (TextView) view.findViewById(R.id.mine_describe);
        holder.tipLeft=(TextView)view.findViewById(R.id.tip_left);
        holder.tipRight=(TextView)view.findViewById(R.id.tip_right);
        holder.hongbaoLeft = (ImageView) view.findViewById(R.id.hongbao_left);
        holder.hongbaoRight = (ImageView) view.findViewById(R.id.hongbao_right);
        view.setTag(holder);
        return view;
    }

    class SendPackageViewHolder {
        View packageLeftBg;
        View packageRightBg;
        TextView tipLeft;
        TextView tipRight;

        TextView otherDescribe;
        TextView mineDescribe;
        ImageView hongbaoRight;
        ImageView hongbaoLeft;
    }

    public void fillSendPackageView(final View v,final int position,final SendMyPackageMessage sendContent,UIMessage uimessage) {
        SendPackageViewHolder holder = (SendPackageViewHolder) v.getTag();
        // Each row contains both variants, so every bind sets all four visibilities. Skipping one
        // would let a recycled row show both sides or the wrong side.
        if (uimessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.packageLeftBg.setVisibility(View.GONE);
            holder.tipLeft.setVisibility(View.GONE);
            holder.packageRightBg.setVisibility(View.VISIBLE);
            holder.tipRight.setVisibility(View.VISIBLE);
            //右侧
            holder.mineDescribe.setText(sendContent.getShopName() + "红包金额" + sendContent.getMoney() + "元");
            // Appending an empty string turns a null shop name into the text "null" instead of
            // passing null to setText.
            holder.tipRight.setText(sendContent.getShopName()+"");
            loadShopLogo(sendContent.getShopLogo(), holder.hongbaoRight, 100);
        } else {
            //左侧
            holder.packageLeftBg.setVisibility(View.VISIBLE);
            holder.tipLeft.setVisibility(View.VISIBLE);
            holder.packageRightBg.setVisibility(View.GONE);
            holder.tipRight.setVisibility(View.GONE);
            holder.tipLeft.setText(sendContent.getShopName()+"");
            holder.otherDescribe.setText(sendContent.getShopName() + "红包金额" + sendContent.getMoney() + "元");
            loadShopLogo(sendContent.getShopLogo(), holder.hongbaoLeft, 100);
        }
    }

    /**
     * Shows the default image when path is null or empty, so a recycled ImageView does not keep
     * the image it last showed.
     */
    public void loadShopLogo(String path, ImageView iv, int webSize) {
        if (!TextUtils.isEmpty(path)) {
            // The placeholder shows until the download finishes, and a new load into the same
            // ImageView replaces any earlier pending Picasso request for it.
            Picasso.with(context)
                    .load(path)
                     .placeholder(R.drawable.default_head_image)
                    .into(iv);
        } else {
            Picasso.with(context).cancelRequest(iv);
            iv.setImageResource(R.drawable.default_head_image);
        }
    }

    public Spannable buildSendSummary(SendMyPackageMessage content) {
        // Prefix, shop name, amount and unit are joined with no separators. For example, name "A"
        // and money "5" give the prefix, then "A5", then the unit.
        return new SpannableString("[赠送红包]" + content.getShopName()+ content.getMoney()+"元");
    }

    public void onPackageClick(View view, int position, SendMyPackageMessage content, UIMessage message) {
        // The response is handled by PackageSendCallback, which chooses and opens the status or
        // detail screen; this method itself shows nothing.
        HttpRequestApi.getUserBonusDetail(content.getId(), new PackageSendCallback(this, context));
    }

    public void onPackageLongClick(View view, int position, SendMyPackageMessage content, UIMessage message) {

    }

    protected String getClientId() {
        // Returns the user id stored in SharedPrefs.
        return SharedPrefs.getUserId();
    }

    protected String getDeviceId() {
        return SharedPrefs.loadString("device_id", "");
    }

    protected String getAppChannel() {
        return SharedPrefs.getLatitude();
    }

    protected String getAppVersionName() {
        return SharedPrefs.getLongitude();
    }

    protected String getOsVersion() {
        return SharedPrefs.getAddress();
    }

    /**
     * True for null, for the empty string and for the literal text "null", which is what
     * concatenating a null reference produces.
     */
    public boolean isEmptyOrNull(String str) {
        return (TextUtils.isEmpty(str) || str.equals("null")) ? true : false;
    }
}
