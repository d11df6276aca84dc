/*
 * Starts and cancels file downloads for the records held in a shared DownloadQueue. drainQueue
 * first lets a consumer read or change the records, then runs process over them under the queue's
 * lock. A record in state 2 gets a FileDownloader thread unless a live one already exists for its
 * pack id. Progress and status from the threads pass straight through to the ProgressListener
 * given at construction.
 */
package com.fendetra.element.download;

import android.content.Context;
import android.os.Environment;

import com.fendetra.element.model.ManageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager implements DownloadListener, ItemProcessor {
	private DownloadQueue queue;
	private final int concurrency=1;
	private Context context;
	/**
	 * Downloaders keyed by pack id; an ended thread stays here until state 1 removes it or a new
	 * start replaces it.
	 */
	private HashMap<String, FileDownloader> activeTasks=new HashMap<String, FileDownloader>();
	
	private ProgressListener progressListener;
	
	

	public DownloadManager(Context context, ProgressListener progressListener) {
		this.context = context;
		this.progressListener = progressListener;
		this.initialize();
		this.queue=new DownloadQueue();
	}
	
	/**
	 * The thread is started before it is stored, and put replaces any earlier entry for the same
	 * pack id.
	 */
	private void startTask(File targetDir, ManageRecord item){
		FileDownloader downloader = new FileDownloader(this.context, item.getApk(), targetDir, item, this);
		downloader.start();
		
		this.activeTasks.put(item.getPackId(), downloader);
	}

	/**
	 * 初始化
	 */
	public void initialize() {
	}

	private void dispatch(Object item) {
		this.queue.dispatch(this, item);
	}
	
	@Override
	public void onProgress(long finished, long total, Object item){
		this.progressListener.onProgress(finished, total, item);
	}

	// 记录状态: 1 取消下载, 2 开始下载
	@Override
	public void process(ArrayList<ManageRecord> arrayList, Object item) {
			for (ManageRecord record : arrayList) {
				FileDownloader downloader = this.activeTasks.get(record.getPackId());
				
				File cacheDir = Environment.getExternalStorageDirectory();
				File targetDir;
				// A record with a non-null type is saved to the aer folder and any other record to
				// the wallpaper folder, both under external storage.
				if(record.getType()!=null){
					targetDir = new File(cacheDir.toString()+"/livewallpaper365/download/aer");
				}else{
				 targetDir = new File(cacheDir.toString()+"/livewallpaper365/download/wallpaper");
				}
				

				switch (record.getState()) {
				case 2:
					
					if (downloader == null) {
						startTask(targetDir, record);
					}else{
						// An ended Thread cannot be started again, so a new downloader takes its
						// place.
						if (!downloader.isAlive()){
							this.startTask(targetDir, record);
						}
					}
					break;
				case 1:
					if (downloader != null) {
						downloader.cancel();
						this.activeTasks.remove(record.getPackId());
					}
					break;
				}
			}			
	}

	@Override
	public void onStatus(Object item, int status) {
		this.progressListener.onStatus(item, status);
	}
	
	public void drainQueue(QueueConsumer consumer){
		this.queue.read(consumer);
		// dispatch passes null as the item, so process acts only on each record's own state.
		this.dispatch(null);
	}
	
	
}
