package com.fendetra.element.download;

import java.util.ArrayList;

/**
 * Receives the shared list while the queue lock is held.
 */
public interface ItemProcessor {
	void process(ArrayList arrayList, Object item);
}
