package com.zenbenix.dgo.utils;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * One red packet of a bonus rain, as RedRainView draws it and FlakeUpdateListener moves it.
 * x and y are its top-left corner in px, speedY its fall in px per second, angle its rotation in
 * degrees and spin the change of angle per second.
 */
public class RainFlake {

    private static final Random RANDOM = new Random();

    public float x;
    public float y;
    public float angle;
    public float speedY;
    public float spin;
    public int width;
    public int height;
    public Bitmap bitmap;
    /** True for a flake the user has touched. */
    private boolean caught;
    /**
     * Set with the text: landed text rises from groundY, the y where it was set, while the flake
     * falls on; other text falls with the flake.
     */
    public boolean landed;
    public float groundY;
    private String text;

    /**
     * A new flake just above the top of a view xRange wide: at a random x where it fits, falling
     * at speed to one and a half times speed, tilted up to 15 degrees either way and turning up to
     * 30 degrees per second.
     */
    public static RainFlake create(int xRange, Bitmap bitmap, int speed) {
        RainFlake flake = new RainFlake(bitmap);
        flake.x = RANDOM.nextFloat() * Math.max(0, xRange - flake.width);
        flake.y = -flake.height;
        flake.speedY = speed * (1 + RANDOM.nextFloat() / 2);
        flake.angle = RANDOM.nextFloat() * 30 - 15;
        flake.spin = RANDOM.nextFloat() * 60 - 30;
        return flake;
    }

    /**
     * A flake with the given place and motion, e.g. the highlighted copy of a touched one.
     */
    public static RainFlake create(int xRange, Bitmap bitmap, float x, float y, float angle,
                                   float speedY, float spin, boolean caught) {
        RainFlake flake = new RainFlake(bitmap);
        flake.x = x;
        flake.y = y;
        flake.angle = angle;
        flake.speedY = speedY;
        flake.spin = spin;
        flake.caught = caught;
        return flake;
    }

    private RainFlake(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    public boolean isCaught() {
        return caught;
    }

    public String getText() {
        return text;
    }

    public void setText(String text, boolean landed) {
        this.text = text;
        this.landed = landed;
        this.groundY = y;
    }
}
