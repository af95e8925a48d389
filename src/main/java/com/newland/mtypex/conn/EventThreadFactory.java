/*
 * Names each new thread from a shared atomic counter starting at 1, so the first is "EVENT
 * DISPATCHER -1" and names stay distinct across threads.
 */
package com.newland.mtypex.conn;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class EventThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "EVENT DISPATCHER -" + counter.getAndIncrement());
    }
}
