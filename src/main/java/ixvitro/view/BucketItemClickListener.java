/*
 * Opens the image chooser for the tapped folder. It marks that bucket selected in the activity,
 * then passes the bucket's images, its name and the activity's remaining allowance as extras, and
 * waits for a result under request code 200.
 */
package ixvitro.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;


class BucketItemClickListener implements AdapterView.OnItemClickListener {
    final ImageBucketChooseActivity activity;

    BucketItemClickListener(ImageBucketChooseActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectBucket(position);
        Intent intent = new Intent(activity, ImageChooseActivity.class);
        intent.putExtra("image_list", (Serializable) activity.bucketList.get(position).images);
        intent.putExtra("buck_name", activity.bucketList.get(position).bucketName);
        intent.putExtra("can_add_image_size", activity.availableSize);
        activity.startActivityForResult(intent, 200);
    }
}
