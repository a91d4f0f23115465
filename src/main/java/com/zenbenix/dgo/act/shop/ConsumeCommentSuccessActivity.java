package com.zenbenix.dgo.act.shop;

import android.content.Intent;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.CommentShopPackageAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.UrlConfig;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.SharePopupWindow;

import java.util.List;

/**
 * 点评成功页面
 * 展示未点评的商家列表
 *
 */
public class ConsumeCommentSuccessActivity extends BaseActivity{

	private ListView listView;
	private CommentShopPackageAdapter adapter;
	
	private View loadMoreView;
	private TextView shareView;
	
	private ImageView iconView;
	
	@Override
	protected void loadViewLayout() {
        setContentView(R.layout.act_comment_success);
	}
	

	/**
	 * 显示商家 列表
	 * @param al
	 */
	public void showShops(List<PackageData> al) {
		// A null list leaves the screen as it was. A non-null one replaces the adapter outright.
		if(al!=null){
			adapter=new CommentShopPackageAdapter(mContext, al);
			listView.setAdapter(adapter);
			// The entry to the full unreviewed-shop list appears only once at least 3 shops are
			// shown.
			if(adapter.getCount()>=3){
				loadMoreView.setVisibility(View.VISIBLE);
			}else{
				loadMoreView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.share:
			// UrlConfig.shareUrl is static and is set before the popup is created. NO_WRAP keeps the
			// encoded id free of a line break; for example, id "12" gives "MTI=".
			UrlConfig.shareUrl=UrlConfig.shareBaseUrl+new String(Base64.encode(getSavedUserId().getBytes(), Base64.NO_WRAP));
            SharePopupWindow pop = new SharePopupWindow(this);
            // 显示窗口
            pop.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.load_more:
			// 进入未点评商家页面
			mContext.startActivity(new Intent(mContext,CommentShopActivity.class));
			// This page closes after opening the list, so Back does not return to it.
			finish();
			break;
		}
	}

	@Override
	protected void findViewById() {
		shareView=(TextView)findViewById(R.id.share);
		listView=(ListView)findViewById(R.id.listView);
		loadMoreView=findViewById(R.id.load_more);
		iconView=(ImageView)findViewById(R.id.img_comment_result_icon);
        setTitle("点评成功");
	}

	@Override
	protected void initOther() {
		// The icon is a square one sixth of the screen width, for example 180px on a 1080px
		// screen.
		iconView.getLayoutParams().width=SharedPrefs.getWidth()/6;
		iconView.getLayoutParams().height=SharedPrefs.getWidth()/6;
		HttpRequestApi.getNoEvaluateList(new ConsumeCommentSuccessTask(this, mContext));
	}

	@Override
	protected void setListener() {
		loadMoreView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

}
