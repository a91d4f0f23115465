/*
 * Binds a list of feed items to list rows and routes their taps. getView reuses rows through a
 * FeedViewHolder kept as the view tag and draws two kinds of row. Items whose type is not 3 show
 * an image grid and a like area and open details on tap. Type 3 items show a red-package block
 * whose tap goes through BuyClickListener to receiveBonus. The holder field is shared state: each
 * bind overwrites it, BuyClickListener resets it to the tapped row, and receiveBonus and
 * BonusCallback lock and unlock that row's itemView.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.util.List;

public class FindFeedAdapter extends BaseAdapter {

    /**
     * This is the holder last bound or tapped, and receiveBonus needs it non-null and pointing at
     * the tapped row.
     */
    FeedViewHolder holder = null;
    Context context;
    List<FindFragmentItemData> feeds;
    private PhotoGridAdapter imageAdapter;

    public FindFeedAdapter(Context context, List<FindFragmentItemData> feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    @Override
    public Object getItem(int position) {
        return feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Handed to each PhotoGridAdapter at bind time. setLocked stores the inverse of its argument,
     * so setLocked(true) leaves this false, then rebinds the rows so the new value reaches them.
     */
    boolean locked = false;

    /**
     * 是否可点击
     */
    public void setLocked(boolean clicked) {
        locked = !clicked;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means a fresh row, so its views are cached in a holder set as the
        // row's tag, which BuyClickListener later reads back.
        if (convertView == null) {
            holder = new FeedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopdycn, parent, false);

            holder.itemView = convertView;
            holder.zanArea = convertView.findViewById(R.id.ly_zan);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentView = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_content);
            holder.distanceView = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_distance);
            holder.addressView = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_address);
            holder.upView = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_up);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_commentcount);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.gridView_findfragmentlistviewitem);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.imageView_findfragmentlistviewitem_up);

            holder.redPackageView = convertView.findViewById(R.id.red_package);
            holder.buyText = (TextView) convertView.findViewById(R.id.textView_mypackage_listview_item_textbuy);

            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }

        holder.timeView.setText(feeds.get(position).getDate() + "");
        holder.distanceView.setText(feeds.get(position).getDistance() + "");
        String content = feeds.get(position).getText();

        // Empty or null text hides the content line. Visibility is set both ways because rows are
        // reused.
        if (TextUtils.isEmpty(content)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(content);
        }

        holder.addressView.setText(feeds.get(position).getAddress() + "");
        holder.commentCountView.setText(feeds.get(position).getC_num() + "");
        holder.upView.setText(feeds.get(position).getZ_num() + "");

        // Only an is_zan of exactly 1 shows the liked icon, and any other value shows the unliked
        // one.
        if (feeds.get(position).getIs_zan() == 1) {
            holder.likeIcon.setImageResource(R.drawable.like);
        } else {
            holder.likeIcon.setImageResource(R.drawable.like1);
        }


        // Each branch sets the views it touches both ways, since a recycled row may last have
        // shown the other type.
        if (feeds.get(position).getType() != 3) {


            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.redPackageView.setVisibility(View.GONE);
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.upView.setVisibility(View.VISIBLE);
            List<ImgData> imgList = feeds.get(position).getImg();

            // The grid spans the screen width less 20dp, and each cell is a third of what remains
            // after two 1dp gaps. At 1080px wide and 3px per dp, (1080 - 60 - 6) / 3 = 338px.
            imageAdapter = new PhotoGridAdapter(context, locked, imgList, SharedPrefs.getWidth() - DensityUtils.dpToPx(context, 20.0F),
                    (SharedPrefs.getWidth() - DensityUtils.dpToPx(context, 20.0F) - DensityUtils.dpToPx(context, 1.0F) * 2) / 3, holder.imageGrid);
            holder.imageGrid.setTag(position);
            holder.imageGrid.setAdapter(imageAdapter);

            holder.zanArea.setOnClickListener(new FeedZanClickListener(this, position));
            holder.itemView.setOnClickListener(new DetailOpenListener(this, position));

        } else {
            holder.imageGrid.setVisibility(View.GONE);

            holder.likeIcon.setVisibility(View.INVISIBLE);
            holder.upView.setVisibility(View.INVISIBLE);
            // Clearing the listener and clickability stops like taps on a red-package row reused
            // from an ordinary row, where setOnClickListener made the area clickable.
            holder.zanArea.setOnClickListener(null);
            holder.zanArea.setClickable(false);


            holder.redPackageView.setVisibility(View.VISIBLE);
            holder.buyText.setText(feeds.get(position).getText());

            // The whole row becomes the grab button, using the item's getEx_02 value as the bonus
            // id.
            holder.itemView.setOnClickListener(new BuyClickListener(this, position));
        }
        return convertView;
    }

    /**
     * 喜欢事件
     */
    public void likeItem(int position, View zanArea) {
        HttpRequestApi.addDyncZan(feeds.get(position).get_id(), new FeedZanCallback(this, context, zanArea, position));
    }

    // 领包子
    public void receiveBonus(String bonusId, Context context) {
        // The row in holder is locked before posting, and BonusCallback unlocks it on either
        // reply.
        holder.itemView.setClickable(false);

        // A new client is made for each grab. The reply goes to a BonusCallback bound to this
        // adapter, with a FeedBonusRetryListener built from the same bonus id.
        HttpRequestParams params = new HttpRequestParams(context);
        com.loopj.android.http.AsyncHttpClient asyncHttpClient = new com.loopj.android.http.AsyncHttpClient();

        params.put("user_id", getUserId());
        params.put("bonus_id", bonusId + "");

        asyncHttpClient.post("https://www.app.example/Home/Bonus/testBonus.html", params,
                new BonusCallback(this, context, new FeedBonusRetryListener(this, bonusId, context), context));
    }

    protected String getUserId() {
        return SharedPrefs.getUserId();
    }

    protected String getDeviceId() {
        // Returns an empty string when no device_id has been stored.
        return SharedPrefs.loadString("device_id", "");
    }

    protected String getAccessToken() {
        return SharedPrefs.getLatitude();
    }

    protected String getCityId() {
        return SharedPrefs.getLongitude();
    }

    protected String getRegionId() {
        return SharedPrefs.getAddress();
    }

    /**
     * itemView is package-visible because BonusCallback reads it through the adapter's holder.
     */
    public class FeedViewHolder {
        View itemView, zanArea;
        private TextView timeView;
        private TextView contentView;
        private TextView distanceView;
        private TextView addressView;
        private TextView upView;
        private TextView commentCountView;
        private GridView imageGrid;
        private ImageView likeIcon;

        private View redPackageView;
        private TextView buyText;
    }


}
