/*
 * Starts the multi-image picker from the add cell of an ImageGridAdapter grid, returning the
 * chosen pictures to a ConsumeCommentShop activity under its image-pick request code. It allows
 * only what is left of the app-wide image limit after the grid's shown and already picked images:
 * with 2 shown and 3 picked, the limit minus 5.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.shop.ConsumeCommentShop;
import com.zenbenix.dgo.config.AppConfig;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class AddImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    AddImageClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Other hosts return early, so the later cast cannot fail.
        if (adapter.context instanceof ConsumeCommentShop) {
            ( (ConsumeCommentShop) adapter.context).hideKeyboard();
        } else {
            return;
        }
        // 启动Intent，去选择图片
        Intent intent = new Intent(adapter.context, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count",
                AppConfig.maxImageCount - adapter.imgList.size() - adapter.selectedImages.size());
        // 选择模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        // 选择图片的请求码为2
        ( (ConsumeCommentShop) adapter.context).startActivityForResult(intent, ConsumeCommentShop.REQUEST_PICK_IMAGE);
    }
}
