/*
 * Named quality levels, each fixed to an integer size returned by getSize.
 */
package com.zenbenix.dgo.utils;

public enum ImageQuality {
    Un_Disposal(-1), High(720), Middle(550), Low(450),Adaptive_Net(0);

    private int size;

    ImageQuality(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
