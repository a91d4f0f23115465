/*
 * Receives the outcome of an image send started by ChoosePhotoProvider.SendImageTask and deletes
 * the file at MessageStrings.imageCachePath whether the send succeeds or fails; attach and
 * progress events are ignored.
 */
package com.belretix.plugin;

import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.utils.FileUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendImageCallback extends RongIMClient.SendImageMessageCallback {
    /**
     * Keeps the task that started this send.
     */
    final ChoosePhotoProvider.SendImageTask task;

    SendImageCallback(ChoosePhotoProvider.SendImageTask sendImageTask) {
        super();
        task = sendImageTask;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorcode) {
        FileUtil.deleteFile(MessageStrings.imageCachePath);
    }

    @Override
    public void onProgress(Message message, int i) {
    }

    @Override
    public void onSuccess(Message message) {
        FileUtil.deleteFile(MessageStrings.imageCachePath);
    }
}
