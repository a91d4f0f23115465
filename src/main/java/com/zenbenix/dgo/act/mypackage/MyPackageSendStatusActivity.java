/*
 * Shows the detail of one gifted red packet and its state: the sender, the shop, the amount, a
 * location link and a live validity countdown. The data arrives in one of two ways: a serialized
 * MyPackageGiveData plus a status code in the launching intent, or a getUserBonusDetail request
 * handled by SendStatusCallback. initOther chooses the path and bindData fills the views. bindData
 * starts a Timer whose TickTask posts MSG_TICK to handler once a second, and the Countdown inner
 * class holds the remaining time and writes it into dateText. The claim button sends
 * receiveGiveBonus only when statusCode is 100000, and onDestroy stops the timer and drops pending
 * ticks.
 */
package com.zenbenix.dgo.act.mypackage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.MyPackageGiveData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.message.LocationMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class MyPackageSendStatusActivity extends BaseActivity {

	/**
	 * Taken first from the user_bonus_id extra, then replaced by the id inside giveData when that
	 * extra is present; the detail request and the claim request both send it.
	 */
	String userBonusId;
	private ImageView senderIcon;
	TextView getBonusButton;
	private TextView senderName; // 赠送人姓名 店铺名称
	// 显示店铺的图标
	private ImageView shopIcon;
	private TextView titleText;// 红包主题标题
	private TextView moneyText;
	private TextView dateText;
	private TextView locationText;
	private View topView;
	private View locationView; // 地理位置定位显示
	private View backView;
	protected static final int MSG_TICK = 2;

	private Handler handler = new SendStatusCountdownHandler(this);
	private View waveLine;
	// 倒计时
	Countdown countdown = new Countdown();

	String statusCode;
	MyPackageGiveData giveData;
	RelativeLayout watermarkLayout;

	/**
	 * Remaining validity as split by setRemainingTime: whatever the names say, hours holds whole
	 * days, days holds the hour remainder 0 to 23, then minutes and seconds; hours of -1 marks an
	 * expired packet.
	 */
	class Countdown {
		int hours;
		int days;
		int minutes;
		int seconds;

		public void setTime(int hours, int days, int minutes, int seconds) {
			this.hours = hours;
			this.days = days;
			this.minutes = minutes;
			this.seconds = seconds;
		}

		/**
		 * A seconds value below zero borrows like a clock: with days 1 and minutes 0, tick(-1)
		 * gives seconds 59, minutes 59 and days 0, and days below zero wrap to 23 and take one
		 * from hours. The label then depends on hours: above 365 shows the permanent text, 1 to
		 * 365 the end date, 0 the hour/minute/second countdown, and a negative value the expired
		 * text in gray.
		 */
		public void tick(int seconds) {
			if (seconds < 0) {
				this.seconds = 59;
				minutes--;
				if (minutes < 0) {
					minutes = 59;
					days--;
					if (days < 0) {
						days = 23;
						hours--;
					}
				}
			} else {
				this.seconds = seconds;
			}

			if (hours > 0) {
				if (hours > 365) {
					dateText.setText("有效期:永久");
				} else {
					dateText.setText("有效期至:"
							+ formatDate(giveData.getEnd_time()));
				}
			} else if (hours == 0) {
				dateText.setText("有效期:" + days + "时" + minutes + "分"
						+ this.seconds + "秒");
			} else {
				dateText.setText("已过期");
				dateText.setTextColor(getResources().getColor(R.color.txt_gray));
			}
		}

		/**
		 * Uses the same field meanings as tick, so hours is printed with 日 and days with 时.
		 */
		public String formatTime() {
			return hours + "日" + days + "时" + minutes + "分" + seconds + "秒";
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_mypackage_send_status);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:
			// 该红包上一个商家，根据当前商户ID 到商户页
			Intent intent = new Intent(mContext, ShopDetailMsgActivity.class);
			intent.putExtra("to_user_id", giveData.getShop_id());
			mContext.startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.v_location:
			Intent mapIntent = new Intent(mContext, BaiDuMapActivity.class);
			// Static map image URL centered on and marking the packet's latitude,longitude at
			// 400x200 and zoom 10; it travels in a LocationMessage together with the address to
			// the map screen.
			Uri uri = Uri
					.parse("http://api.map.baidu.com/staticimage/v2")
					.buildUpon()
					.appendQueryParameter("width", "400")
					.appendQueryParameter("height", "200")
					.appendQueryParameter(
							"center",
							giveData.getLatitude() + ","
									+ giveData.getLongitude())
					.appendQueryParameter(
							"markers",
							giveData.getLatitude() + ","
									+ giveData.getLongitude())
					.appendQueryParameter("zoom", "10")
					.appendQueryParameter("markerStyles", "s,A,0xff0000")
					.build();
			mapIntent.putExtra("location", LocationMessage.obtain(
					giveData.getLatitude(), giveData.getLongitude(),
					giveData.getAddress(), uri));
			startActivity(mapIntent);
			break;
		case R.id.icon_send:
			// 该红包上一个用户，根据当前用户Id 到用户页
			Intent merchantIntent = new Intent(mContext, MerchantActivity.class);
			merchantIntent.putExtra("to_user_id", giveData.getFrom_user_id());
			mContext.startActivity(merchantIntent);
			break;
		case R.id.txt_getbonus:
			// Claims only for status 100000, the same code for which initOther shows the 立即领取
			// button; the null check covers the path where no code came with the intent.
			if (statusCode != null && statusCode.equals("100000")) {
				HttpRequestApi.receiveGiveBonus(this.userBonusId,
						new OpenTwoActivityCallback(this, mContext,
								getBonusButton));
			}
			break;
		}
	}

	@Override
	protected void findViewById() {
		senderIcon = ((ImageView) findViewById(R.id.icon_send));
		senderName = ((TextView) findViewById(R.id.name_send));
		getBonusButton = (TextView) findViewById(R.id.txt_getbonus);
		shopIcon = ((ImageView) findViewById(R.id.icon));
		titleText = ((TextView) findViewById(R.id.name));
		moneyText = ((TextView) findViewById(R.id.money));
		dateText = ((TextView) findViewById(R.id.date));
		locationText = ((TextView) findViewById(R.id.txt_location));
		topView = findViewById(R.id.top);
		waveLine = findViewById(R.id.wave_line);
		locationView = findViewById(R.id.v_location);
		backView = findViewById(R.id.back);

		watermarkLayout = (RelativeLayout) findViewById(R.id.shuiyin);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initOther() {
		userBonusId = getIntent().getStringExtra("user_bonus_id");
		if (getIntent().hasExtra("myPackageGiveData")) {
			this.giveData = ((MyPackageGiveData) getIntent()
					.getSerializableExtra("myPackageGiveData"));
			userBonusId = giveData.getUser_bonus_id();
			statusCode = getIntent().getStringExtra("code");
			// Each of the four known codes binds the data and then sets up the claim button, which
			// the sender (is_contributor 1) never sees; only 100000 and 100295 also set a
			// watermark. Any other code closes the screen.
			if (statusCode.equals("100000")) {
				bindData();

				watermarkLayout.setBackgroundResource(R.drawable.shuiyin);

				if (giveData.getIs_contributor() == 1) {
					getBonusButton.setVisibility(View.GONE);
				} else {
					getBonusButton.setText("立即领取");
					getBonusButton
							.setBackgroundResource(R.drawable.bg_myinfo_backlogin);
					getBonusButton.setVisibility(View.VISIBLE);
				}
			} else if (statusCode.equals("100295")) {
				bindData();

				watermarkLayout.setBackgroundResource(R.drawable.shuiyin_2);

				if (giveData.getIs_contributor() == 1) {
					getBonusButton.setVisibility(View.GONE);
				} else {
					getBonusButton.setText("已领取");
					getBonusButton.setBackgroundColor(getResources()
							.getColor(R.color.gray));
					getBonusButton.setTextColor(getResources().getColor(
							R.color.white));
					getBonusButton.setVisibility(View.VISIBLE);
				}
			} else if (statusCode.equals("100294")) {
				bindData();

				if (giveData.getIs_contributor() == 1) {
					getBonusButton.setVisibility(View.GONE);
				} else {
					getBonusButton.setText("红包已过期");
					getBonusButton.setBackgroundColor(getResources()
							.getColor(R.color.gray));
					getBonusButton.setTextColor(getResources().getColor(
							R.color.white));
					getBonusButton.setVisibility(View.VISIBLE);
				}
			} else if (statusCode.equals("100296")) {
				bindData();

				if (giveData.getIs_contributor() == 1) {
					getBonusButton.setVisibility(View.GONE);
				} else {
					getBonusButton.setText("领取时间已过");
					getBonusButton.setBackgroundColor(getResources()
							.getColor(R.color.gray));
					getBonusButton.setTextColor(getResources().getColor(
							R.color.white));
					getBonusButton.setVisibility(View.VISIBLE);
				}
			} else {
				finish();
			}
		} else {
			HttpRequestApi.getUserBonusDetail(this.userBonusId, new SendStatusCallback(
					this, mContext));
		}
	}

	/**
	 * Fills the views from giveData, so giveData must be set first. Types 1, 3 and 4 choose the
	 * title wording, and any other type falls back to the shop name plus 红包.
	 */
	@SuppressLint("NewApi")
	public void bindData() {
		setImageViewIcon(giveData.getShop_logo(), shopIcon, 100);
		setImageViewIcon(giveData.getIcon(), senderIcon, 100);
		senderName.setText(giveData.getName() + "");
		locationText.setText(giveData.getAddress() + "");
		moneyText.setText(giveData.getShop_name() + "红包金额"
				+ giveData.getAmounts() + "元");

		switch (giveData.getType()) {
		case 1:
			titleText.setText(giveData.getShop_name() + "商家专用");
			break;
		case 3:
			titleText.setText("平台通用");
			break;
		case 4:
			titleText.setText(giveData.getShop_name() + "广场通用");
			break;
		default:
			titleText.setText(giveData.getShop_name() + "红包");
			break;
		}
		if (giveData.getIs_universal() == 1) {
			// 通用
			topView.setBackgroundColor(getResources().getColor(
					R.color.mypackage_color_common_top));
		} else {
			topView.setBackgroundColor(getResources().getColor(
					R.color.mypackage_color_special_top));
		}
		// Computes the countdown from end_time and draws it once right away, since the first
		// TickTask runs only after one second.
		setRemainingTime(giveData.getEnd_time());
		countdown.tick(countdown.seconds);
		// Cancelling the old timer first keeps a single TickTask running if bindData runs again.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TickTask();
		timer.schedule(timerTask, 1000, 1000);

		// 绘制背景
		Bitmap adBmp = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.bai);
		// The bai bitmap and the stored width go to ImageUtils.tileHorizontally, and the result
		// becomes the wave line background.
		Bitmap bdBmp = ImageUtils.tileHorizontally(SharedPrefs.getWidth(),
				adBmp);
		BitmapDrawable bd = new BitmapDrawable(bdBmp);
		// View.setBackground exists from API 16; older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16)
			waveLine.setBackground(bd);// 设置bitmap为背景图片
		else {
			waveLine.setBackgroundDrawable(bd);// 设置bitmap为背景图片
		}

	}

	@Override
	protected void setListener() {
		locationView.setOnClickListener(this);
		senderIcon.setOnClickListener(this);
		shopIcon.setOnClickListener(this);
		getBonusButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Removing queued MSG_TICK messages after cancelling the timer keeps ticks from reaching
		// the views of a destroyed screen.
		handler.removeMessages(MSG_TICK);
		super.onDestroy();
	}

	/**
	 * Runs on the Timer's thread, so it only posts MSG_TICK to handler and does not touch views
	 * itself.
	 */
	class TickTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = MSG_TICK;
			handler.sendMessage(msg);
		}
	}

	Timer timer;
	TimerTask timerTask;

	public void setRemainingTime(long endTime) {

		// endTime is in seconds since the epoch, hence the millis divided by 1000. For example,
		// 3725 s left gives hours 1, min 2, sec 5 and no whole days, so setTime(0, 1, 2, 5) makes
		// tick show 1时2分5秒. 90061 s gives 25 hours, which the loop turns into 1 day and 1 hour.
		long lastSeconds = endTime - new Date().getTime() / 1000;
		Logger2.log(Tag,Tag + lastSeconds);
		int hours = (int) (lastSeconds / 3600);
		Logger2.log(Tag,Tag + hours);
		int min = (int) ((lastSeconds - hours * 3600) / 60);
		Logger2.log(Tag,Tag + min);
		int sec = (int) ((lastSeconds - hours * 3600) % 60);
		int hours2 = 0;
		// A past end time sets -1 whole days, the expired state.
		while (hours - 24 >= 0) {
			hours2++;
			hours -= 24;
		}
		if (lastSeconds < 0) {
			hours2 = -1;
		}
		countdown.setTime(hours2, hours, min, sec);
	}

	/**
	 * 时间秒转化成具体时间格式
	 */
	public String formatDate(long sec) {
		// sec is in seconds, hence the multiplication by 1000; the slashes of yyyy/MM/dd are then
		// swapped for dots in the text shown after 有效期至.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		java.util.Date date = new Date(sec * 1000);
		return sdf.format(date).replaceAll("/", ".");
	}

}
