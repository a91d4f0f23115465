/*
 * Reloads the find fragment's dynamics with the flag false, reaching the main activity through
 * SendPostCallback and its SendPostRunnable.
 */
package com.zenbenix.dgo.act;

class PostSentRefreshRunnable implements Runnable {
  final SendPostCallback outer;

  PostSentRefreshRunnable(SendPostCallback sendPostCallback) {
    outer = sendPostCallback;
  }

  @Override
  public void run() {
    outer.outer.activity.findFragment.loadDynamics(false);
  }
}
