/*
 * Handles the server reply after MyPhotoActivity posts an item. On success it makes sure the local
 * folder exists, parses the returned item, updates and saves it in DyncDatabase, fills in display
 * fields and puts it at the top of the activity's list. A parse exception falls through to
 * onRequestError, which deletes the local entry stored under the id given to the constructor and
 * toasts the server message.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.FileUtil;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

/**
 * 创建文件夹并保存到数据库，更新dync和list
 */
class SavePhotoTask extends RequestTask {
    final MyPhotoActivity activity;
    private final String photoId;

    SavePhotoTask(MyPhotoActivity activity, Context context, String id) {
        super(context);
        this.activity = activity;
        this.photoId = id;
    }

    @Override
    public void onSuccessCode() {
        try {
            FileUtil.createFolder(MessageStrings.folderPath);
            FindFragmentItemData data = result.getFindFragmentItemData(this.activity.mContext);
            DyncDatabase.updateDyncWithImgs(data, data.getTemporary_id());
            DyncDatabase.saveDync(data);
            // The display fields are set after both database calls and take the current user's
            // profile from SharedPrefs.
            data.setDate("今天");
            data.setIcon(SharedPrefs.getIcon());
            data.setIcon_thumb(SharedPrefs.getIconUrl());
            data.setName(SharedPrefs.getName());
            this.activity.dyncData.getDync().add(0, data);
            this.activity.dyncAdapter.notifyDataSetChanged();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            onRequestError();
            return;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onRequestError();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        FileUtil.createFolder(MessageStrings.folderPath);
        DyncDatabase.deleteDync(this.photoId);
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtils.showToast(new StringBuilder(String.valueOf(result.message)).toString(),
                this.activity.mContext);
    }
}
