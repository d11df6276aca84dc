package com.fendetra.element.download;

import java.util.ArrayList;

/**
 * The record list is reached only through these two methods, each holding this object's lock.
 */
public class DownloadQueue {
	private ArrayList items = new ArrayList();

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
