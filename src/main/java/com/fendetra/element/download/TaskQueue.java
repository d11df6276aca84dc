package com.fendetra.element.download;

/**
 * A FIFO drained by one worker thread, started only by the handler constructor and ended by stop.
 */
public class TaskQueue implements Runnable {
    private int size;
    private TaskNode head;
    private TaskNode tail;
    private TaskHandler handler;
    private volatile boolean stopped = false;
    private boolean idle = false;

    public TaskQueue() {

    }

    public TaskQueue(TaskHandler handler) {
        this.handler = handler;

        this.startWorker();
    }

    private void startWorker() {
        (new Thread(this)).start();
    }

    private TaskNode dequeue() {
        TaskNode node = null;

        synchronized (this) {
            if (head != null && tail != null) {
                node = head;
                head = head.next;
                // Taking the last node empties both ends so enqueue can tell the list is empty.
                if (node == tail) {
                    head = null;
                    tail = null;
                }

                if (size > 0) {
                    size--;
                }
            }
        }
        return node;
    }

    public void enqueue(TaskNode node) {
        synchronized (this) {
            if (head == null && tail == null) {
                head = node;
                tail = node;
            } else {
                if (head != null && tail != null) {
                    tail.next = node;
                    tail = node;
                }
            }
            size++;

            // Wakes the worker if it sleeps in run.
            this.notify();
        }
    }

    /** Ends the worker thread once it is idle or done with its current node. */
    public synchronized void stop() {
        stopped = true;
        this.notify();
    }

    public void run() {
        while (!stopped) {
            // The queue is checked again under the lock, so a notify sent before the wait begins
            // is not missed.
            if (this.idle) {
                this.idle = false;
                synchronized (this) {
                    try {
                        if (head == null && !stopped) this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
            TaskNode node = this.dequeue();

            if (node != null) {
                if (this.handler != null) {
                    this.handler.handle(node);
                }
            } else {
                this.idle = true;
            }

        }
    }
}
