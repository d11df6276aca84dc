/*
 * Resolves a bitmap for a URL from the in-memory BitmapCache, then the file cache, and otherwise
 * queues a LoadRequest on pendingLoads and wakes whatever waits on loadTask's monitor. A lazily
 * created single instance owns that worker, started once in the constructor. showImage tags the
 * view with its URL and records the last position and holder in shared fields.
 */
package com.fendetra.element.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.fendetra.element.adapter.HomeWallViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	boolean running = false;
	Handler handler = new LoaderMessageHandler(this);
	private Runnable loadTask = new LoaderThread(this);
	public static ImageLoader instance = null;
	List<LoadRequest> pendingLoads = Collections.synchronizedList(new ArrayList<LoadRequest>());
	int position;
	HomeWallViewHolder holder;

	private ImageLoader() {
		this.running = true;
		ExecutorService executor = Executors.newFixedThreadPool(4);
		executor.execute(this.loadTask);
	}

	public static ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	private LoadCallback createCallback(ImageView imageView) {
		return new ViewBackgroundCallback(this, imageView);
	}

	public Bitmap loadBitmap(String url, LoadCallback callback) {
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(url);
		if (bitmap == null) {
			// A hit in the file cache returns at once, without queuing a request or putting the
			// bitmap into the memory cache.
			if (FileUtil.existsInCache(url)) {
				bitmap = FileUtil.loadCachedBitmap(url);
				return bitmap;
			}
			LoadRequest loadRequest = new LoadRequest(this);
			loadRequest.url = url;
			loadRequest.callback = callback;
			// Duplicates are judged by LoadRequest's equals, so a request already pending is
			// neither added again nor signalled.
			if (!this.pendingLoads.contains(loadRequest)) {
				this.pendingLoads.add(loadRequest);
				synchronized (this.loadTask) {
					this.loadTask.notify();
				}
			}
		}
		return bitmap;
	}

	public void showImage(String url, int position,
			HomeWallViewHolder viewHolder) {
		viewHolder.icon.setTag(url);
		this.position = position;
		this.holder = viewHolder;
		Bitmap bitmap = loadBitmap(url, createCallback(viewHolder.icon));
		// The background is set here only for an immediate hit and only if the holder still shows
		// this position; a queued load finishes through its callback.
		if ((bitmap != null) && (position == viewHolder.position))
			viewHolder.icon.setBackgroundDrawable(BitmapDownloader
					.toDrawable(bitmap));
	}
}
