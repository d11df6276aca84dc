/*
 * Created with the no-argument Handler constructor, so it runs on the creating thread's looper,
 * where it hands each LoadRequest's url and bitmap to that request's callback.
 */
package com.fendetra.element.util;

import android.os.Handler;
import android.os.Message;

/**
 * 将加载完成的图片交给对应的回调
 *
 */
class LoaderMessageHandler extends Handler
{
	final ImageLoader loader;

	LoaderMessageHandler(ImageLoader imageloader)
	{
		super();
		loader = imageloader;
	}

	@Override
	public void handleMessage(Message message)
	{
		LoadRequest loadRequest = (LoadRequest)message.obj;
		loadRequest.callback.onLoaded(loadRequest.url, loadRequest.bitmap);
	}
}
