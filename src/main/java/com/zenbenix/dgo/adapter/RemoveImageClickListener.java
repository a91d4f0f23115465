/*
 * Removes one cell's image from an ImageGridAdapter: server images move from imgList to
 * deletedImages, picked images are dropped from selectedImages.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    private final int position;

    RemoveImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position < adapter.imgList.size()) {
            adapter.deletedImages.add( adapter.imgList.get(position));
            // position is an int, so remove takes it as an index, not an object.
            adapter.imgList.remove(position);
        } else {
            adapter.selectedImages.remove(position - adapter.imgList.size());
        }
        adapter.notifyDataSetChanged();
    }
}
