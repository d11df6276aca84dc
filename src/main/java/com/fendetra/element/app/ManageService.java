/*
 * A service that keeps download records keyed by pack id, stores them in ManageDatabase and
 * reports their state by broadcast. Binder calls reach addTask, which picks the next state and
 * queues a TaskNode. The service is the handler passed to TaskQueue and the listener passed to
 * DownloadManager, and handle, onProgress and onStatus are those callbacks. All of this state is
 * created in onStart, so onStart must run before addTask.
 */
package com.fendetra.element.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.fendetra.element.dao.AerInfo;
import com.fendetra.element.dao.WallpaperInfoBean;
import com.fendetra.element.download.DownloadManager;
import com.fendetra.element.download.ProgressListener;
import com.fendetra.element.download.QueueConsumer;
import com.fendetra.element.download.TaskHandler;
import com.fendetra.element.download.TaskNode;
import com.fendetra.element.download.TaskQueue;
import com.fendetra.element.model.ManageRecord;
import com.fendetra.element.storage.ManageDatabase;
import com.fendetra.element.util.GameConfig;
import com.fendetra.element.util.PathUtil;
import com.fendetra.element.util.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageService extends Service implements ProgressListener, TaskHandler ,QueueConsumer{

	/**
	 * Set to true in onStart and not cleared in this class, so a service that was only bound
	 * reports false.
	 */
	boolean running = false;
	/**
	 * Built in onStart as the package name plus .DOWNLOAD, and used as the action of every state
	 * broadcast.
	 */
	public static String downloadAction;
	private ManageDatabase database;
	private TaskQueue queue;
	private DownloadManager downloadManager;
	/**
	 * Keyed by packId. restoreTasks and addTask fill it, and status 105 removes an entry.
	 */
	HashMap<String, ManageRecord> records;
	
	private Binder binder = new ManageBinder(this);
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		downloadAction = getPackageName() + ".DOWNLOAD";
		running = true;
		
		database = new ManageDatabase(this);
		records = new HashMap<String, ManageRecord>();
		
		queue = new TaskQueue(this);
		downloadManager = new DownloadManager(this, this);
		restoreTasks();
	}
	
	@Override
	public void onDestroy() {
		// A service that was only bound has no queue.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}

	ArrayList<ManageRecord> pending = new ArrayList<ManageRecord>();
	private void restoreTasks() {
		// Every database call in this class holds the database's monitor, so those calls never
		// overlap.
		synchronized (database) {
			database.loadAll(pending);
		}
		for (ManageRecord record : pending)
			records.put(record.getPackId(), record);
		downloadManager.drainQueue(this);
	}
	
	/**
	 * Trace for a new pack: record gets state 0, and a separate copy with state 2 goes into
	 * records. The switch leaves nextState at 0, the queued node carries state 0, and the call
	 * returns 1. For a known pack in state 2 with action 0, nextState is 1, and 1 is returned.
	 */
	public int addTask(String packId,String name,String image,String apk,
			String packName,String  versionCode,String  version,String type,int action) {
		
		ManageRecord record = records.get(packId);
		ManageRecord data = null;
		if (record == null) {
			record = new ManageRecord();
			record.setApk(apk);
			record.setPackId(packId);
			record.setImage(image);
			record.setName(name);
			record.setPackName(packName);
			record.setVersionCode(versionCode);
			record.setVersion(version);
			record.setType(type);
			record.setState(0);
			
			data = new ManageRecord();
			data.setApk(apk);
			data.setPackId(packId);
			data.setImage(image);
			data.setName(name);
			data.setPackName(packName);
			data.setVersionCode(versionCode);
			data.setVersion(version);
			data.setType(type);
			data.setState(2);
			
			records.put(packId, data);
		} 
		
		// Work out the next state from the current one
		int nextState = 0;
		// States 1, 4 and 5 map to 2, state 2 maps to 1, and any other state maps to 0.
		switch (record.getState()) {
		case 1:
		case 4:
			nextState = 2;
			break;
		case 2:
			nextState = 1;
			break;
		case 5:
			nextState = 2;
			break;
		default:
			break;
		}
		// Action 3 gives the cancel state 3.
		if (action == 3) {
			nextState = 3;
		}
		record.setState(nextState);
		TaskNode node = new TaskNode();
		node.payload = record;
		queue.enqueue(node);
		return data != null ? 1 : nextState;
	}
	@Override
	public void onProgress(long progress, long fileLength,
			Object task) {
		ManageRecord record = (ManageRecord) task;
		this.sendStateBroadcast(record.getPackId(), 
		 record.getState(), progress, fileLength);
	}

	/**
	 * Acts on the state that addTask set. State 0 inserts a row with state 2 when the pack has
	 * none; states 1 and 2 store that state; state 3 only sets it on the record. Every case ends
	 * by draining the download queue.
	 */
	@Override
	public void handle(TaskNode node) {
		ManageRecord record = (ManageRecord) node.payload;
		switch (record.getState()) {
		case 0:
			Log.e("ManageService", "--  下载  --");
			synchronized (database) {
				if (!database.exists(record.getPackId())) {
					database.insertRecord(
							record.getPackId(), 
							record.getName(), 
							record.getImage(), 
							record.getApk(), 
							record.getPackName(), 
							record.getVersionCode(), 
							record.getVersion(), 
							record.getType(), 
							2);
				} 
			}
			break;
		case 1:
			Log.e("ManageService", "--  暂停  --");
			synchronized (database) {
				database.updateState(record.getPackId(), 1);
			}
			record.setState(1);
			break;
		case 2:
			Log.e("ManageService", "--  继续  --");
			synchronized (database) {
				database.updateState(record.getPackId(), 2);
			}
			record.setState(2);
			break;
		case 3:
			Log.e("ManageService", "--  取消  --");
			record.setState(3);
			break;
		default:
			break;
		}
		downloadManager.drainQueue(this);
	}

	@Override
	public void onStatus(Object task, int status) {
		ManageRecord record = (ManageRecord) task;
		switch (status) {
		// Status 100 stores, keeps and broadcasts state 4, then queues an entity for the request
		// queue.
		case 100:
			synchronized (database) {
				database.updateState(record.getPackId(), 4);
			}
			records.get(record.getPackId()).setState(4);
			sendStateBroadcast(record.getPackId(), 4,-1,-1);
			Object entity;
			// A non-null type builds an AerInfo and a null type builds a WallpaperInfoBean. Both
			// take the value that PathUtil.getAfterUnderscore returns for the pack id.
			if (record.getType()!=null) {
				entity = new AerInfo(PathUtil.getAfterUnderscore(record.getPackId()),
						record.getName(), record.getType(),record.getApk(),
						record.getPackName(), record.getImage());
			}else {
				entity = new WallpaperInfoBean(PathUtil.getAfterUnderscore(record.getPackId()),
						record.getName(),
						record.getImage(),
						record.getApk(),
						record.getPackName(),
						record.getVersion(),record.getVersionCode());
				
			}
			RequestQueue.getInstance().enqueue(entity,4, 
					record.getPackId(),GameConfig.userId);
			break;
		// Status 105 broadcasts state 5 and removes the pack from both the map and the database.
		// Status 106 only broadcasts state 1.
		case 105:
			sendStateBroadcast(record.getPackId(), 5, -1, -1);
			records.remove(record.getPackId());
			synchronized (database) {
				database.deleteRecord(record.getPackId());
			}
			break;
		case 106:
			Log.e("ManageService", record.getName()+" 暂停");
			sendStateBroadcast(record.getPackId(), 1, -1,-1);
			break;
		default:
			break;
		}
	}

	/**
	 * Progress and length are -1 for plain state changes. Receivers must read these keys as
	 * written, including _file_lenght.
	 */
	public synchronized void sendStateBroadcast(String packId, int action, long current, long total) {
		Intent intent = new Intent(downloadAction);
		intent.putExtra("_id", packId);
		intent.putExtra("_state", action);
		intent.putExtra("_progress", current);
		intent.putExtra("_file_lenght", total);
		sendBroadcast(intent);
	}
	
	
	@Override
	public void consume(ArrayList<ManageRecord> elements) {
		synchronized (database) {
			database.loadAll(elements);
		}
	}

}
