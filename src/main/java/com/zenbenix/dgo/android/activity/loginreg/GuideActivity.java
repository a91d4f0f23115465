/*
 * Welcome screen with three auto-advancing image pages and a row of dot indicators, plus buttons
 * for login, registration and a visitor path to identity selection. setListeners calls initPages.
 * initPages builds the pages, sets the adapter, creates the dots through initAll and schedules the
 * first switch. The handler then moves one page forward every SWITCH_DELAY_MS and schedules itself
 * again. onStart and onStop restart and cancel that loop, and the page-change listener moves the
 * highlighted dot. Back leaves RongIM and goes to the home screen without finishing the activity.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.android.utils.Logger2;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	/**
	 * One dot per page, index-aligned with pageViews; built in initAll.
	 */
	TextView[] dots;
	ViewPager viewPager;
	LinearLayout dotsLayout;
	View visitorView, loginView, registerView;

	private MyImageViewAdapter pageAdapter;
	List<ImageView> pageViews = new ArrayList<ImageView>();

	/**
	 * Drawables for the three pages in display order; initPages reads exactly three entries.
	 */
	private int[] pageImages = { R.drawable.page1, R.drawable.page2,
			R.drawable.page3 };

	/**
	 * what code of the auto-advance message, the only one the handler acts on.
	 */
	protected static final int MSG_SWITCH_PAGE = 1;
	protected static final int MSG_SECOND = 2;
	protected static final int MSG_THIRD = 3;
	protected static final int MSG_FOURTH = 4;
	/**
	 * Delay between automatic page switches, 3 seconds.
	 */
	protected static final long SWITCH_DELAY_MS = 3000;
	/**
	 * Index of the selected page and its dot, updated in onPageSelected.
	 */
	int currentDot = 0;

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SWITCH_PAGE:
				// ViewPager clamps the requested item. On the last page, index 2 of 3, asking for
				// 3 leaves the pager where it is, while the loop keeps running.
				viewPager.setCurrentItem(currentDot + 1);
				// Clearing pending copies before posting keeps a single switch queued.
				handler.removeMessages(MSG_SWITCH_PAGE);
				handler.sendEmptyMessageDelayed(MSG_SWITCH_PAGE,
						SWITCH_DELAY_MS);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_login:
			Logger2.log(tag, tag + "v_login");
			Intent intent1 = new Intent(context, LoginActivity.class);
			Bundle extras1 = new Bundle();
			// The login screen receives visitor = 1 in its extras.
			extras1.putInt("visitor", 1);
			intent1.putExtras(extras1);
			startActivity(intent1);
			break;
		case R.id.v_reg:
			Logger2.log(tag, tag + "v_reg");
			Intent intent = new Intent(context, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.v_vistior:
			Logger2.log(tag, tag + "v_vistior");
			startActivity(new Intent(context, ChoiceIdentityActivity.class));
			break;

		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	protected void initData() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		dotsLayout = (LinearLayout) findViewById(R.id.ly_sel_location);
		visitorView = findViewById(R.id.v_vistior);
		loginView = findViewById(R.id.v_login);
		registerView = findViewById(R.id.v_reg);
	}

	@Override
	protected void setListeners() {
		initPages();
	}

	@Override
	protected void loadData() {
		visitorView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// The old dot is cleared before the new one is set, so reselecting the current
				// page leaves its dot selected.
				for (int i = 0; i < pageImages.length; i++) {
					dots[currentDot].setBackgroundResource(R.drawable.radio_no_sel);
					dots[position].setBackgroundResource(R.drawable.radio_sel);
				}
				currentDot = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	
	public void initAll() {
		// Dots are sized from pageViews, so initAll must run after initPages fills that list.
		dots = new TextView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			TextView tv = new TextView(context);
			// Each dot is 20 by 20 pixels.
			tv.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			tv.setPadding(0, 0, 2, 0);
			dots[i] = tv;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.radio_sel);
			} else {
				dots[i].setBackgroundResource(R.drawable.radio_no_sel);
			}
			dotsLayout.addView(dots[i]);
			// A blank 20-pixel spacer follows every dot except the last; three pages give dot,
			// spacer, dot, spacer, dot.
			TextView tv1 = new TextView(context);
			if (i != pageViews.size() - 1) {
				tv1.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
				dotsLayout.addView(tv1);
			}
		}
	}
	

	private void initPages() {
		ImageView iv;
		// Three pages, matching the length of pageImages.
		for (int i = 0; i < 3; i++) {
			iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			iv.setBackgroundResource(pageImages[i]);
			pageViews.add(iv);
		}
		// 设置viewpager适配器
		pageAdapter = new MyImageViewAdapter();
		viewPager.setAdapter(pageAdapter);
		

		initAll();
		// First automatic switch; onStart also schedules one after clearing any pending copy.
		handler.sendEmptyMessageDelayed(MSG_SWITCH_PAGE, SWITCH_DELAY_MS);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Restarts the loop each time the activity becomes visible again.
		handler.removeMessages(MSG_SWITCH_PAGE);
		handler.sendEmptyMessageDelayed(MSG_SWITCH_PAGE, SWITCH_DELAY_MS);
	}

	@Override
	protected void onStop() {
		// Stops automatic switching while the activity is not visible.
		handler.removeMessages(MSG_SWITCH_PAGE);
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back logs out of RongIM and launches the home screen. Returning true skips the
			// default back handling, so this activity is not finished.
			RongIM.getInstance().logout();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public class MyImageViewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the prebuilt ImageViews; destroyItem only detaches them.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}

}
