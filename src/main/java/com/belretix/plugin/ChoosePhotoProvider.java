/*
 * Adds a picture item to the chat input's extension area that opens an image picker and sends the
 * chosen file as an image message in the current conversation. A click starts
 * MultiImageSelectorActivity for a result. onActivityResult turns the single returned path into a
 * file URI and posts a SendImageTask to a Handler on a background thread started in the
 * constructor. The task sends to ChatConfig's shared conversation type and target with a
 * SendImageCallback, or opens LeadActivity when no client exists. The host fragment or activity
 * must forward its onActivityResult calls here.
 */
package com.belretix.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.config.ChatConfig;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.ImageMessage;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;

public class ChoosePhotoProvider extends InputProvider.ExtendProvider {
    Context context;
    Handler handler;
    HandlerThread handlerThread;
    /**
     * Request code matched in onActivityResult to recognize the picker's result.
     */
    public static final int REQUEST_PICK_IMAGE = 2;

    public ChoosePhotoProvider(RongContext context) {
        super(context);
        this.context = context;
        // The thread is started before getLooper() is called, because getLooper() returns null for
        // a thread that has not started; sends then run off the UI thread.
        handlerThread = new HandlerThread("ChoosePhotoProvider");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 设置展示在 BottomBar 的 More 区域的 Item 图标
     *
     * @return Drawable
     */
    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_picture);
    }

    /**
     * 设置展示在 BottomBar 的 More 区域的 Item 图标标题
     *
     * @return String
     */
    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    /**
     * 点击 Item 后触发的动作
     */
    @Override
    public void onPluginClick(View view) {
        Intent intent;

        intent = new Intent(view.getContext(), MultiImageSelectorActivity.class);

        // whether show camera  是否显示拍照
        intent.putExtra("show_camera", true);
        // max select image amount 最大选择图片数量
        intent.putExtra("max_select_count", 1);
        // select mode 选择模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 在 fragment 或者 activity 回调 onActivityResult() 中，调用该 Provider 的 onActivityResult()
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            List<Image> paths = (List<Image>) data.getSerializableExtra("select_result");
            // Proceeds only when exactly one image came back; a missing or empty list sends
            // nothing.
            if (paths != null && paths.size() == 1) {
                Uri uri = Uri.parse("file://" + paths.get(0).path);
                SendImageTask task = new SendImageTask(uri, uri);
                handler.post(task);
            }

        }
    }

    class SendImageTask implements Runnable {
        Uri localUri;
        Uri thumbUri;

        public SendImageTask(Uri thumbnail, Uri big) {
            localUri = big;
            thumbUri = thumbnail;
        }

        @Override
        public void run() {
            ImageMessage message = ImageMessage.obtain(thumbUri, localUri);

            // With no client, the user is sent to LeadActivity in a new task, and the context is
            // finished if it is an Activity.
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().sendImageMessage(ChatConfig.conversationType, ChatConfig.targetId, message, null, null, new SendImageCallback(SendImageTask.this));
            } else {
                Intent intent = new Intent(context, LeadActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }

    }

}
