/*
 * String keys for Intent extras. The sender and the receiver must both use these same constants.
 */
package ixvitro.util;

public class IntentConstants {

    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

    public static final String EXTRA_IMAGE_LIST = "image_list";

    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";


    /**
     * The actual key is "buck_name", so use this constant rather than a key typed by hand.
     */
    public static final String EXTRA_BUCKET_NAME = "buck_name";

}
