/*
 * Shows PackageMessage items as a centred card with a title, a description and an icon, and
 * summarizes them as a system label plus the description. newView inflates the card, stores a
 * holder in the tag and keeps the context. bindPackageItem, loadIcon and handleItemClick all rely
 * on that context, so newView must run first. A click routes by message type: type 1 opens
 * NotStickPackageActivity, and type 2 opens MyPackageTwoActivity only for a logged-in user.
 */
package com.belretix.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.NotStickPackageActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.belretix.message.PackageMessage;
import com.squareup.picasso.Picasso;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * PackageMessage信息的显示及处理逻辑
 */
@ProviderTag(centerInHorizontal = true,
        messageContent = PackageMessage.class,
        showSummaryWithName = false,
        showPortrait = false)
public class PackageMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Kept from newView; also used to start activities when the card is clicked.
     */
    Context context;

    class PackageViewHolder {
        TextView statusText;
        TextView contentText;
        ImageView iconView;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rong_package_message, null);
        PackageViewHolder viewHolder = new PackageViewHolder();
        viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
        viewHolder.statusText = (TextView) view.findViewById(R.id.status_describe);
        viewHolder.contentText = (TextView) view.findViewById(R.id.content_describe);
        view.setTag(viewHolder);
        return view;
    }

    public void bindPackageItem(View v, int position, PackageMessage content, UIMessage message) {

        // newView attached this holder; a view created elsewhere would fail this cast.
        PackageViewHolder packageHolder = (PackageViewHolder) v.getTag();

        packageHolder.statusText.setText(content.getTitle());
        packageHolder.contentText.setText(content.getDescribe());

        loadIcon(content.getIcon(), packageHolder.iconView, 100);
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindPackageItem(v, position, (PackageMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((PackageMessage) data);
    }

    public Spannable buildSummary(PackageMessage data) {
        // A null description becomes the text "null" through concatenation.
        return new SpannableString("[系统]" + data.getDescribe());
    }

    @Override
    public void onItemClick(View v, int position, MessageContent content, UIMessage message) {
        handleItemClick(v, position, (PackageMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (PackageMessage) content, message);
    }

    public void handleItemClick(View view, int position, PackageMessage content, UIMessage message) {
        // Any other type, or type 2 while getIsLogin() is not 1, does nothing.
        if (content.getType() == 1) {
            context.startActivity(new Intent(context, NotStickPackageActivity.class));
        } else if (content.getType() == 2 && SharedPrefs.getIsLogin() == 1) {
            Intent intent = new Intent(context, MyPackageTwoActivity.class);
            intent.putExtra("position", 1);
            context.startActivity(intent);
        }
    }

    public void handleItemLongClick(View view, int position, PackageMessage content, UIMessage message) {
    }

    /**
     * A null or empty URL cancels any pending load for the image view and shows the default
     * image.
     */
    public void loadIcon(String url, ImageView imageView, int size) {
        if (!TextUtils.isEmpty(url)) {
            // The placeholder shows until the download finishes.
            Picasso.with(context).load(url).placeholder(R.drawable.default_head_image).into(imageView);
        } else {
            // Cancelling first stops an earlier load into this view from overwriting the default
            // image when the view is bound again.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.default_head_image);
        }
    }

    public boolean isNullOrEmpty(String str) {
        // The literal text "null" also counts as empty: "null" returns true, while "nul" returns
        // false.
        return TextUtils.isEmpty(str) || str.equals("null");
    }
}
