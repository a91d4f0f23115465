/*
 * Binds EvaluateInfo reviews to item_comment_shop rows showing name, date, star rating, text with
 * tappable phone numbers, avatar, a photo grid and a nested reply list. Each bind attaches
 * listeners that capture the row position. The avatar opens the author's photos, and the reply
 * area starts a reply through ShopReplyClickListener. Long presses on the text or on the whole row
 * open a LongClickActionView whose delete callback removes the review. The holder, replyAdapter
 * and imageAdapter fields are overwritten on every bind, and ReplySubmitCallback reads holder and
 * replyAdapter back.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.entity.EvaluateInfo;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.entity.PhoneData;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.PatternUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.SelectPhoneActionDialog;
import com.zenbenix.dgo.view.WaitDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @Description: 商家评论列表适配器
 * @Package com.zenbenix.dgo.adapter
 */
public class ShopCommentAdapter extends BaseAdapter {
    String TAG = "ShopCommentAdapter";
    Context context;
    List<EvaluateInfo> evaluates;
    boolean readOnly = false;

    public ShopCommentAdapter(Context context, List<EvaluateInfo> datas) {
        WaitDialog.show(this.context);
        this.context = context;
        this.evaluates = datas;
    }

    @Override
    public int getCount() {
        return evaluates.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes effect only on rows bound after the call, since readOnly is read only in getView.
     */
    public void setReadOnly(boolean para) {
        readOnly = para;
    }

    /**
     * Created on the first phone tap by PhoneDialogCallback and reused for later taps.
     */
    SelectPhoneActionDialog phoneDialog = null;
    EvaluateCommentAdapter replyAdapter;
    private PhotoGridAdapter imageAdapter;
    /**
     * This is a field rather than a local. After getView returns, it points at the views of the
     * most recently bound row, which ReplySubmitCallback uses to reset the reply list.
     */
    ViewHolder holder = null;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_shop, null);
            holder.rating = (RatingBar) convertView.findViewById(R.id.star);
            holder.images = (GridView) convertView.findViewById(R.id.gv_imgs);
            holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
            holder.replyList = (ListView) convertView.findViewById(R.id.listView);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.commentLayout = convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //-----绑定数据-----
        holder.name.setText(evaluates.get(position).getName() + "");
        holder.time.setText(evaluates.get(position).getDate() + "");
        holder.rating.setRating(evaluates.get(position).getStar());
        // + "" turns a null text into "null", which isNullOrEmpty below treats as empty, so the
        // content view is hidden.
        String value = evaluates.get(position).getText() + "";
        List<PhoneData> phoneList = PhoneParser.findPhones(value);
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        // Each phone number found gets a blue colour span and a clickable PhoneSpan over the same
        // range, from getStartIndex up to but excluding getLastIndex.
        for (PhoneData phone : phoneList) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
            builder.setSpan(colorSpan, phone.getStartIndex(), phone.getLastIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            PhoneSpan span = new PhoneSpan(new PhoneDialogCallback(this), phone.getPhone());
            builder.setSpan(span, phone.getStartIndex(), phone.getLastIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (isNullOrEmpty(value)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(builder);
            // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the
            // phone spans would not respond.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Long-pressing the text opens the action view, with deletion handled by
        // DeleteCommentCallback.
        holder.content.setOnLongClickListener(new CommentLongClickListener(this, position));

        String url = evaluates.get(position).getIcon() + "";
        //判断是否有图像

        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url)
                    .placeholder(R.drawable.default_head_image)
                    .into(holder.avatar);
        } else {
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.default_head_image);
        }
        holder.avatar.setOnClickListener(new ShopPhotoClickListener(this, position));
        //网格布局显示图片
        List<ImgData> images = evaluates.get(position).getImg();
        int imgSize = images.size();
        if (images.size() > 0) {
            holder.images.setVisibility(View.VISIBLE);
            // A single photo gets one column and a grid as wide as the width parsed from its
            // thumbnail name. Two or more photos use three columns across the full width.
            if (imgSize == 1) {
                holder.images.setNumColumns(1);
                holder.images.getLayoutParams().width = PatternUtils.parseSizeFromName(images.get(0).getThumbImage() + "").getWidth();
            } else {
                holder.images.setNumColumns(3);
                holder.images.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Both sizes derive from the stored screen width less 6.67 percent, and each cell also
            // gives up two 3dp gaps shared over three columns. With a width of 1080 and 3dp as
            // 9px, the container is 1007.96 and each cell is (1007.96 - 18) / 3, about 329.99.
            float containerWidth = (float) (SharedPrefs.getWidth() - SharedPrefs.getWidth() * 0.0667);
            float itemSize = (float) ((SharedPrefs.getWidth() - SharedPrefs.getWidth() * 0.0667 - (DensityUtils.dpToPx(context, 3.0F) * 2)) / 3.0);
            imageAdapter = new PhotoGridAdapter(context, readOnly, images, containerWidth, itemSize, holder.images);
            holder.images.setTag(position);
            holder.images.setAdapter(imageAdapter);
        } else {
            holder.images.setVisibility(View.GONE);
        }
        //内嵌listView显示評論
        if (evaluates.get(position).getComment().size() > 0) {
            holder.replyList.setVisibility(View.VISIBLE);
            replyAdapter = new EvaluateCommentAdapter(context, evaluates.get(position).getComment(), evaluates.get(position).getEvaluate_id());
            holder.replyList.setAdapter(replyAdapter);
        } else {
            holder.replyList.setVisibility(View.GONE);
        }
        holder.commentLayout.setOnClickListener(new ShopReplyClickListener(this, position));
        // Long-pressing anywhere on the row opens the action view, with deletion handled by
        // CommentDeleteCallback.
        convertView.setOnLongClickListener(new CommentActionLongClickListener(this, position));
        return convertView;
    }

    /**
     * Treats null, empty and the literal "null" alike.
     */
    public boolean isNullOrEmpty(String value) {
        return TextUtils.isEmpty(value) || value.equals("null");
    }

    /**
     * Clickable range over one phone number; a tap hands its number to the PhoneCallback.
     */
    private class PhoneSpan extends ClickableSpan {
        PhoneCallback callback;
        String phone;

        public PhoneSpan(PhoneCallback callback, String phone) {
            this.callback = callback;
            this.phone = phone;
        }

        /**
         * Overriding without calling super keeps the default link colour and underline off, so the
         * number shows only the blue from the colour span.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            callback.onPhoneClick(phone);
        }
    }

    public class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView time;
        private TextView content;
        private RatingBar rating;
        private GridView images;
        ListView replyList;
        private View commentLayout;
    }

    /**
     * A non-static inner class, so subclasses such as PhoneDialogCallback must be built with an
     * adapter instance; the default onPhoneClick does nothing.
     */
    abstract class PhoneCallback {
        public void onPhoneClick(String phone) {
        }
    }
}
