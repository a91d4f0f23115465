/*
 * Shows a shop's certification details. initOther writes a fixed two-point complaint guide, reads
 * the shop user id from the "to_user_id" extra and requests the certification record through
 * HttpRequestApi, handing ShopIdentifyInfoTask this activity.
 */
package com.zenbenix.dgo.act.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.ShopIdentifyData;
import com.zenbenix.dgo.httputils.HttpRequestApi;

/**商家认证信息 */
public class ShopIdentifyInfoActivity extends BaseActivity {
	
	

	TextView authTimeText;//认证时间
	TextView foundingTimeText;//成立时间
	TextView guideText;//协商指南
	TextView nameText;//商家名称
	TextView numText;//证照编号
	TextView operatingRangeText;//经营范围
	ImageView iconView;//商标
	TextView enterpriseTypeText;//企业性质
	
	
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

	ShopIdentifyData identifyData;
	/**
	 * Five enterprise-type labels in fixed order, several with a trailing space; any lookup by
	 * position depends on this order.
	 */
	String[] shopTypes = new String[]{"个体店 ","品牌专卖店 ","旗舰店","连锁店 ","加盟店"};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_shop_identify_info);
	}

	@Override
	protected void findViewById() {
		this.authTimeText = (TextView) findViewById(R.id.tv_authentication_time);
		this.foundingTimeText = (TextView) findViewById(R.id.tv_founding_time);
		this.guideText = (TextView) findViewById(R.id.tv_guide);
		this.nameText = (TextView) findViewById(R.id.tv_name);
		this.numText = (TextView) findViewById(R.id.tv_num);
		this.operatingRangeText = (TextView) findViewById(R.id.tv_operating_range);
		this.iconView = (ImageView) findViewById(R.id.img_icon);
		this.enterpriseTypeText = (TextView) findViewById(R.id.tv_enterprise_type);
		setTitle("商家认证");
	}

	@Override
	protected void initOther() {
		guideText.setText("1.版权,商标权(如被抄袭、假冒商标)或人身权(如被侮辱、诽谤),可通过\"侵权投诉\"进行维权;\n2.其他合法权益:可根据详情信息进行协商,或以报案,诉讼,仲裁等方式解决.");
		// ShopDetailMsgActivity uses this same key when opening this screen; a missing extra
		// leaves userId null.
		userId = getIntent().getStringExtra("to_user_id");
		HttpRequestApi.getShopAuthenticationInfo(userId, new ShopIdentifyInfoTask(this, mContext));
		
		
	}
	String userId;
	@Override
	protected void setListener() {
	}

}
