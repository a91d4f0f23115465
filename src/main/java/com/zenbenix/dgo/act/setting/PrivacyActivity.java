/*
 * Lets the user open two dynamic-visibility list screens and toggle two privacy flags: whether a
 * dynamic shows the address and whether phone contacts can see the user. initOther sets both
 * switches from SharedPrefs, and a switch is selected when its saved flag is false. A tap on
 * either switch posts the flipped value with the current user id. The callback receives the switch
 * view, and the switch is not changed in this class.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.PrefKeys;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 隐私
 */
public class PrivacyActivity extends BaseActivity {
    
	/** 他设置成自己不可看 **/
	private RelativeLayout himNoseeDynamicLayout;
	/** 设置自成他不可看 **/
	private RelativeLayout meNoseeDynamicLayout;
	/** 位置 **/
	ImageView locationSwitch;
	/** 通讯录 **/
	ImageView contactSwitch;
    /** 手机联系人不可见 **/
	TextView contactDesc;

	@Override
	protected void loadViewLayout(){
		setContentView(R.layout.act_privacy);
	}

	@Override
	protected void findViewById() {
        //他设置成自己不可看;
		himNoseeDynamicLayout = (RelativeLayout) findViewById(R.id.relativelayout_him_nosee_dynamic);
		
		//自设置成别人不可看;
		meNoseeDynamicLayout = (RelativeLayout) findViewById(R.id.relativelayout_me_nosee_dynamic);

		//位置开关;
		locationSwitch = ((ImageView) findViewById(R.id.imageView_location_switch));
		
		//通讯录
		contactSwitch = ((ImageView) findViewById(R.id.iv_contact_switch));
		
		contactDesc = ((TextView) findViewById(R.id.contact_desc));
	}
    
	
	@Override
	protected void initOther() {
      //TITLE
		 setTitle("隐私");
      //动态显示地址
	  if(!SharedPrefs.loadBoolean("dync_show_address",false)){
		  locationSwitch.setSelected(true);
	  }else{
		  locationSwitch.setSelected(false);
	  }

      //通讯录开关
	  if(!SharedPrefs.loadBoolean(PrefKeys.CONTACT_SWITCH, false)){
		  contactSwitch.setSelected(true);
		  contactDesc.setText("打开后，手机通讯录朋友可见");
	  }else{
		  contactSwitch.setSelected(false);
		  contactDesc.setText("关闭后，手机通讯录朋友不可见");
	  }
	  
	}

	@Override
	protected void setListener() {
		//他设置成自己不可看;
		himNoseeDynamicLayout.setOnClickListener(this);
		//设置自成他不可看;
		meNoseeDynamicLayout.setOnClickListener(this);
		
		locationSwitch.setOnClickListener(this);
		contactSwitch.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativelayout_him_nosee_dynamic:// 他设置成自己不可看
			startActivity(new Intent(this,HimNoseeDynamic.class));
			break;
		case R.id.relativelayout_me_nosee_dynamic:// 设置自成他不可看
			startActivity(new Intent(this,MeNoseeDynamic.class));
			break;
		case R.id.iv_contact_switch://通讯录
			
			updateCommunicationList();
			
			break;
			
		case R.id.imageView_location_switch://位置
			
            updateShowAddress();
			break;
		case R.id.back:// 返回键
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 *更新动态显示地址
	 */
	final void updateShowAddress() {
        // A fresh params object is built for each request, replacing the inherited field's earlier
        // contents.
        params=new HttpRequestParams(mContext);
        params.put("user_id", getSavedUserId());
        // Sends the state after the tap: a selected switch sends -1, an unselected one sends 1.
        if(locationSwitch.isSelected()){
        	params.put("dync_show_address", -1);
        }else{
            params.put("dync_show_address", 1);
        }
        Logger2.debug(Tag, Tag+params.toString());
		post("https://www.app.example/Home/User/updateDyncShowAddress.html", params, new PrivacyAddressCallback(PrivacyActivity.this,mContext, new PrivacyLoadListener(this) ,locationSwitch));
	}

	/**
	 *通讯录
	 */
	final void updateCommunicationList() {
        params=new HttpRequestParams(mContext);
        params.put("user_id", getSavedUserId());
        // Same mapping as the address switch: selected sends -1, otherwise 1.
        if(contactSwitch.isSelected()){
            params.put("communication_list", -1);
        }else{
            params.put("communication_list", 1);
        }
		post("https://www.app.example/Home/User/updateCommunicationList.html", params, new PrivacyContactCallback(PrivacyActivity.this, mContext, new PrivacyRefreshListener(this) ,contactSwitch));
	}

}
