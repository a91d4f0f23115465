/*
 * Opens ShowMyPhotoActivity for a tapped photo. It sends the adapter's whole image list as a
 * Serializable, the tapped position, and the width and height of the image view.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.ShowMyPhotoActivity;

import java.io.Serializable;

/**
 * 我的相片-照片点击事件
 */
class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    private final int position;

    PhotoClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, ShowMyPhotoActivity.class);
        Bundle b = new Bundle();
        // The cast needs the adapter's list to be a Serializable implementation such as ArrayList;
        // any other list throws ClassCastException here.
        b.putSerializable("imgdatas", (Serializable) adapter.items);
        b.putInt("position", this.position);
        // The size is read from adapter.holder, the cell bound last. getView gives every cell the
        // same fixedWidth square when there are several photos, and there is only one cell
        // otherwise.
        b.putInt("width", adapter.holder.imageView.getLayoutParams().width);
        b.putInt("hight", adapter.holder.imageView.getLayoutParams().height);
        i.putExtras(b);
        adapter.context.startActivity(i);
    }
}
