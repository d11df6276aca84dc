/*
 * Receives the shared record list and an extra item while the queue's lock is held.
 */
package com.fendetra.element.download;

import com.fendetra.element.model.ManageRecord;

import java.util.ArrayList;

public interface ItemProcessor {
	void process(ArrayList<ManageRecord> arrayList, Object item);
}
