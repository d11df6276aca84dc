/*
 * Drains the queue from the front and maps each task to one DownloadUrls call by item type and
 * action code. When the queue is empty it waits, and it loops for as long as running stays true.
 */
package com.fendetra.element.util;

import com.fendetra.element.dao.AerInfo;
import com.fendetra.element.dao.WallpaperInfoBean;

class RequestQueueWorker implements Runnable {
	 final RequestQueue owner;

	 RequestQueueWorker(final RequestQueue owner) {
		this.owner = owner;
	}

	public void run() {
		while (owner.running) {
			while (owner.queue.size() > 0) {
				RequestTask task = owner.queue.remove(0);
				// For an AerInfo, action 4 reports a download, 1 an install and 0 a show; other
				// codes send nothing, and the response text is discarded.
				if (task.item instanceof AerInfo) {
					AerInfo aer = (AerInfo) task.item;
					switch (task.action) {
					case 4:
						DownloadUrls.downloadAerUrl(task.userId, aer.getBdid(),	aer.getType() );
						break;
					case 1:
						DownloadUrls.installAerUrl(task.userId, aer.getBdid(), aer.getType());
						break;
					case 0:
						DownloadUrls.showAerUrl(task.userId, aer.getBdid(), aer.getType());
						break;
					}
				}
				// A WallpaperInfoBean has only download (4) and install (1) reports; action 0
				// sends nothing for it.
				if (task.item instanceof WallpaperInfoBean) {
					WallpaperInfoBean wpBean = (WallpaperInfoBean) task.item; 
					switch (task.action) {
					case 4:
						DownloadUrls.downloadPictureUrl(task.userId, wpBean.getPid());
						break;
					case 1:
						DownloadUrls.installPictureUrl(task.userId, wpBean.getPid());
						break;
					}
				}
			}
			// 没有请求，进入等待; the queue is checked again under the lock, so a notify sent
			// before the wait begins is not missed.
 			synchronized (this) {
				try {
					if (owner.queue.isEmpty()) wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
