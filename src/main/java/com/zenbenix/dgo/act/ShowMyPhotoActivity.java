/*
 * Shows a swipeable full-screen gallery of the ImgData list passed in the "imgdatas" extra, one
 * ImageFragment per page, sized by the "width" and "hight" extras. loadData reads the extras,
 * closes the screen when the list extra is missing, and builds the adapter only for a non-empty
 * list. setupToolbar uses viewPager, so initListeners must bind it before setupToolbar runs.
 */
package com.zenbenix.dgo.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseFragmentActivity;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.fragment.ImageFragment;
import com.zenbenix.dgo.view.ImageViewPaper;

import java.util.List;

public class ShowMyPhotoActivity extends BaseFragmentActivity{

	private ImageViewPaper viewPager;

	private List<ImgData> imgDatas;
	int startPosition;
	private int imgCount;
	private ImagePagerAdapter adapter;
	/**
	 * Used when the intent carries no size extras.
	 */
	private int width = 50;
	private int height = 50;

	private void setupViewPager() {
		adapter = new ImagePagerAdapter(getSupportFragmentManager(),imgDatas);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(startPosition);
	}

	/**
	 * Uses a state adapter, so off-screen fragments can be dropped and rebuilt from the list by
	 * position; a null list gives zero pages.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public  List<ImgData> imgList;

		public ImagePagerAdapter(FragmentManager fm,List<ImgData> imgList) {
			super(fm);
			this.imgList = imgList;
		}

		@Override
		public int getCount() {
			return imgList == null ? 0 : imgList.size();
		}

		@Override
		public Fragment getItem(int position) {

			return ImageFragment.newInstance(imgList
					.get(position),width,height);
		}
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	protected void initViews() {
		setContentView(R.layout.act_showmyphotoactivity);
		// 添加Activity切换动画
		overridePendingTransition(R.anim.activity_open, R.anim.activity_close);

	}

	@Override
	protected void initListeners() {
		viewPager = (ImageViewPaper) findViewById(R.id.viewPager_showPhoto);

	}

	@Override
	protected void loadData() {
		if (getIntent() != null && getIntent().hasExtra("imgdatas")) {
			imgDatas = (List<ImgData>) getIntent().getSerializableExtra("imgdatas");
			width = getIntent().getIntExtra("width", 50);
			height = getIntent().getIntExtra("hight", 50);
			// Without a "position" extra this is -1.
			startPosition = getIntent().getIntExtra("position", -1);
		}else{
			exit();
			return;
		}
		imgCount = 0;
		if(imgDatas!=null){
			imgCount = imgDatas.size();
		}
		if (imgCount > 0) {
			setupViewPager();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			exit();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Plays the same transition animations as on open.
	 */
	public void exit() {
		finish();
		overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}

	@Override
	protected void setupToolbar() {
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}
}
