/*
 * Holds the app id and the keys under which a share message passes its message text, thumbnail
 * data and title.
 */
package com.zenbenix.dgo.act.setting;

public class WxConstants {

	public static final String APP_ID = "YOUR_WX_APP_ID";

	public static class ShareMsgKeys {

		public static final String MESSAGE = "showmsg_message";

		public static final String THUMB_DATA = "showmsg_thumb_data";

		public static final String TITLE = "showmsg_title";
	}
}
