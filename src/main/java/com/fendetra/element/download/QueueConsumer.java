/*
 * Gets the shared record list while the queue's lock is held.
 */
package com.fendetra.element.download;

import com.fendetra.element.model.ManageRecord;

import java.util.ArrayList;

public interface QueueConsumer {
	void consume(ArrayList<ManageRecord> arrayList);
}
