/*
 * Static constants shared across the app: MAX_IMAGE_SIZE of 6, an application name and a
 * preferences key.
 */
package ixvitro.util;

public class CustomConstants {

    public static final int MAX_IMAGE_SIZE =6;

    public static final String APPLICATION_NAME = "myApp";

    public static final String PREF_TEMP_IMAGES = "pref_temp_images";
}
