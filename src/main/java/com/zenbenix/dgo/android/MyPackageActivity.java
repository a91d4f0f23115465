/*
 * Lists the user's coupons (红包) page by page from the server. Tapping an unused, unexpired coupon
 * shows its code as a QR image in a dialog. initOther binds the adapter to packageDatas and loads
 * page 1. Pull-to-refresh reloads page_index, while load-more (pulled, or triggered by scrolling
 * to the last row) requests myPackae_currunt_page + 1. getPackageData merges each response into
 * packageDatas, drops duplicate bonus ids and notifies the adapter. isFlashing stops the scroll
 * listener from triggering autoLoad again until a load-more request ends.
 */
package com.zenbenix.dgo.android;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbenix.android.adapter.MyPackageListViewAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.view.ErWeimaDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.PackageData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/***
 * 我的红包
 * 
 */
public class MyPackageActivity extends BaseActivity
{
	/**
	 * Set to true by the scroll listener before autoLoad. Cleared when a load-more request
	 * succeeds, fails, or fails to parse.
	 */
	private boolean isFlashing = false;
	private View imageView_back; // 返回
	private ListView listView;// 显示数据的容器
	private MyPackageListViewAdapter adapter; // 适配器
	private List<PackageData> packageDatas = new ArrayList<PackageData>(); // 需要适配器显示的数据
	ImageView imageView;
	private int page_index = 1; // 获取个人红包第1页的数据
	/**
	 * Records whether the latest request was a load-more.
	 */
	private boolean isMore;
	private PullToRefreshLayout pulltuRefresh;
	/**
	 * Last page requested. Load-more advances it before sending, and failure rolls it back to page
	 * - 1.
	 */
	private int myPackae_currunt_page;

	/**
	 * i is the x column and j is the row, so pixel (i, j) is stored at i + j * w, the row-major
	 * order that setPixels expects with stride w. For example, with w = 500, pixel (3, 2) lands at
	 * index 1003. Set bits become black and the rest white, so RGB_565 is enough.
	 */
	private Bitmap bitMatrix2Bitmap(BitMatrix matrix)
	{
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++)
		{
			for (int j = 0; j < h; j++)
			{
				int color = Color.WHITE;
				if (matrix.get(i, j))
				{
					color = Color.BLACK;
				}
				rawData[i + (j * w)] = color;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
		return bitmap;
	}

	// 二维码的生成
	private Bitmap generateQRCode(String content)
	{
		try
		{
			QRCodeWriter writer = new QRCodeWriter();
			// Encodes at 500 by 500 pixels. On WriterException the method returns null.
			BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
			return bitMatrix2Bitmap(matrix);
		} catch (WriterException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Dismisses and resets the shared dialog, then finishes, so leaving this screen closes it
		// completely.
		ErWeimaDialog.getBindPromotionView(this).dismiss();
		ErWeimaDialog.getBindPromotionView(this).setBindPromotionView();
		finish();
	}

	private void RefreshableDate()
	{
		pulltuRefresh = (PullToRefreshLayout) findViewById(R.id.package_view);
		pulltuRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
		{

			@SuppressLint("HandlerLeak")
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
			{
				// The reload runs 1000 ms later. refreshFinish(0) is called right after the
				// request is sent, not when its response arrives.
				new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						getPackageData(page_index, false);
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@SuppressLint("HandlerLeak")
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
			{
				System.out.println("刷新2222");
				new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						// The page number is advanced before the request, and Failure or a parse
						// error restores it.
						myPackae_currunt_page += 1;
						getPackageData(myPackae_currunt_page, true);
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.imageView_mypackage_back:
			finish();
			break;
		default:
			break;
		}

	}

	/*
	 * 获取我的红包数据
	 */
	public void getPackageData(final int page, final boolean isAddLoad)
	{
		isMore = isAddLoad;
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("page", page + "");
		post("https://www.api.example/Home/UserBonus/getUserBonusList.html", params, new HttpResponseHandler(
				mContext, new HttpResponseHandler.GetTokenCallBack()
				{

					@Override
					public void doSomeThing()
					{
						getPackageData(page, isAddLoad);
					}
				}, false)
		{

			@Override
			public void Success()
			{
				try
				{
					List<PackageData> datas = httpParse.parseUserBonus(MyPackageActivity.this.mContext);
					// A load-more appends the new page after the existing items. A refresh puts
					// the new items first and the old ones after, then refills packageDatas, so
					// deduplication keeps the fresh copy of each bonus id. A refresh also resets
					// myPackae_currunt_page to page.
					if (isAddLoad)
					{
						isFlashing = false;
						// add
					} else
					{
						// refresh
						myPackae_currunt_page = page;
						datas.addAll(packageDatas);
						packageDatas.clear();
					}
					// 去重
					packageDatas.addAll(datas);
					// removeReItem edits the list in place and returns that same list.
					packageDatas = removeReItem(packageDatas);
					adapter.notifyDataSetChanged();
				} catch (JSONException e)
				{
					e.printStackTrace();
					if (isAddLoad)
					{
						myPackae_currunt_page = page - 1;
						isFlashing = false;
					}
				}
			}

			@Override
			public void Start()
			{

			}

			@Override
			public void Failure()
			{
				if (isAddLoad)
				{
					myPackae_currunt_page = page - 1;
					isFlashing = false;
				}
			}
		});
	}

	/**
	 * 去重
	 * 
	 * @param list
	 * @return
	 */
	public List<PackageData> removeReItem(List<PackageData> list)
	{
		// For each i, j scans down from the end to i + 1 and removes entries with the same bonus
		// id, so the earliest occurrence is kept. Scanning downward keeps the indexes still to be
		// checked valid after each removal. For example, ids [a,b,a,c,b] lose index 2 when i = 0
		// and the trailing b when i = 1, leaving [a,b,c]. getBonus_id must be non-null.
		for (int i = 0; i < list.size() - 1; i++)
		{
			for (int j = list.size() - 1; j > i; j--)
			{
				if (list.get(j).getBonus_id().equals(list.get(i).getBonus_id()))
				{
					list.remove(j);
				}
			}
		}
		return list;
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_mypackage);
	}

	@Override
	protected void findViewById()
	{
		imageView_back = findViewById(R.id.imageView_mypackage_back);
		imageView_back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview_forpackage);
	}

	@Override
	protected void initOther()
	{
		myPackae_currunt_page = page_index;
		adapter = new MyPackageListViewAdapter(packageDatas, MyPackageActivity.this);
		listView.setAdapter(adapter);
		getPackageData(page_index, false);
	}

	@Override
	protected void setListener()
	{
		RefreshableDate();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// Status -2 reports an expired coupon and -1 a used one. Any other status shows
				// the QR code.
				int status = packageDatas.get(position).getStatus();
				if (-2==status)
				{
					Toast.makeText(MyPackageActivity.this, "该红包优惠券已过期！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (-1==status)
				{
					Toast.makeText(MyPackageActivity.this, "该红包优惠券已使用！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String code = packageDatas.get(position).getCode();
				Bitmap qrcode = generateQRCode(code);
				// The dialog comes from ErWeimaDialog.getBindPromotionView each time, and its
				// image is set before show.
				ErWeimaDialog.getBindPromotionView(MyPackageActivity.this).imageView.setImageBitmap(qrcode);
				ErWeimaDialog.getBindPromotionView(MyPackageActivity.this).show();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

				// Fires only when scrolling stops with the adapter's last row visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (adapter.getCount() - 1))
				{
					if (!isFlashing)
					{
						isFlashing = true;
						pulltuRefresh.autoLoad();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// does not need to do anything

			}
		});

	}
}
