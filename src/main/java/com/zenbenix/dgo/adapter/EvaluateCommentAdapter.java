/*
 * Renders each shop comment as one styled line in a list. getView builds "name:text" for type 1
 * and "name回复to_user_name:text" for any other type. It then lays color spans and PhoneSpan click
 * spans over character ranges computed from the lengths of the name, the reply target and the
 * text. Phone numbers that PhoneParser finds in the text are colored and made tappable, and so is
 * each line's leading name. Each PhoneSpan forwards its tap to a handler built with this adapter
 * and the row position, and the whole line also gets click and long-click listeners for that
 * position.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.entity.CommentShopData;
import com.zenbenix.dgo.entity.PhoneData;
import com.zenbenix.dgo.view.SelectPhoneActionDialog;

import java.util.List;

/**
 * 门店详情 评论 adapter
 */
public class EvaluateCommentAdapter extends BaseAdapter {
    String tag = "ShopCommentIntoAdapter";
    Context context;
    List<CommentShopData> comments;

    /**
     * Not used in rendering. EvaluateCommentLongClickListener passes it to the long-press view
     * together with the comment's user id.
     */
    String ownerId;
    SelectPhoneActionDialog replyDialog = null;
    /**
     * Reassigned on every getView call, so between calls it points at the holder of the most
     * recently bound row.
     */
    ViewHolder holder = null;

    public EvaluateCommentAdapter(Context context, List<CommentShopData> comments, String ownerId) {
        this.context = context;
        this.comments = comments;
        this.ownerId = ownerId;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A view is inflated only when none is offered for reuse, and the holder is stored in the
        // tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcommentlistview, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String contentText = "";

        SpannableStringBuilder style = null;

        // 原单评论
        if (comments.get(position).getType() == 1) {
            // Type 1 builds "name:text". For example, name "Ann" and text "hi" give "Ann:hi", with
            // the colon at index 3 and the text from 4 to 6. getName() must be non-null because
            // its length sets every offset.
            contentText = comments.get(position).getName() + ":" + comments.get(position).getText();
            style = new SpannableStringBuilder(contentText);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tag_gray)), comments.get(position).getName().length() + 1, contentText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Phone offsets are relative to the text, so each one is shifted by the name length
            // plus one for the colon. lastIndex is used as the exclusive end.
            List<PhoneData> list = PhoneParser.parsePhones(comments.get(position).getText());
            for (PhoneData phone : list) {
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                        comments.get(position).getName().length() + 1 + phone.getStartIndex(), comments.get(position).getName().length() + 1 + phone.getLastIndex(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new PhoneSpan(new ContentPhoneHandler(this, position), phone.getPhone()), comments.get(position).getName().length() + 1 + phone.getStartIndex(),
                        comments.get(position).getName().length() + 1 + phone.getLastIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), comments.get(position).getName().length(), (comments.get(position).getName().length() + 1),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        // 回复
        else {
            // Any other type builds a reply. For example, name "Ann", target "Bo" and text "hi"
            // give "Ann回复Bo:hi" (length 10): 回复 at 3 to 5, the target at 5 to 7, the colon at 7
            // and the text at 8 to 10.
            contentText = comments.get(position).getName() + "回复" + comments.get(position).getTo_user_name()
                    + ":" + comments.get(position).getText();
            style = new SpannableStringBuilder(contentText);

            // The end, which is the length minus the text length minus one, stops before the
            // colon. The target span uses ReplyUserHandler and has no phone, so its handler
            // receives null.
            style.setSpan(new PhoneSpan(new ReplyUserHandler(this, position)), (comments.get(position).getName().length() + 2),
                    (contentText.length() - comments.get(position).getText().length() - 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), (comments.get(position).getName().length() + 2),
                    (contentText.length() - comments.get(position).getText().length() - 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tag_gray)), comments.get(position).getName().length(), (comments.get(position).getName().length() + 2),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tag_gray)), (contentText.length() - comments.get(position).getText().length()), contentText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Here phone offsets are shifted by the text's start, which is the content length
            // minus the text length, so getText() must also be non-null.
            List<PhoneData> list = PhoneParser.parsePhones(comments.get(position).getText());
            for (PhoneData phone : list) {
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                        contentText.length() - comments.get(position).getText().length() + phone.getStartIndex(),
                        contentText.length() - comments.get(position).getText().length() + phone.getLastIndex(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new PhoneSpan(new ReplyPhoneHandler(this, position), phone.getPhone()), contentText.length() - comments.get(position).getText().length() + phone.getStartIndex(),
                        contentText.length() - comments.get(position).getText().length() + phone.getLastIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }

        // 点击超链接
        style.setSpan(new PhoneSpan(new UserNameHandler(this, position)), 0, (comments.get(position).getName().length()),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 为与用户名相同部分字体着色
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, comments.get(position).getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // By this point the name, from 0 to its length, also carries black color and a
        // UserNameHandler span with no phone, in both branches.
        holder.contentView.setText(style);

        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance()); // 必须，否则点击无效果

        // 点击事件
        holder.contentView.setOnClickListener(new CommentItemClickListener(this, position));
        // Both listeners capture the position at bind time and are replaced on every bind, so a
        // recycled view acts on its current row.
        holder.contentView.setOnLongClickListener(new EvaluateCommentLongClickListener(this, position));
        return convertView;
    }

    public class ViewHolder {
        private TextView contentView;
    }

    /**
     * 超链接点击事件接口
     */
    abstract class PhoneClickListener {
        /**
         * Does nothing by default. A span built with the one-argument constructor passes null
         * here.
         */
        public void onPhoneClick(String phone) {
        }
    }

    /**
     * 点击超链接触发的事件，并回调接口方法
     */
    private class PhoneSpan extends ClickableSpan {
        PhoneClickListener listener;
        String phone;

        public PhoneSpan(PhoneClickListener listener) {
            this.listener = listener;
        }

        public PhoneSpan(PhoneClickListener listener, String phone) {
            super();
            this.listener = listener;
            this.phone = phone;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Skips the superclass drawing state, so the span adds no link color or underline and
            // the text keeps the colors from its ForegroundColorSpan.
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            listener.onPhoneClick(phone);
        }
    }

}
