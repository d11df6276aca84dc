/*
 * Handles each node that TaskQueue's worker thread removes, one at a time.
 */
package com.fendetra.element.download;

public interface TaskHandler {
    void handle(TaskNode node);
}
