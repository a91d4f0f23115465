/*
 * Lists the signed-in user's bonus packages in a pull-to-refresh list, fetched one page at a time
 * into the packages list that the adapter is built from. Setup sets the layout, finds the views,
 * builds the adapter and requests the first page, then attaches the refresh, item click and scroll
 * listeners, which receive this activity. Stopping the screen hides and releases the ViewHelper
 * instance and finishes the activity. QR bitmaps can be drawn from text at four-fifths of the
 * stored width.
 */
package com.zenbenix.dgo.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenbenix.android.adapter.PackageAdapter;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.android.view.ViewHelper;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entity.PackageData;
import com.zenbenix.dgo.android.entity.SaveEntryData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包页面的activity
 *
 */
public class MyPackageActivity extends BaseActivity{
	
	/**
	 * Fills a row-major pixel array: set bits become opaque black and clear bits opaque white. In
	 * a 3-wide matrix, the pixel at x 2, y 1 lands at index 5. RGB_565 has no alpha channel, which
	 * these opaque colors do not need.
	 */
	private Bitmap toBitmap(BitMatrix matrix) {
		int w = matrix.getWidth(); int h = matrix.getHeight();
		int[] data = new int[w * h];
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int color = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
				data[y * w + x] = color;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bitmap.setPixels(data, 0, w, 0, 0, w, h);
		return bitmap;
	}
	/**
	 * Encodes content as a square QR code whose side is four-fifths of the stored width, so 720
	 * gives 576. An encoding failure returns null, so callers must check the result.
	 */
	private Bitmap createQrBitmap(String content) {
		QRCodeWriter writer = new QRCodeWriter(); Bitmap bitmap;
		try { bitmap = toBitmap(writer.encode(content, BarcodeFormat.QR_CODE, (SaveEntryData.width*4)/5, (SaveEntryData.width*4)/5));
		} catch (WriterException e) { e.printStackTrace(); bitmap = null; } return bitmap;
	}
	/**
	 * Finishing in onStop means the screen does not survive being hidden; coming back needs a new
	 * launch.
	 */
	@Override
	protected void onStop() {
		super.onStop(); ViewHelper.getInstance(this).hide(); ViewHelper.getInstance(this).release(); finish();
	}
	/** 刷新控件 */
	public PullToRefreshLayout refreshLayout;

	private void initAll() {
		refreshLayout= ((PullToRefreshLayout) findViewById(R.id.package_view)); refreshLayout.setOnRefreshListener
		(new PackageRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { case R.id.imageView_mypackage_back: finish(); break;
		default: break; }
	}

	public void loadPage(final int page, boolean b) {
		// The loading dialog appears only while the list is empty, so later pages load without it.
		// loadingMore records the mode for the handler and callback.
		if(packages.size()==0){LoadingDialog.show(context);}
		loadingMore = b;
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("page", page+"");
		sendRequestWithParams("https://www.app-server.example/Home/UserBonus/getUserBonusList.html", requestParams, new PackageListHandler(this, context, new PackageListCallback(this, page,b), false));
	}



	/**
	 * Drops later entries whose bonus id matches an earlier one, keeping the first of each and
	 * changing the given list in place. The inner loop counts down, so a removal never shifts an
	 * entry still to be checked; ids A,B,A,C,B become A,B,C. Bonus ids must not be null.
	 */
	public List<PackageData> removeDuplicatePackages(List<PackageData> resultList) {
		for (int i = 0; i < resultList.size() - 1; i++) {
	           for (int j = resultList.size() - 1; j > i; j--) {
	              if (resultList.get(j).getBonus_id().equals(resultList.get(i).getBonus_id())) {
	                  resultList.remove(j);
	              }
	          }
	      }
		return resultList;
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_mypackage);
	}

	@Override
	protected void initData() {
		backButton = findViewById(R.id.imageView_mypackage_back);
		backButton.setOnClickListener(this);
		packageList=(ListView) findViewById(R.id.listview_forpackage);
	}

	/**
	 * Needs packageList from initData. It keeps the starting page, 1, in initialPageIndex,
	 * attaches the adapter over packages and requests that page.
	 */
	@Override
	protected void setListeners() {
		initialPageIndex = pageIndex;
		packageAdapter=new PackageAdapter(packages, MyPackageActivity.this);
		packageList.setAdapter(packageAdapter);
		loadPage(pageIndex,false);
	}

	@Override
	protected void loadData() {
		initAll();
		packageList.setOnItemClickListener(new PackageItemClickListener(this));
		packageList.setOnScrollListener(new PackageScrollListener(this));
	}
	private View backButton;
	PackageAdapter packageAdapter;
	boolean isRefreshing = false;
	List<PackageData> packages = new ArrayList<PackageData>();
	private   ListView packageList;
	int pageIndex=  1 ;
	ImageView qrView;
	int initialPageIndex;
	boolean loadingMore;
}
