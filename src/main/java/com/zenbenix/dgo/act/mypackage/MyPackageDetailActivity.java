/*
 * Shows one card-package item from the PackageData in the intent extra "packagedata": either a
 * ticket (card_package_type 1) or a red packet. initOther fills the views, decides whether the
 * turn and send buttons show, and draws two QR bitmaps of a small JSON payload. For red packets it
 * also starts a countdown in which a Timer posts MSG_REFRESH every second and the handler ticks
 * RemainingTime on the UI thread, rewriting the date text. Taps open the shop page, sharing,
 * gifting, comments, the map or a full-screen QR dialog, and showUsedState swaps the QR area for
 * the pay result and stops the timer.
 */
package com.zenbenix.dgo.act.mypackage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.act.shop.ConsumeCommentShop;
import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.UrlConfig;
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.SendPackageDialog;
import com.zenbenix.dgo.view.SendViewDialog;
import com.zenbenix.dgo.view.SharePopupWindow;
import com.google.gson.JsonSyntaxException;

import io.rong.message.LocationMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPackageDetailActivity extends BaseActivity {

    /**
     * Static handle to the live screen, set in loadViewLayout and cleared in onDestroy.
     */
    public static Context activeInstance;

    /**
     * Result code matched in onActivityResult; when it comes back, the chosen AttentionData opens
     * a SendPackageDialog.
     */
    public static final int RESULT_ATTENTION = 100;
    /**
     * Type value passed to SendPackageDialog for that attention case.
     */
    public static final int TYPE_ATTENTION = 1;

    /**
     * Null when the intent lacks "packagedata"; initOther then fills nothing, and onClick ignores
     * every tap except back.
     */
    private PackageData packageData;


    private TextView nameText;
    private TextView moneyText;
    private TextView dateText;
    private TextView locationText;

    /**
     * 转发
     */
    private TextView turnButton;

    private TextView sendButton;

    private TextView commentText;

    private TextView describeText;

    private ImageView iconImage;

    /**
     * 二维码
     */
    private ImageView qrCodeImage;

    /**
     * 位置
     */
    private View locationView;
    /**
     * 顶部
     */
    private View topView;
    /**
     * 波浪线
     */
    private View waveLineView;

    /**
     * 二维码布局
     */
    private LinearLayout qrCodeLayout;
    /**
     * 支付结果布局
     */
    private LinearLayout payResultLayout;

    /**
     * Sized to one eighth of the screen width in showUsedState.
     */
    private ImageView payResultIcon;

    /**
     * 二维码
     */
    private Bitmap qrBitmap;

    /**
     * The only message the handler acts on; CountdownTask posts it once a second.
     */
    protected static final int MSG_REFRESH = 2;
    /**
     * Built and shown in onActivityResult after an attention target is chosen.
     */
    SendPackageDialog attentionDialog;
    /**
     * Built anew on each send tap or gift-style turn tap.
     */
    SendViewDialog giftDialog;
    /**
     * Null until a RESULT_ATTENTION result arrives, and passed to SendViewDialog as it stands.
     */
    AttentionData attentionData;

    /**
     * Tickets hide tip 1 and red packets hide tip 2.
     */
    private TextView tip1Text;

    private TextView tip2Text;

    /**
     * Made INVISIBLE, keeping its space, for tickets and whenever is_show_say is -1.
     */
    private View relativeLayout2;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread; the
     * timer's background ticks reach the views only through here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case MSG_REFRESH:
                // Passing seconds - 1 lets tick borrow when the value goes below zero. Example:
                // 0:01:00 gives -1, which tick turns into 0:00:59.
                remainingTime.tick(remainingTime.seconds - 1);
                if (packageData == null) {
                    Logger2.debug(Tag, Tag + "seconds00" + remainingTime.seconds);
                }
                break;
            default:
                break;
            }

        }
    };


    /**
     * Started only for red packets, and cancelled in showUsedState and onDestroy.
     */
    Timer timer;

    TimerTask timerTask;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_mypackage_detail);
        // 注册context
        activeInstance = this;
    }


    @Override
    protected void findViewById() {
        // initOther and setListener read these fields, so this lookup has to run before them.
        relativeLayout2 = findViewById(R.id.rll_relavtivelayout2);
        tip1Text = (TextView) findViewById(R.id.txt_tip1);
        tip2Text = (TextView) findViewById(R.id.txt_tip2);
        describeText = (TextView) findViewById(R.id.txt_describe);
        iconImage = (ImageView) findViewById(R.id.icon);
        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        sendButton = (TextView) findViewById(R.id.send);
        turnButton = (TextView) findViewById(R.id.turn);
        nameText = (TextView) findViewById(R.id.name);
        moneyText = (TextView) findViewById(R.id.money);
        dateText = (TextView) findViewById(R.id.date);
        locationText = (TextView) findViewById(R.id.txt_location);
        topView = findViewById(R.id.top);
        waveLineView = findViewById(R.id.wave_line);
        locationView = findViewById(R.id.v_location);
        payResultLayout = (LinearLayout) findViewById(R.id.v_pay_result);
        qrCodeLayout = (LinearLayout) findViewById(R.id.v_erweima);
        commentText = (TextView) findViewById(R.id.comment);
        payResultIcon = (ImageView) findViewById(R.id.img_pay_result_icon);

    }

    @SuppressLint("NewApi")
    @Override
    protected void initOther() {
        setTitle("卡包详情");


        // The only source of the item; when it is absent, only the "code" extra check below runs.
        packageData = (PackageData) getIntent().getSerializableExtra("packagedata");
        if (packageData != null) {

            setImageViewIcon(packageData.getShop_logo(), iconImage, 100);
            locationText.setText(packageData.getAddress() + "");

            // is_universal only chooses the red-packet header colour further down.
            int is_universal = packageData.getIs_universal();

            // Types 1, 3 and 4 get their own titles; any other value falls back to the shop name
            // followed by 红包.
            switch (packageData.getType()) {
            case 1:
                nameText.setText(packageData.getShop_name() + "商家专用");
                break;
            case 3:
                nameText.setText("平台通用");
                break;
            case 4:
                nameText.setText(packageData.getShop_name() + "广场通用");
                break;
            default:
                nameText.setText(packageData.getShop_name() + "红包");
                break;
            }

            int bonus_type = packageData.getBonus_type();

            // A tweeted item always shows turn, and shows send only for bonus_type 1. An untweeted
            // one shows turn only for bonus_type 1, relabelled 赠送 so that the tap gifts instead of
            // shares. Any other bonus_type leaves the layout's visibility for the buttons not set
            // here.
            if (packageData.getIs_tweeted() == 1) {
                turnButton.setVisibility(View.VISIBLE);
                if (bonus_type == 2) {
                    sendButton.setVisibility(View.GONE);
                } else if (bonus_type == 1) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (bonus_type == 2) {
                    turnButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                } else if (bonus_type == 1) {
                    turnButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    turnButton.setText("赠送");
                }
            }

            // 赋值
            if (packageData.getCard_package_type() == 1) {
                relativeLayout2.setVisibility(View.INVISIBLE);
                moneyText.setText("金额" + packageData.getAmounts() + "元");
                describeText.setText("入场地址:" + packageData.getAddress());
                tip1Text.setVisibility(View.GONE);
                topView.setBackgroundColor(getResources().getColor(
                        R.color.mypackage_color_ticket_top));
                turnButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
            } else {
                moneyText.setText("红包金额" + packageData.getAmounts() + "元");
                describeText.setText("消费任何产品,可直接当现金使用");
                tip2Text.setVisibility(View.GONE);
                // An is_universal of 1 gives the common header colour; any other value gives the
                // special one.
                if (is_universal == 1) {
                    topView.setBackgroundColor(getResources().getColor(
                            R.color.mypackage_color_common_top));
                } else {
                    topView.setBackgroundColor(getResources().getColor(
                            R.color.mypackage_color_special_top));
                }
            }

            // 门票显示时间, 红包显示有效期倒计时
            if (packageData.getCard_package_type() == 1) {
                dateText.setText(packageData.getTime() + "");
            } else {
                // startCountdown fills remainingTime from end_time. Ticking with the unchanged
                // seconds then paints the date text at once, instead of waiting a second for the
                // first timer tick.
                startCountdown(packageData.getEnd_time());
                remainingTime.tick(remainingTime.seconds);
                // Cancelling any earlier timer keeps a second run from leaving two timers posting
                // ticks.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timerTask = new CountdownTask();
                // The first tick comes after one second and then every second, each on the timer's
                // own thread.
                timer.schedule(timerTask, 1000, 1000);
            }

            // Wave line: the bai drawable repeated across the screen width, set through the API 16
            // setter when available, and 1/70 of the screen height tall (1920 px gives 27 by
            // integer division).
            Bitmap srcBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bai);
            Bitmap b = ImageUtils.tileHorizontally(SharedPrefs.getWidth(), srcBitmap);
            BitmapDrawable bb = new BitmapDrawable(b);
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                waveLineView.setBackground(bb);
            } else {
                waveLineView.setBackgroundDrawable(bb);
            }
            ((RelativeLayout.LayoutParams) waveLineView.getLayoutParams()).height = SharedPrefs
                    .getHeight() / 70;

            Logger2.debug(Tag, Tag + packageData.getCode());
            // The QR payload is {"action":2,"str":<package code>}; the same text feeds both
            // bitmaps.
            final JSONObject payload = new JSONObject();
            try {
                payload.put("action", 2);
                payload.put("str", packageData.getCode());
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (final JsonSyntaxException e) {
                e.printStackTrace();
            }

            // Inline QR at 2/5 of the screen width, dialog QR at 0.6944 of it. Example: 1080 px
            // gives 432 and 749 after the int cast.
            final Bitmap bitmap = ImageUtils.createQrCode(payload.toString(), SharedPrefs.getWidth() * 2
                    / 5);
            qrBitmap = ImageUtils.createQrCode(payload.toString(),
                    (int) (SharedPrefs.getWidth() * 0.6944));


            qrCodeImage.setImageBitmap(bitmap);

            // An is_show_say of -1 hides the same area that tickets hide.
            if (packageData.getIs_show_say() == -1) {
                relativeLayout2.setVisibility(View.INVISIBLE);
            }

        }

        // Checked even without package data; the code 100295 hides both buttons whatever was
        // chosen above.
        if (getIntent().hasExtra("code")) {
            if (getIntent().getStringExtra("code").equals("100295")) {
                turnButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        // Every view here goes to onClick, which switches on the view id.
        commentText.setOnClickListener(this);
        turnButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        locationView.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        qrCodeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Without package data only back works; every other tap reads it.
        if (packageData == null && v.getId() != R.id.back) {
            return;
        }
        switch (v.getId()) {
        // 商家详情
        case R.id.icon:
            // Tickets have no shop page, so tapping the icon does nothing for them.
            if (packageData == null || packageData.getCard_package_type() == 1) {
                return;
            } else {
                final Intent intent = new Intent(mContext, ShopDetailMsgActivity.class);
                final Bundle bundle = new Bundle();
                // The shop id is sent as a string under "to_user_id".
                bundle.putString("to_user_id", packageData.getShop_id() + "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
            break;
        case R.id.back:
            this.finish();
            break;
        // 送出
        case R.id.send:
            // No gift dialog opens when isNull reports the id as absent.
            if (isNull(packageData.get_id())) {
                return;
            }
            // The last argument is true unless give_type is 2.
            giftDialog = new SendViewDialog(
                    this.mContext,
                    packageData.get_id(),
                    packageData,
                    this.attentionData,
                    !(packageData.getGive_type() == 2)
            );

            giftDialog.show();
            break;
        // 转发
        case R.id.turn:
            // Shares only while the item is tweeted and the label is still 转发. The 赠送 label set
            // for untweeted items, and every other case, fall through to the gift dialog.
            if (packageData.getIs_tweeted() == 1 && turnButton.getText().equals("转发")) {
                if (isNull(packageData.get_id())) {
                    return;
                }
                // The share link is shareBaseUrl plus the Base64 of "user_bonus_id=<id>" without
                // line breaks, stored in the static UrlConfig.shareUrl before the popup opens.
                UrlConfig.shareUrl = UrlConfig.shareBaseUrl
                        + new String(Base64.encode(("user_bonus_id=" + packageData.get_id())
                                .getBytes(), Base64.NO_WRAP));
                final SharePopupWindow sp = new SharePopupWindow(this);
                sp.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else {
                if (isNull(packageData.get_id())) {
                    return;
                }
                giftDialog = new SendViewDialog(
                        this.mContext,
                        packageData.get_id(),
                        packageData,
                        this.attentionData,
                        !(packageData.getGive_type() == 2)
                        );
                giftDialog.show();

            }
            break;


        // 点评
        case R.id.comment:
            final Intent intent = new Intent(mContext, ConsumeCommentShop.class);
            final Bundle bundle = new Bundle();
            bundle.putSerializable("packageData", packageData);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            // This screen closes once the comment page is opened.
            finish();
            break;
        case R.id.qr_code:
            showQrDialog();
            break;

        // 地址位置导航
        case R.id.v_location:
            try {

                final Intent mapIntent = new Intent(mContext, BaiDuMapActivity.class);
                // A static map image URL, centred on and marked at the item's latitude,longitude,
                // 400×200 at zoom 10, carried inside the LocationMessage.
                final Uri uri = Uri.parse("http://api.map.baidu.com/staticimage/v2")
                        .buildUpon()
                        .appendQueryParameter("width", "400")
                        .appendQueryParameter("height", "200")
                        .appendQueryParameter("center",
                                packageData.getLatitude() + "," + packageData.getLongitude())
                        .appendQueryParameter("markers",
                                packageData.getLatitude() + "," + packageData.getLongitude())
                        .appendQueryParameter("zoom", "10")
                        .appendQueryParameter("markerStyles", "s,A,0xff0000")
                        .build();
                // The results are discarded, but a stored location that is not a number throws
                // NumberFormatException here, which the empty catch swallows, so no map opens.
                Double.parseDouble(SharedPrefs.getLatitude());
                Double.parseDouble(SharedPrefs.getLongitude());

                // The item's coordinates go through "" concatenation and parseDouble, so a
                // non-numeric value ends in the same silent catch.
                mapIntent.putExtra("location", LocationMessage.obtain(Double.parseDouble(packageData
                        .getLatitude()
                        + ""), Double.parseDouble(packageData.getLongitude() + ""), packageData
                        .getAddress()
                        + "", uri));
                startActivity(mapIntent);
            } catch (final NumberFormatException e) {

            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and dropping queued ticks keeps refreshes off the destroyed views;
        // the static handle is cleared last.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(MSG_REFRESH);
        activeInstance = null;
    }

    /**
     * 选择关注对象后返回
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode; only RESULT_ATTENTION is handled, and data must
        // then carry "attentionData".
        switch (resultCode) {
        case RESULT_ATTENTION:
            attentionData = (AttentionData)
                    data.getSerializableExtra("attentionData");
            attentionDialog = new SendPackageDialog(this.mContext, packageData, attentionData,
                    TYPE_ATTENTION);
            attentionDialog.show();

            break;
        default:
            break;
        }
    }

    // 显示使用结果
    public void showUsedState() {
        // Sets the global packageUsed flag, then gives the result layout the QR layout's current
        // measured size so the result takes the same space; before layout both sizes are 0.
        AppConfig.packageUsed = true;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(qrCodeLayout.getWidth(),
                qrCodeLayout.getHeight());
        Logger2.debug(Tag, Tag + params.height + ":" + params.width);
        payResultLayout.setLayoutParams(params);
        // 设置支付成功图标大小
        payResultIcon.getLayoutParams().width = SharedPrefs.getWidth() / 8;
        payResultIcon.getLayoutParams().height = SharedPrefs.getWidth() / 8;

        qrCodeLayout.setVisibility(View.GONE);
        payResultLayout.setVisibility(View.VISIBLE);

        sendButton.setVisibility(View.GONE);
        turnButton.setVisibility(View.GONE);

        // Tickets keep the comment view hidden with its space kept, and red packets show it.
        if (packageData.getCard_package_type() == 1) {
            commentText.setVisibility(View.INVISIBLE);
        } else {
            commentText.setVisibility(View.VISIBLE);
        }

        // Without this cancel, the next tick would overwrite 已使用 with the countdown text.
        if (timer != null) {
            timer.cancel();
        }

        // Closes the QR dialog if showQrDialog opened one.
        if (dialog != null) {
            dialog.dismiss();
        }

        dateText.setText("已使用");
    }

    /**
     * 根据结束时间计算剩余的日、时、分、秒
     *
     * @param endTime 结束时间(秒)
     */
    public void startCountdown(final long endTime) {
        // endTime is in seconds, so the current time is cut to seconds too. Example: 90061 s left
        // gives hour 25, minute 1, second 1, and the loop then moves 24 hours into days, giving 1
        // day 1:01:01.
        Date date = new Date();
        long second = endTime - date.getTime() / 1000;
        Logger2.debug(Tag, Tag + second);
        int hour = (int) (second / 3600);
        Logger2.debug(Tag, Tag + hour);
        int minute = (int) ((second - hour * 3600) / 60);
        Logger2.debug(Tag, Tag + minute);
        int second2 = (int) ((second - hour * 3600) % 60);

        int day = 0;
        // Same as days = hour / 24 and hour %= 24 for non-negative hours.
        while (hour - 24 >= 0) {
            hour = hour - 24;
            day++;
        }
        // Any past end time marks the item expired with day -1, whatever the other fields came to.
        if (second < 0) {
            day = -1;
        }
        remainingTime.set(day, hour, minute, second2);
    }

    /**
     * Countdown state, filled by startCountdown and moved one second per MSG_REFRESH; it is
     * touched only on the UI thread.
     */
    RemainingTime remainingTime = new RemainingTime();

    class RemainingTime {
        int days;

        int hours;

        int minutes;

        int seconds;

        public void set(final int ds, final int hs, final int ms, final int ss) {
            this.days = ds;
            this.hours = hs;
            this.minutes = ms;
            this.seconds = ss;
        }

        /**
         * tmp is the new seconds value, and below zero it borrows as a clock does. The text then
         * follows days: over 365 shows 永久, 1 to 365 shows the end date, 0 shows live hours,
         * minutes and seconds, and negative shows 已过期 in gray.
         */
        public void tick(final int tmp) {
            // 秒数为负时向分、时、日借位
            if (tmp < 0) {
                // Example: 2 days 0:00:00 with tmp -1 becomes 1 day 23:59:59.
                seconds = 59;

                minutes = minutes - 1;
                if (minutes < 0) {
                    minutes = 59;

                    hours = hours - 1;
                    if (hours < 0) {
                        hours = 23;
                        days = days - 1;
                    }
                }
            } else {
                seconds = tmp;
            }

            if (days > 0) {
                if (days > 365) {
                    dateText.setText("有效期:永久");
                } else {
                    dateText.setText("有效期至:"
                            + formatDate(packageData.getEnd_time()));
                }
            } else if (days == 0) {
                dateText.setText("有效期:" + hours + "时"
                        + minutes + "分" + seconds + "秒");
            } else {
                dateText.setText("已过期");
                dateText.setTextColor(getResources().getColor(R.color.txt_gray));
            }
        }

        /**
         * Example: 1 day 2:03:04 gives 1日2时3分4秒, with no zero padding.
         */
        public String toText() {
            return "" + days + "日" + hours + "时" + minutes + "分"
                    + seconds + "秒";
        }
    }

    /**
     * Runs on the Timer thread, so it only posts MSG_REFRESH and leaves the view work to the
     * handler.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            final Message msg = new Message();
            msg.what = MSG_REFRESH;
            handler.sendMessage(msg);
        }

    }

    @SuppressLint("SimpleDateFormat")
    public String formatDate(final long millis) {
        String date = "";
        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        date = format.format(new Date(millis * 1000));
        date = (date).replaceAll("/", ".");
        return date;
    }

    /**
     * 显示二维码弹出框
     */
    private void showQrDialog() {
        // Kept in the dialog field so that showUsedState can dismiss it; shows the larger qrBitmap
        // with a tip that depends on the package type.
        dialog = new Dialog(mContext, R.style.dialogfull);

        final View v = View.inflate(mContext, R.layout.act_two_dimension, null);
        final ImageView codeImage = (ImageView) v.findViewById(R.id.iv_code);
        final TextView tip3Text = (TextView) v.findViewById(R.id.txt_tip3);
        if (packageData.getCard_package_type() == 1) {
            tip3Text.setText("入场请出示二维码");
        } else {
            tip3Text.setText("刷红包");
        }
        codeImage.setImageBitmap(qrBitmap);

        // The window is sized to the stored screen size before showing, and a touch outside closes
        // it.
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = SharedPrefs.getWidth(); // 宽度
        lp.height = SharedPrefs.getHeight(); // 高度

        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
