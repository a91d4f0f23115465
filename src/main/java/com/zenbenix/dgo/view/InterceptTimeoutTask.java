/*
 * Closes the owning InterceptTouchDialog when the handler runs it after the timeout.
 */
package com.zenbenix.dgo.view;

class InterceptTimeoutTask implements Runnable {

    final InterceptTouchDialog owner;

    InterceptTimeoutTask(InterceptTouchDialog owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.dismiss();
    }

}
