/*
 * Renders NearData entries as rows with avatar, name, distance, last-visit time, optional address,
 * interest tags, a sex icon and a marker for entries with a post image, and opens MerchantActivity
 * on a tap through MemberItemClickListener. Views are reused through MemberViewHolder, so each
 * bind resets every view it sets for the row before; addInterestTags and createTagView rebuild the
 * tag strip on every bind.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.InterestData;
import com.zenbenix.dgo.entity.NearData;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.BGAFlowLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {
    public static final String TAG = "MemberAdapter";
    Context context;
    /**
     * Kept by reference from the constructor and package-visible, so MemberItemClickListener can
     * read the tapped entry.
     */
    List<NearData> items;

    public MemberAdapter(Context c, List<NearData> item) {
        context = c;
        items = item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_memberlistview_two, null);
            holder.dyncImageView = (ImageView) convertView
                    .findViewById(R.id.img_dync_pic);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.textView_name);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.txt_last_time);
            holder.ageView = (TextView) convertView
                    .findViewById(R.id.textView_member_age);
            holder.sexView = (ImageView) convertView.findViewById(R.id.sex);
            holder.sexBgView = convertView.findViewById(R.id.sex_bg);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.textView_member_distance);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.textView_member_address);
            // 绘制头像
            holder.headView = (ImageView) convertView
                    .findViewById(R.id.imageView_member_head);
            holder.tagLayout = (BGAFlowLayout) convertView
                    .findViewById(R.id.flowlayoutMember);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // 绘制姓名
        String name = items.get(position).getName() + "";
        holder.nameView.setText(name);
        // 绘制距离
        String distanceStr = items.get(position).getDistance().toString() + "";
        holder.distanceView.setText(distanceStr);
        // 绘制最后访问时间
        String dateString = items.get(position).getTime() + "";
        holder.timeView.setText(dateString);

        // 绘制头像
        String headPath = items.get(position).getIcon()+"";
        // Loading is skipped when the icon is missing; the default head image is shown instead.
        if (!isNullOrEmpty(headPath)) {
            Picasso.with(context)
                    .load(headPath)
                    .placeholder(R.drawable.default_head_image)
                    .into(holder.headView);
        } else {
            // cancelRequest stops a load still pending for the row this view showed before, so it
            // cannot overwrite the default image.
            Picasso.with(context).cancelRequest(holder.headView);
            holder.headView.setImageResource(R.drawable.default_head_image);
        }
        // 绘制位置
        String addressStr;
        // The address shows only when dync_show_address is 1; otherwise the text is cleared so a
        // recycled row keeps no old address.
        if(items.get(position).getDync_show_address()==1) {
            addressStr = items.get(position).getAddress();
            holder.addressView.setText(addressStr + "");
        } else {
            holder.addressView.setText("");
        }
        // 兴趣标签
       List<InterestData> interestList = items.get(position).getInterest();
        // A non-empty operating range shows a single tag of that name instead of the item's own
        // interest list, which is left as it is.
        String industry = items.get(position).getOperating_range();
        if(!isNullOrEmpty(industry)){
            InterestData interestData = new InterestData();
            interestData.setName(industry);
            interestList = new ArrayList<InterestData>();
            interestList.add(interestData);
        }
        // INVISIBLE rather than GONE keeps the strip's space, so rows with and without tags keep
        // the same layout.
        if (interestList == null || interestList.size() == 0) {
            holder.tagLayout.setVisibility(View.INVISIBLE);
        }else {
            holder.tagLayout.setVisibility(View.VISIBLE);
            addInterestTags(interestList,holder.tagLayout);
        }
        // 性别
        String sex = items.get(position).getSex().toString() + "";
        // Only a sex of "1" leaves the icon unselected; every other value selects it, and the
        // icon's look follows its selected state.
        if (sex.equals("1")) {
            holder.sexView.setSelected(false);
        } else {
            holder.sexView.setSelected(true);
        }
        // The age view is hidden in every row; its text is still filled in below.
        holder.ageView.setVisibility(View.GONE);
        String ageStr = items.get(position).getAge() + "";
        holder.ageView.setText(ageStr);
        // The post-image marker shows only when is_dync_img is 1.
        if (items.get(position).getIs_dync_img()==1) {
            holder.dyncImageView.setVisibility(View.VISIBLE);
         }else {
            holder.dyncImageView.setVisibility(View.GONE);
        }

        //设置点击事件
        convertView.setOnClickListener(new MemberItemClickListener(MemberAdapter.this, position));

        return convertView;
    }

    /**
     * 添加兴趣标签.
     */
    public void addInterestTags(List<InterestData> interestList,BGAFlowLayout tagLayout) {
        int tipFont = (int) context.getResources().getDimension(R.dimen.member_tip_size);
        tagLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params;

        for (int i = 0; i < interestList.size(); i++) {
            TextView textView = createTagView(interestList.get(i).getName(),tipFont);
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int)(SharedPrefs.getWidth() * 0.8805555555555555 * 0.046));
            // These margin params replace the WRAP_CONTENT params createTagView set on the view.
            tagLayout.addView(textView, params);
        }
    }

    /**
     * 创建兴趣标签.
     * @param tag 标签
     * @param tipSize 字体大小
     * @return 标签View
     */
    private TextView createTagView(String tag,int tipSize){

        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.bg_tag_gray);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        // 10 is in sp, the unit setTextSize(float) uses.
        tv.setTextSize(10);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tag too long for the space ends in an ellipsis instead of wrapping.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Padding is in raw pixels, not dp.
        tv.setPadding(2, 1, 2, 1);
        tv.setText(tag);

        return tv;
    }

    /**
     * Treats null, empty and the literal "null" as missing; the last case matters because getView
     * builds strings with + "", which turns a null icon into "null".
     */
    public boolean isNullOrEmpty(String str) {
        if (TextUtils.isEmpty(str) || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    public class MemberViewHolder {
        private TextView nameView, ageView, distanceView, addressView, timeView;
        private ImageView sexView, headView,dyncImageView;
        private View sexBgView;
        private BGAFlowLayout tagLayout;
    }
}
