/*
 * Returns the chosen images to the caller. The values of selectedItems are copied into a new
 * ArrayList, put under image_list with result code 200 and logged, and then the chooser closes.
 */
package ixvitro.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import ixvitro.model.ImageItem;

class SelectionConfirmClickListener implements View.OnClickListener {
    final ImageChooseActivity activity;

    SelectionConfirmClickListener(ImageChooseActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The copy turns the map's values into an ArrayList, which is serializable.
        data.putExtra("image_list", new ArrayList<ImageItem>(activity.selectedItems.values()));
        activity.setResult(200, data);
        Log.i("选择的图片路径", "" + activity.selectedItems.values());
        activity.finish();
    }
}
