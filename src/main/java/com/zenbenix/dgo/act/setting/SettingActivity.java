/*
 * Main settings menu: most rows start a sub-screen, while clear cache, update check and logout act
 * in place. On start it adds up the sizes of the internal cache directory and, when external
 * storage is mounted, the external one, then shows the total in readable units using getFileSize
 * and formatSize. Logout shows a wait dialog, disables its button and posts the user id and
 * current location. LogoutCallback receives that button.
 */
package com.zenbenix.dgo.act.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.WaitDialog;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity{

    /**检查版本**/
    private View updateVersionItem; 
	/**账户与安全**/
    private View accountSafeItem;
	/**隐私**/
    private View privacyItem;
	/**新消息通知**/
    private View notDisturbItem;
	/**意见与反馈**/
    private View ideaInformItem;
	/**关于**/
    private View aboutItem;
	/**退出登录**/
    private TextView logoutButton;
	/**清除缓存**/
    private View clearCacheItem;
    /**缓存大小**/
    TextView memoryText;
	
	@Override
	protected void loadViewLayout(){
		setContentView(R.layout.act_setting);
	}

	@Override
	public void onClick(View v) {
    
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.relativelayout_settingActivity_accountAndsafe:// 账户与安全
			startActivity(new Intent(this,AccountAndsafeActivity.class));
			break;
		case R.id.relativelayout_settingActivity_notdisturb:// 新消息通知
			startActivity(new Intent(this,NotDisturbActivity.class));
			break;
		case R.id.relativelayout_settingActivity_privacy:// 隐私
			startActivity(new Intent(this,PrivacyActivity.class));
			break;
		case R.id.relativelayout_settingActivity_ideainform:// 意见与反馈
			startActivity(new Intent(this,IdeaInformActivity.class));
			break;
		case R.id.relativelayout_settingActivity_aboutdgo:// 关于
			startActivity(new Intent(this,AboutDgoActivity.class));
			break;
		case R.id.relativelayout_settingActivity_clean:// 清理缓存
			showClearCacheDialog();
			break;
		case R.id.relativelayout_settingActivity_updateversion:// 检查更新
            
			// Allows the update check over mobile data too, registers SettingUpdateListener for
			// the result, and forceUpdate runs the check on demand.
			com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
			com.umeng.update.UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(SettingActivity.this));
			com.umeng.update.UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.textView_myinfoactivity_backlogin://退出登录
			
    		// save_number is stored before the user id is checked, so it is set even when no
    		// request is sent.
    		SharedPrefs.saveBoolean("save_number", true);
			if(!isNull(SharedPrefs.getUserId())){
				logout();
			}
			break;
		default:
			break;
		}
	}
	
	private void showClearCacheDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		builder.setMessage("你确定要清除缓存?")
				.setPositiveButton("确定", new ClearCacheListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this));
		AlertDialog dialog = builder.create();
		// The dialog closes on a tap outside as well as on the cancel button.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
    
	
	
	final void logout(){
        WaitDialog.show(mContext);
        // Disabled so repeat taps cannot send a second logout while the request runs; the button
        // is handed to the callback.
        logoutButton.setClickable(false);
		params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
	    params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		post("https://www.app.example/Home/User/logout.html", params, new LogoutCallback(this,mContext, new SettingRefreshListener(this),logoutButton));
	}



	@Override
	protected void findViewById() {
		//检查版本
		updateVersionItem = findViewById(R.id.relativelayout_settingActivity_updateversion);
        //账户与安全
		accountSafeItem = findViewById(R.id.relativelayout_settingActivity_accountAndsafe);
		//隐私
		privacyItem = findViewById(R.id.relativelayout_settingActivity_privacy);
		//关于
		aboutItem = findViewById(R.id.relativelayout_settingActivity_aboutdgo);
		//退出登录
		logoutButton =  ((TextView) findViewById(R.id.textView_myinfoactivity_backlogin));
		//清除缓存
		clearCacheItem = findViewById(R.id.relativelayout_settingActivity_clean);
		//缓存大小
		memoryText = (TextView) findViewById(R.id.setting_memory);
		//意见与反馈
		ideaInformItem = findViewById(R.id.relativelayout_settingActivity_ideainform);
        //新消息通知
		notDisturbItem = findViewById(R.id.relativelayout_settingActivity_notdisturb);
		//TITLE
		setTitle("设置");
	}

	@Override
	protected void initOther() {
		refreshCacheSize();
	}
	
	final void refreshCacheSize(){
		try
		{
			long size = getFileSize(mContext.getCacheDir());
			// External cache counts only when the storage state is mounted; an exception thrown
			// here leaves the text unchanged.
			if (Environment.getExternalStorageState().equals("mounted"))
				size += getFileSize(mContext.getExternalCacheDir());
			memoryText.setText(formatSize(size));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static long getFileSize(File dir) throws Exception
	{
		long size = 0;
		File[] files;
		int i;
		try
		{
			// Recursive sum of file lengths, where directory entries add nothing themselves. A
			// null dir, or a null result from listFiles, throws inside the try, and the sum
			// reached so far is returned (0 for a null dir).
			files = dir.listFiles();
			for (i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
					size += getFileSize(files[i]);
				else
					size += files[i].length();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return size;
	}
	
	public static String formatSize(double size)
	{
		String result;
		double kbValue, mbValue, gbValue;
		BigDecimal tempValue;

		// Below 1024 bytes the result is just "0", with no unit. Each step divides by 1024, and
		// the first value under 1024 is rounded half up to two places. For example, 1536 bytes is
		// 1.5 KB and shows as 1.50KB, while 5,242,880 bytes is 5 MB and shows as 5.00MB.
		kbValue = size / 1024;
		if (kbValue < 1)
		{
			result = "0";
		} else
		{
			mbValue = kbValue / 1024;
			if (mbValue < 1)
			{
				// Double.toString is used first so the BigDecimal holds the printed decimal rather
				// than the double's exact binary value.
				tempValue = new BigDecimal(Double.toString(kbValue));
				result = tempValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
			} else
			{
				gbValue = mbValue / 1024;
				if (gbValue < 1)
				{
					tempValue = new BigDecimal(Double.toString(mbValue));
					result = tempValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
				} else
				{
					// kbValue is reused for the terabyte figure; from 1024 GB up, the unit is TB
					// however large the value is.
					kbValue = gbValue / 1024;
					if (kbValue < 1)
					{
						tempValue = new BigDecimal(Double.toString(gbValue));
						result = tempValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
					} else
					{
						// Built directly from the double, unlike the branches above, before the
						// same rounding.
						tempValue = new BigDecimal(kbValue);
						result = tempValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
					}
				}
			}
		}
		return result;
	}
	
	@Override
	protected void setListener() {
		updateVersionItem.setOnClickListener(this);
		accountSafeItem.setOnClickListener(this);
		privacyItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		ideaInformItem.setOnClickListener(this);
		notDisturbItem.setOnClickListener(this);
	}
	
}
