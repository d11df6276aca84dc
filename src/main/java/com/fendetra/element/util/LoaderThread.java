package com.fendetra.element.util;

import android.os.Message;

/**
 * 图片加载线程
 *
 */

class LoaderThread implements Runnable
{
	final ImageLoader loader;

	LoaderThread(ImageLoader imageloader)
	{
		loader = imageloader;
	}

	/**
	 * Takes pendingLoads in order. Each request is downloaded, cached if it came, and posted to the
	 * handler.
	 * The thread then waits on this object until notified, unless a request came in meanwhile, and
	 * checks running again only after it wakes.
	 */
	@Override
	public void run()
	{
		while (loader.running) 
		{
			while (loader.pendingLoads.size() > 0) 
			{
				LoadRequest loadRequest = loader.pendingLoads.remove(0);
				loadRequest.bitmap = BitmapDownloader.downloadBitmap(loadRequest.url);
				// 缓存图片
				if (loadRequest.bitmap != null) {
					BitmapCache.getInstance().cacheBitmap(loadRequest.bitmap, loadRequest.url);
				}
				if (loader.handler != null) {
					Message message = loader.handler.obtainMessage();
					message.obj = loadRequest;
					loader.handler.sendMessage(message);
				}
			}
			// The wait is on this Runnable's monitor, so waking the thread needs notify on this
			// same instance.
			synchronized (this) {
				try {
					if (loader.pendingLoads.isEmpty()) wait();
				}
				catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}
		}
	}
}
