package com.zenbenix.dgo.entity;

/**
 * An image size in pixels, as PatternUtils reads it from an image name or file.
 */
public class GeneralData {

    private int width;
    private int hegiht;

    public GeneralData() {
    }

    public GeneralData(int width, int hegiht) {
        this.width = width;
        this.hegiht = hegiht;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHegiht() {
        return hegiht;
    }

    public void setHegiht(int hegiht) {
        this.hegiht = hegiht;
    }
}
