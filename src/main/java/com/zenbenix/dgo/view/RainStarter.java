/*
 * Each run starts one RainTickTask on a new thread, and that task posts this starter again.
 */
package com.zenbenix.dgo.view;

class RainStarter implements Runnable {
    @Override
    public void run(){
        new Thread(new RainTickTask(this)).start();
    }
}
