/*
 * Bill screen that pages between IntoBillFragment at index 0 and OutBillFragment at index 1 in a
 * ViewPager. The chosen page is remembered in the static AppConfig.billTab, so reopening the
 * screen restores it. Selecting a page, by swipe or by tapping a tab, updates the highlight
 * through selectTab. It also asks that page's fragment to load bills if its list is still empty.
 * loadData uses tabGroup and viewPager, which initListeners looks up, so those lookups must come
 * first.
 */
package com.zenbenix.dgo.act.mymoney;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.ActivityStack;
import com.zenbenix.dgo.base.BaseFragmentActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.fragment.IntoBillFragment;
import com.zenbenix.dgo.fragment.OutBillFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单
 * 
 */
public class PayBillTwoActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	
	
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	/**
	 * The order of this list is the page index used throughout: 0 is income, 1 is outgoing.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private MyFragmentAdapter pagerAdapter;
	IntoBillFragment intoBillFragment;// 收入
	OutBillFragment outBillFragment;// 支出

	@Override
	protected void initViews() {
		setContentView(R.layout.act_pay_bill_two);
		
	}

	/**
	 * Each tab is a LinearLayout whose child 0 is the label TextView and child 1 the indicator.
	 * The chosen tab gets a selected label and a visible indicator, and the other gets an
	 * unselected label and an INVISIBLE indicator. Any index other than 1 selects tab 0.
	 */
	private void selectTab(int index) {
		AppConfig.billTab = index;
		if (index == 1) {
			((TextView) ((LinearLayout) tabGroup.getChildAt(1)).getChildAt(0))
					.setSelected(true);
			((LinearLayout) tabGroup.getChildAt(1)).getChildAt(1)
					.setVisibility(View.VISIBLE);
			((TextView) ((LinearLayout) tabGroup.getChildAt(0)).getChildAt(0))
					.setSelected(false);
			((LinearLayout) tabGroup.getChildAt(0)).getChildAt(1)
					.setVisibility(View.INVISIBLE);
		} else {
			((TextView) ((LinearLayout) tabGroup.getChildAt(0)).getChildAt(0))
					.setSelected(true);
			((LinearLayout) tabGroup.getChildAt(0)).getChildAt(1)
					.setVisibility(View.VISIBLE);
			((TextView) ((LinearLayout) tabGroup.getChildAt(1)).getChildAt(0))
					.setSelected(false);
			((LinearLayout) tabGroup.getChildAt(1)).getChildAt(1)
					.setVisibility(View.INVISIBLE);
		}
	}

	private void initComponents() {
		intoBillFragment = new IntoBillFragment();
		outBillFragment = new OutBillFragment();

		fragments.add(intoBillFragment);
		fragments.add(outBillFragment);

		pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		// This runs before the page listener is attached, so no onPageSelected fires for the
		// restored page. Its highlight comes from loadData's earlier selectTab call.
		viewPager.setCurrentItem(AppConfig.billTab);
		viewPager.setOnPageChangeListener(new BillPageChangeListener(this));

	}

	/**
	 * loadBills(false) is called only when the fragment's context is non-null and its bill list is
	 * empty. For example, the first switch to page 1 with no bills loads them, and later switches
	 * back and forth do nothing.
	 */
	public void onPageSelected(int index) {
		selectTab(index);
		if (index == 0) {
			if (intoBillFragment.context != null
					&& intoBillFragment.billData.getData().size() == 0) {
				intoBillFragment.loadBills(false);
			}
		} else if (index == 1) {
			if (outBillFragment.context != null
					&& outBillFragment.billData.getData().size() == 0) {
				outBillFragment.loadBills(false);
			}
		}
	}

	/**
	 * Serves pages straight from the fragments list, so getCount is 2 once initComponents has run.
	 */
	public class MyFragmentAdapter extends FragmentPagerAdapter {

		private FragmentTransaction transaction;
		private FragmentManager fragmentManager;

		public MyFragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			this.fragmentManager = fragmentManager;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this screen from ActivityStack's list once it is destroyed.
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.into_bill_fragment:
			viewPager.setCurrentItem(0);
			break;
		case R.id.out_bill_fragment:
			viewPager.setCurrentItem(1);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called on back, and super still receives the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initListeners() {
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		viewPager = (ViewPager) findViewById(R.id.viewPaper);
		setTitleText("账单");
	}

	@Override
	protected void loadData() {
		// With only two pages, a limit of 2 keeps both alive once they are created.
		viewPager.setOffscreenPageLimit(2);
	
		// The highlight is set before the adapter exists, from the same stored index that
		// initComponents restores.
		selectTab(AppConfig.billTab);
		initComponents();
	}

	@Override
	protected void setupToolbar() {
		findViewById(R.id.into_bill_fragment).setOnClickListener(this);
		findViewById(R.id.out_bill_fragment).setOnClickListener(this);

	}

}
