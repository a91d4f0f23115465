/*
 * Reloads NotStickPackageActivity's current page in replace mode without changing the page number.
 */
package com.zenbenix.dgo.act;

class PackageReloadTask implements Runnable {
    final NotStickPackageActivity activity;

    PackageReloadTask(NotStickPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadPage(this.activity.page, false);
    }
}
