/*
 * Guards one shared record list; read and dispatch hand it out under the same lock, so their
 * callbacks never run at once.
 */
package com.fendetra.element.download;

import com.fendetra.element.model.ManageRecord;

import java.util.ArrayList;

public class DownloadQueue {
	private ArrayList<ManageRecord> items = new ArrayList<ManageRecord>();

	public void dispatch(ItemProcessor processor, Object item) {
		synchronized (this) {
			processor.process(items, item);
		}
	}
	
	public void read(QueueConsumer consumer){
		synchronized (this){
			consumer.consume(items);
		}
	}
}
