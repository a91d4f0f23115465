/*
 * Toggles the tapped image in the chooser. The item's own flag and the activity's selectedItems
 * map, keyed by image id, change together, so the map size is the count shown on the finish
 * button. Adding is refused with a toast once that count reaches availableSize; e.g. with
 * availableSize 3 and three selected, a fourth tap changes nothing.
 */
package ixvitro.view;

import android.view.View;
import android.widget.AdapterView;

import com.zenbenix.dgo.utils.ToastUtils;

import ixvitro.model.ImageItem;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageChooseActivity activity;

    ImageItemClickListener(ImageChooseActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = activity.imageList.get(position);
        if (item.isSelected) {
            item.isSelected = false;
            activity.selectedItems.remove(item.imageId);
        } else {
            if (activity.selectedItems.size() >= activity.availableSize) {
                ToastUtils.showToast("最多选择" + activity.availableSize + "张图片", activity);
                return;
            }
            item.isSelected = true;
            activity.selectedItems.put(item.imageId, item);
        }
        activity.finishButton.setText("完成("+ activity.selectedItems.size() + "/" + activity.availableSize + ")");
        // Redraws the grid so the changed flag shows on the cell.
        activity.adapter.notifyDataSetChanged();
    }
}
