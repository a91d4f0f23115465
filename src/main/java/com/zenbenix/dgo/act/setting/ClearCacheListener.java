/*
 * Confirm-button handler for clearing the cache. It always clears UserDao, DyncDatabase and
 * BonusDao data. Unless the shown cache size reads "0", it also deletes the internal and external
 * cache directories, toasts and has SettingActivity recompute the size.
 */
package com.zenbenix.dgo.act.setting;

import android.content.DialogInterface;
import android.os.Environment;

import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.utils.FileUtil;
import com.zenbenix.dgo.utils.ToastUtils;

class ClearCacheListener  implements DialogInterface.OnClickListener{
	final SettingActivity activity;
	ClearCacheListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 清除缓存数据
		UserDao.clear();
		DyncDatabase.clearAll();

		BonusDao.clearUsers();

		// 若缓存不为0执行
		if (!activity.memoryText.getText().equals("0")) {
			// 清除缓存文件
			FileUtil.deleteDir(activity.mContext.getCacheDir());
			// The external cache directory is only touched when storage is mounted, because
			// getExternalCacheDir can return null otherwise.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				FileUtil.deleteDir(activity.mContext.getExternalCacheDir());
			}

			ToastUtils.showToast("清除成功", activity.mContext);
			activity.refreshCacheSize();
		}
	}
    
}
