package com.zenbenix.dgo.act.shop;

import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.CommentShopPackageAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 未点评商家 
 */
public class CommentShopActivity extends BaseActivity{

    ListView listView;
	
	CommentShopPackageAdapter adapter;
	
	List<PackageData> packages = new ArrayList<>();
	
	int page=1;
	
	boolean hasMore=true;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_comment_shop_list);
	}

	@Override
	protected void findViewById() {
		listView=(ListView)findViewById(R.id.listView);
		setTitle("未点评商家");
	}

	@Override
	protected void initOther() {
		page=1;
		loadShops(page);
	}

	@Override
	protected void setListener() {
        listView.setOnScrollListener(new CommentShopScrollListener(this));
	}

	public void appendShops(List<PackageData> packages) {
		// An empty page ends paging: hasMore goes false and the list is left as it is.
		if(packages.size()<1){
			hasMore=false;
		}else{
			this.packages.addAll(packages);
			// The adapter is built once, on the first non-empty page; later pages only notify it.
			if(adapter==null){
				adapter=new CommentShopPackageAdapter(mContext, packages);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void loadShops(int page) {
		HttpRequestApi.getNoEvaluateList(new CommentShopTask(this, mContext));
	}

}
