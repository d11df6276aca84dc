package com.fendetra.element.download;

import java.util.ArrayList;

/**
 * May change the list; it is called under the queue lock.
 */
public interface QueueConsumer {
	void consume(ArrayList arrayList);
}
