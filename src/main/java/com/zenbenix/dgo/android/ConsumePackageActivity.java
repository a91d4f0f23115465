/*
 * Shows three fragments in a ViewPager, with a row of title views and a row of indicator dots that
 * both switch pages when tapped. The back button finishes the activity, and the scan button opens
 * CaptureActivity. onCreate calls initView, initTab and initViewPager in that order because count
 * is read in initView before initTab sizes its arrays. Those arrays must exist before the
 * page-change listener uses them. A selected dot is disabled and marked selected, while every
 * other dot is enabled and unselected.
 */
package com.zenbenix.dgo.android;

import android.content.Intent;
import android.os.Bundle;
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
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家发出的部分和待付款部分
 */
public class ConsumePackageActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;// 消费礼包的界面包含了(商家和广场)
	private List<Fragment> list = new ArrayList<Fragment>();// 界面的集合
	private View imageView_back;// 返回键
	private ImageView imageView_saoma;// 扫一扫
	private LinearLayout linearLayout;// 点
	private LinearLayout linearLayout_title;
	/**
	 * Taken from the dot row, and the title row is indexed with the same count, so it needs at
	 * least as many children.
	 */
	private int count;// 点和title的个数
	private TextView[] textViews;// 点
	private TextView[] textViews_title;// title
	private MyFragmentAdapter adapter;// 装界面的适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumepackage);// 加载消费页面的布局文件
		initView();
		initTab();
		initViewPager();
	}

	private void initView() {// 初始化
		viewPager = (ViewPager) findViewById(R.id.viewPager_consumepackage);
		imageView_back = this.findViewById(R.id.consumepackage_back);
		imageView_back.setOnClickListener(this);
		imageView_saoma = (ImageView) findViewById(R.id.consume_saoma);
		imageView_saoma.setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.linearlayou_package_tab);
		linearLayout_title = (LinearLayout) findViewById(R.id.linearlayou_package_title);
		// Must run before initTab, which sizes both view arrays from it.
		count = linearLayout.getChildCount();

	}

	@Override
	public void onClick(View v) {// 一些单击事件
		switch (v.getId()) {
		case R.id.consumepackage_back:// 返回键
			this.finish();
			break;
		case R.id.consume_saoma:// 扫一扫
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	private void initTab() {
		textViews_title = new TextView[count];// 初始化title的点击事件
		for (int i = 0; i < count; i++) {
			textViews_title[i] = (TextView) linearLayout_title.getChildAt(i);
			// The tag holds the page index, so each listener reads the target page from the
			// clicked view.
			textViews_title[i].setTag(i);// 索引
			textViews_title[i].setOnClickListener(new View.OnClickListener() {// 单击事件
						@Override
						public void onClick(View arg0) {
							viewPager.setCurrentItem((Integer) arg0.getTag());
						}
					});
		}
		textViews = new TextView[count];// title下方的点，同样的作用
		for (int i = 0; i < count; i++) {
			textViews[i] = (TextView) linearLayout.getChildAt(i);
			textViews[i].setEnabled(true);
			textViews[i].setSelected(false);
			textViews[i].setTag(i);
			textViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					viewPager.setCurrentItem((Integer) arg0.getTag());
				}
			});
		}
		// Page 0 is shown first, so at least one dot must exist or this index fails.
		textViews[0].setEnabled(false);// 第一次显示的界面
		textViews[0].setSelected(true);
	}

	private void initViewPager() {
		
		// The order of adds fixes the page indices 0, 1 and 2 that the tab and dot tags point to.
		list.add(new ShopSendOutFragment());
		list.add(new ShopPayFragment());
		list.add(new SquarePayFragment());
		adapter = new MyFragmentAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Every dot and title is reset to unselected, and then only the dot at the new
				// page index is marked selected. This needs count to exceed the highest page
				// index.
				for (int i = 0; i < count; i++) {
					textViews[i].setEnabled(true);// 默认都设置为true
					textViews[i].setSelected(false);
					textViews_title[i].setEnabled(true);
					textViews_title[i].setSelected(false);
				}
				textViews[arg0].setEnabled(false);// 被选中的设置成false
				textViews[arg0].setSelected(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * A non-static inner class, so getItem and getCount read the activity's list directly.
	 */
	public class MyFragmentAdapter extends FragmentPagerAdapter {// 通过适配器显示界面
		private FragmentManager manager;
		private FragmentTransaction transaction;

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
			manager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Overrides the default handling and removes the fragment through a new transaction
			// that is committed immediately. getItem later returns the same instance from list
			// when the page is needed again.
			if (position <= getCount() && object != null) {
				FragmentTransaction trans = manager.beginTransaction();
				trans.remove((Fragment) object);
				trans.commit();
			}
		}
	}
}
