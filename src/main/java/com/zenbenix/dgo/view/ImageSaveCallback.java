/*
 * Picasso target that saves the loaded bitmap to the gallery through ImageUtils and shows a
 * success or failure toast using the owning dialog's context. A false return and a thrown
 * exception both end in the failure toast, the exception also being printed. Failed loads show
 * nothing.
 */
package com.zenbenix.dgo.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ImageSaveCallback implements Target {
    final ImageLongClickDialog owner;

    ImageSaveCallback(ImageLongClickDialog imagelongclickdialog) {
        owner = imagelongclickdialog;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedfrom) {
        try {
            if (ImageUtils.saveBitmapToGallery(owner.context, bitmap)) {
                ToastUtils.showToast("保存成功", owner.context);
            } else {
                ToastUtils.showToast("保存失败", owner.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败", owner.context);
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }


}
