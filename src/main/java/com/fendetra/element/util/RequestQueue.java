/*
 * Holds a single queue of reporting tasks served by one RequestQueueWorker thread, started when
 * the lazily created instance is built. enqueue skips a task whose key is already pending, and it
 * wakes the worker through the worker object's monitor, the same object the worker waits on.
 */
package com.fendetra.element.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestQueue {

	/**
	 * 工作线程运行标志
	 */
	boolean running = false;
	private Runnable worker = new RequestQueueWorker(this);
	List<RequestTask> queue = Collections.synchronizedList(new ArrayList<RequestTask>());
	private static RequestQueue instance = null;


	private RequestQueue() {
		this.running = true;
		Thread thread = new Thread(worker);
		thread.start();
	}

	public static RequestQueue getInstance(){
		if (instance == null)
			instance = new RequestQueue();
		return instance;
	}

	public void enqueue(Object item, int action, String key, String uid) {
		final RequestTask task = new RequestTask(this);
		task.item = item;
		task.action = action;
		task.key = key;
		task.userId = uid;
		if (!queue.contains(task)){
			queue.add(task);
			synchronized(this.worker){   
				worker.notify();       
			}
		}
	}
}
