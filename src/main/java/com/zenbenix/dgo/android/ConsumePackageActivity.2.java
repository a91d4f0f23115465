/*
 * Hosts three payment-related fragments in a ViewPager, with a row of tab views and a row of title
 * views that mirror its pages. `onCreate` calls `initViews`, `initTabs` and `initFragments` in
 * that order. `initViews` reads `tabCount` from the tab layout, `initTabs` builds index-tagged
 * view arrays of that size, and `initFragments` attaches the adapter and page listener.
 * `selectTab` keeps these in step: it stores the index in the static
 * `HeadIconHolder.consumeTabIndex`, moves the pager and restyles the tabs. Tab clicks, swipes and
 * `onResume` all go through it.
 */
package com.zenbenix.dgo.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.android.fragment.ShopPayFragment;
import com.zenbenix.android.fragment.ShopSendOutFragment;
import com.zenbenix.android.fragment.SquarePayFragment;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.global.HeadIconHolder;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class ConsumePackageActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Serves pages straight from the outer `fragments` list, so each page is the same fragment
	 * instance the activity created. `destroyItem` removes the fragment from the manager in its
	 * own committed transaction instead of calling the superclass.
	 */
	public class MyFragmentAdapter extends FragmentPagerAdapter {
		private FragmentManager fragmentManager;

		private FragmentTransaction mCurTransaction;

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
			fragmentManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (position <= getCount() && object != null) {
				FragmentTransaction trans = fragmentManager.beginTransaction();
				trans.remove((Fragment) object);
				trans.commit();
			}
		}
	}

	ShopPayFragment payFragment;
	ShopSendOutFragment sendOutFragment;
	SquarePayFragment squarePayFragment;
	/**
	 * Both arrays are sized `tabCount`, and index i in each matches pager page i.
	 */
	private TextView[] tabViews;
	private TextView[] titleViews;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Taken from the tab layout's child count. `initTabs` reads that many children from the title
	 * layout too, so it must hold at least `tabCount` TextView children.
	 */
	private int tabCount;
	private LinearLayout tabLayout;
	private LinearLayout titleLayout;
	ViewPager viewPager;// 页卡内容
	private View backButton;

	private MyFragmentAdapter pagerAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumepackage);
		// Order matters: `initTabs` needs `tabCount` and both layouts from `initViews`.
		// `initFragments` needs `viewPager`, and its page listener calls `selectTab`, which uses
		// the tab arrays.
		initViews();
		initTabs();
		initFragments();
	}

	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.viewPager_consumepackage);
		backButton = findViewById(R.id.consumepackage_back);
		backButton.setOnClickListener(this);
		scanButton = (ImageView) findViewById(R.id.consume_saoma);
		scanButton.setOnClickListener(this);
		tabLayout = (LinearLayout) findViewById(R.id.linearlayou_package_tab);
		titleLayout = (LinearLayout) findViewById(R.id.linearlayou_package_title);
		tabCount = tabLayout.getChildCount();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private ImageView scanButton;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consumepackage_back:
			finish();
			break;
		case R.id.consume_saoma:
			// The scan icon opens the barcode capture screen.
			Intent intent1 = new Intent(this, CaptureActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}

	}

	/**
	 * 初始化tab按钮
	 */
	private void initTabs() {

		titleViews = new TextView[tabCount];
		for (int count = 0; count < tabCount; count++) {
			titleViews[count] = (TextView) titleLayout.getChildAt(count);
			// The tag stores the child index as an Integer, which the listener casts back to pick
			// the page.
			titleViews[count].setTag(count);
			titleViews[count].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectTab((Integer) v.getTag());
				}
			});
		}

		tabViews = new TextView[tabCount];
		for (int count = 0; count < tabCount; count++) {
			tabViews[count] = (TextView) tabLayout.getChildAt(count);
			tabViews[count].setEnabled(true);
			tabViews[count].setSelected(false);
			tabViews[count].setTag(count);
			tabViews[count].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectTab((Integer) v.getTag());
				}
			});
		}
		// The first tab starts selected and disabled, so re-clicking it does nothing.
		tabViews[0].setEnabled(false);
		tabViews[0].setSelected(true);

	}

	private void initFragments() {
		sendOutFragment = new ShopSendOutFragment();
		payFragment = new ShopPayFragment();
		squarePayFragment = new SquarePayFragment();
		// The insertion order fixes the page indexes: 0 is send-out, 1 is shop pay, 2 is square
		// pay. It must match the order of the tab children.
		fragments.add(sendOutFragment);
		fragments.add(payFragment);
		fragments.add(squarePayFragment);
		pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// Keeps the tab highlight in step when the user swipes between pages.
				selectTab(pos);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Because the index is a static field, the last tab chosen is restored each time this
		// screen resumes within the process; leaving on tab 2 brings the user back to tab 2.
		selectTab(HeadIconHolder.consumeTabIndex);
	}
	/**
	 * 点击事件选择相对应的tab
	 */
	public void selectTab(int pos) {
		// `pos` must be in 0..tabCount-1, otherwise the array accesses below throw.
		HeadIconHolder.consumeTabIndex = pos;
		viewPager.setCurrentItem(HeadIconHolder.consumeTabIndex);

		// Every view is reset first and then only the chosen tab is marked; title views are only
		// reset here and never marked selected.
		for (int count = 0; count < tabCount; count++) {
			tabViews[count].setEnabled(true);
			tabViews[count].setSelected(false);
			titleViews[count].setEnabled(true);
			titleViews[count].setSelected(false);
		}

		tabViews[HeadIconHolder.consumeTabIndex].setEnabled(false);
		tabViews[HeadIconHolder.consumeTabIndex].setSelected(true);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
			}
		}, 1000);
		
	}
}
