/*
 * Singly linked node carrying one payload; next points to the node after it in TaskQueue.
 */
package com.fendetra.element.download;

public class TaskNode {
    public Object payload;
    public TaskNode next;

}
