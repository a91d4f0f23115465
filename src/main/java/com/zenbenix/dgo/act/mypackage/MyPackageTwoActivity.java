/*
 * Hosts three pages of the user's packets in a ViewPager: unused, expired and all, built from
 * NoUserFragment, GoOverFragment and AllFragment. The current page index lives in the static
 * AppConfig.packageTabIndex, so it survives leaving and returning to the screen and can be preset
 * by the position extra. selectTab moves the pager, marks the matching tab in tabGroup and posts
 * LoadTabRunnable. The adapter hides pages instead of removing them and keeps the fragments list
 * and the three fields pointing at the live instances, which onRestart uses to clear and reload
 * lists when AppConfig.packageChanged is set.
 */
package com.zenbenix.dgo.act.mypackage;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseFragmentActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.fragment.AllFragment;
import com.zenbenix.dgo.fragment.GoOverFragment;
import com.zenbenix.dgo.fragment.NoUserFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPackageTwoActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	private MyFragmentAdapter pagerAdapter;
	NoUserFragment noUserFragment;
	GoOverFragment goOverFragment;
	AllFragment allFragment;
	
	private RadioGroup tabGroup;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.act_mypackage_two);
	}
	
	/**
	 * 选项卡的状态改变时的回调
	 * 
	 * @param index
	 */
	public void selectTab(int index) {
		AppConfig.packageTabIndex = index;
		if (viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
		updateTabState(index);
		// Posted to a new Handler so the load runs after this call returns, once the pager and tab
		// state are updated.
		new Handler().post(new LoadTabRunnable(this));
	}

	/**
	 * Each tab in tabGroup is a LinearLayout whose child 0 is the label and child 1 an indicator
	 * view. All are cleared and then the one at index is marked, so tabGroup needs at least as
	 * many children as there are fragments.
	 */
	private void updateTabState(int index) {
		AppConfig.packageTabIndex = index;
		/* 设置选中的TAB */
		int count = fragments.size();
		for (int i = 0; i < count; i++) {
			((TextView) ((LinearLayout) tabGroup.getChildAt(i)).getChildAt(0)).setSelected(false);
			((LinearLayout) tabGroup.getChildAt(i)).getChildAt(1).setVisibility(View.INVISIBLE);
		}
		((TextView) ((LinearLayout) tabGroup.getChildAt(index)).getChildAt(0)).setSelected(true);
		((LinearLayout) tabGroup.getChildAt(index)).getChildAt(1).setVisibility(View.VISIBLE);
	}

	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * The list is filled before the adapter is set because getCount returns its size; the saved
	 * index is then applied to the pager and to the tab state.
	 */
	private void initComponents() {
		noUserFragment = new NoUserFragment();
		goOverFragment = new GoOverFragment();
		allFragment = new AllFragment();
		fragments.add(noUserFragment);
		fragments.add(goOverFragment);
		fragments.add(allFragment);
		pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(AppConfig.packageTabIndex);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		selectTab(AppConfig.packageTabIndex);
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		selectTab(AppConfig.packageTabIndex);
		// 需要刷新时清空列表并重新加载
		if (AppConfig.packageChanged) {
			AppConfig.packageChanged = false;
			if (AppConfig.packageTabIndex == 0) {
				noUserFragment.packages.clear();
				noUserFragment.adapter.notifyDataSetChanged();
				allFragment.packages.clear();
				allFragment.adapter.notifyDataSetChanged();
				noUserFragment.loadPackages(1, false);
			} else if (AppConfig.packageTabIndex == 1) {
				goOverFragment.packages.clear();
				goOverFragment.adapter.notifyDataSetChanged();
				goOverFragment.loadPackages(1, false);
			} else if (AppConfig.packageTabIndex == 2) {
				allFragment.packages.clear();
				allFragment.adapter.notifyDataSetChanged();
				noUserFragment.packages.clear();
				noUserFragment.adapter.notifyDataSetChanged();
				allFragment.loadPackages(1, false);
			}
		}
	}

	@Override
	protected void initListeners() {
		// The pager and tab group are looked up here, and loadData and selectTab rely on them.
		viewPager = (ViewPager) findViewById(R.id.viewPager_consumepackage);
		tabGroup =  (RadioGroup) findViewById(R.id.rg_tab);
	}

	@Override
	protected void loadData() {
		setTitleText("我的卡包");

		// A limit of 3 covers the two other pages, so none of the three is torn down while the
		// user swipes.
		viewPager.setOffscreenPageLimit(3);
		if (getIntent().hasExtra("position")) {
			AppConfig.packageTabIndex = getIntent().getIntExtra("position", 0);
		}
		initComponents();
	}

	@Override
	protected void setupToolbar() {
		findViewById(R.id.no_use_package).setOnClickListener(this);
		findViewById(R.id.deadline_package).setOnClickListener(this);
		findViewById(R.id.all_package).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.no_use_package:
			viewPager.setCurrentItem(0);
			break;
		case R.id.deadline_package:
			viewPager.setCurrentItem(1);
			break;
		case R.id.all_package:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	public class MyFragmentAdapter extends FragmentPagerAdapter {
		private FragmentManager fragmentManager;
		private FragmentTransaction transaction;

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
			fragmentManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			// A null slot is refilled with a new fragment of the matching kind, and the matching
			// field is updated too.
			if (fragments.get(position) == null) {
				switch (position) {
				case 0:
					noUserFragment = new NoUserFragment();
					fragments.set(position, noUserFragment);
					break;
				case 1:
					goOverFragment = new GoOverFragment();
					fragments.set(position, goOverFragment);
					break;
				case 2:
					allFragment = new AllFragment();
					fragments.set(position, allFragment);
					break;
				default:
					break;
				}
			}
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The result of super, which may be a fragment kept by the fragment manager, is stored
			// in the list and fields, so noUserFragment, goOverFragment and allFragment stay the live pages.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, fragment);
			if (fragment instanceof NoUserFragment) {
				noUserFragment = (NoUserFragment) fragment;
			} else if (fragment instanceof GoOverFragment) {
				goOverFragment = (GoOverFragment) fragment;
			} else if (fragment instanceof AllFragment) {
				allFragment = (AllFragment) fragment;
			}
			// Shows the fragment again, undoing the hide that destroyItem applied when the page
			// left the window.
			fragmentManager.beginTransaction().show(fragment).commit();
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Hides the page instead of removing it and skips the superclass call, so the fragment
			// and its loaded list stay in the fragment manager.
			transaction = fragmentManager.beginTransaction();
			transaction.hide(fragments.get(position)).commit();

		}
	}

}
