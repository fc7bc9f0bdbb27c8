/*
 * A process-wide singleton around an unbounded LinkedBlockingQueue of LogMessages. Producers such
 * as LogLineOutputStream add to it, and LogWriterThread consumes from it.
 */
package com.torbedor.monitor;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MonitorQueue {
    private BlockingQueue<LogMessage> queue;

    private static MonitorQueue INSTANCE = new MonitorQueue();

    private MonitorQueue() {
        queue = new LinkedBlockingQueue<LogMessage>();
    }

    public static MonitorQueue getInstance(){
        return INSTANCE;
    }

    public void enqueue(LogMessage logMessage) throws Exception {
        // The queue has no capacity limit, so put does not block here; take blocks until a message
        // arrives.
        queue.put(logMessage);
    }

    public LogMessage dequeue() throws Exception {
        return queue.take();
    }

    public int drainQueue(Collection<LogMessage> list){
        // Moves every element present right now without blocking and returns how many were moved.
        return queue.drainTo(list);
    }

    public int size(){
        return queue.size();
    }
}
