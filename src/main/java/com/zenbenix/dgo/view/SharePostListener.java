/*
 * Share result listener that closes its SharePopupWindow when a post completes, whatever platform
 * or status code is reported; the start event is ignored.
 */
package com.zenbenix.dgo.view;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener
{
	final SharePopupWindow dialog;

	SharePostListener(SharePopupWindow dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onComplete(SHARE_MEDIA media, int code, com.umeng.socialize.bean.SocializeEntity response)
	{
		dialog.dismiss();
	}
}
