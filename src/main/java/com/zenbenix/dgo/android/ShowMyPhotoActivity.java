/*
 * Full-screen pager for a list of images passed in the intent, opened at a given position.
 * onCreate reads the serialized list "imgdatas" and the index "position", and initView must run
 * first because it sets count, the pager and the counter label. If the list is empty, no pager is
 * set up. Otherwise initViewPager builds one zoomable view per image in advance, starts loading
 * each image, and hands this fixed list of views to the adapter, which attaches and detaches them
 * as pages come and go.
 */
package com.zenbenix.dgo.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.chat.PhotoView;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.SingleTapCallback;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.ImgData;

import java.util.ArrayList;
import java.util.List;

public class ShowMyPhotoActivity extends Activity{
	public static final String TAG = "ShowMyPhotoActivity";
	
	private ImageView imageView_head;
	private TextView textView_name;
	private TextView textView_text;
	private TextView textView_up;
	private TextView textView_comment;
	
		private View imageView_back;
	private TextView textView_number;
	private ViewPager viewPager ;
	/**
	 * Built once in initViewPager; the adapter returns these same view instances and never creates
	 * new ones.
	 */
	private List<PhotoView> imageViewList = new ArrayList<PhotoView>();
	/*adapter对象*/
	private MyImageViewAdapter adapter;
	
	/*完整列表*/
	private List<ImgData> imgDatas;
	
	private View father;
	private View viewBottom ;
	
	private int count;
	int positon;
	
	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showmyphotoactivity);
		
		// getVolleySingleton is called through the field, which is still unset at this point.
		volleySingleton = volleySingleton.getVolleySingleton(this);
		imageLoader = volleySingleton.getImageLoader();
		
		//得到传递过来的数据
		imgDatas = (List<ImgData>) getIntent().getSerializableExtra("imgdatas");
		// Defaults to -1 when absent, which makes the first label read "0/count".
		positon = getIntent().getIntExtra("position", -1);
		
		initView();
		// An empty list stops here, leaving the pager without an adapter.
		if (count <= 0) {
			return;
		}
		initViewPager();
	}

	private void initViewPager() {
		// Creates and starts loading all count views at once, each limited to 500 by 500, instead
		// of only the visible pages.
		for (int i=0;i<count;i++)
		{
	      //实例化控件
			PhotoView imageView = new PhotoView(this);
			
				/*从网络加载*/
			String url = imgDatas.get(i).getOriginalImage();
			imageView.setTag(url);
			ImageLoader.ImageListener listener = 
					DownLoadPic.
					getImageListener(imageView,
					R.drawable.mr, 
					R.drawable.mr);
			imageLoader.get(url, listener, 500, 500);
			
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			/*将实例化的视图添加到集合里*/
			imageViewList.add(imageView);
		}
		/*实例化VIEWPader的适配器*/
		adapter = new MyImageViewAdapter();
		/*给VIEWPager设置适配器*/
		viewPager.setAdapter(adapter);
		/*显示传入位置的图片*/
		viewPager.setCurrentItem(positon);
		// The label is 1-based; for example, selecting page index 2 out of 5 shows "3/5".
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int arg0) {
				textView_number.setText((arg0+1)+"/"+count);			//设置显示几张图片
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	/*初始化组件*/
	private void initView() {
		father = findViewById(R.id.father);
		father.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//得到传递过来的资源图片的长度
		count = imgDatas.size();
		/*返回按钮*/
		imageView_back = (View)findViewById(R.id.imageView_showPhotoback);
		imageView_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowMyPhotoActivity.this.finish();
			}
		});
		
		//实例化控件
        viewPager = (ViewPager) findViewById(R.id.viewPager_showPhoto);
        textView_number = (TextView)findViewById(R.id.textView_showPhotonumber);
        // Shows the starting position before any page change fires.
        textView_number.setText((positon+1)+"/"+count);			//设置显示几张图片
        
        viewBottom = (View) findViewById(R.id.bottom);
	}
	/*VIEWPgaer适配器*/
	public class MyImageViewAdapter extends PagerAdapter{

		/*获取当前有几个视图*/
		@Override
		public int getCount() {
			return imageViewList.size();
		}


		/*判断view是否与该对象对应*/
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page view itself as its key object.
			if (arg0==arg1) {
				return true;
			}
			return false;
		}
		
	 /*添加一个VIEWGROUP
	  * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
	  */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view for this index. destroyItem removes it again, so it has no
			// parent the next time it is added.
			container.addView(imageViewList.get(position));
			/*点击监听*/
			imageViewList.get(position).mAttacher.setSingleTapCallback(new SingleTapCallback() {
				
				@Override
				public void doSomeThing() {
					finish();
				}
			});
			return imageViewList.get(position);
		}
		
	 /*当滑动的时候会把上一次显示的布局删除掉
	  * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
	  */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViewList.get(position));
		}
		
	}
}
