/*
 * Handles taps on the publish grid. The cell whose position equals the selected count, the one
 * after the last image, opens the multi-image picker; any other cell opens the zoom view at that
 * position. The picker's result returns to PublishActivity.onActivityResult under
 * REQUEST_CODE_PICK_IMAGES.
 */
package ixvitro.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenbenix.dgo.config.AppConfig;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class PublishItemClickListener implements AdapterView.OnItemClickListener {
    final PublishActivity activity;

    PublishItemClickListener(PublishActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.getSelectedCount()) {
            activity.hideKeyboard();
            Intent intent = new Intent(activity.mContext, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);

            // Only the remaining slots are offered; e.g. if the maximum is 9 and 4 are chosen, the
            // picker allows 5.
            intent.putExtra("max_select_count", AppConfig.MAX_IMAGE_COUNT - PublishActivity.selectedImages.size());

            // 多选模式
            intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
            activity.startActivityForResult(intent, PublishActivity.REQUEST_CODE_PICK_IMAGES);
        } else {
            Intent intent = new Intent(activity, ImageZoomActivity.class);
            intent.putExtra("current_img_position", position);
            activity.startActivity(intent);
        }
    }
}
