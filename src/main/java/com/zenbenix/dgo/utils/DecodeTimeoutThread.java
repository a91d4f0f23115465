/*
 * Sleeps six seconds, then asks BitmapFactory to cancel any decode using the given Options; an
 * interrupt skips the request.
 */
package com.zenbenix.dgo.utils;

import android.graphics.BitmapFactory;

class DecodeTimeoutThread extends Thread
{
	private final BitmapFactory.Options options;

	DecodeTimeoutThread(String threadName, BitmapFactory.Options options)
	{
		super(threadName);
		this.options = options;
	}

	public void run()
	{
		try
		{
			sleep(6000);
			options.requestCancelDecode();
		}
		catch (InterruptedException e)
		{
		}
	}
}
