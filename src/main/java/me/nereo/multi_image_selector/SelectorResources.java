package me.nereo.multi_image_selector;

import com.zenbenix.dgo.R;

/**
 * The resources of the picker and camera screens, named in one place.
 */
public final class SelectorResources {

	public static final class layout {
		public static final int activity_summit_capture = R.layout.activity_summit_capture;
		public static final int activity_capture = R.layout.activity_capture;
	}

	public static final class id {
		public static final int image = R.id.image;
		public static final int summit = R.id.summit;
		public static final int canle = R.id.canle;
	}
}
