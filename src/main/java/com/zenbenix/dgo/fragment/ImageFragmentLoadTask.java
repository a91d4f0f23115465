/*
 * Runnable that runs ImageFragment.initAll when it is executed.
 */
package com.zenbenix.dgo.fragment;

class ImageFragmentLoadTask implements Runnable {
    @Override
    public void run() {
        fragment.initAll();
    }

    final ImageFragment fragment;

    ImageFragmentLoadTask(ImageFragment fragment) {
        this.fragment = fragment;
    }

}
