/*
 * Stoppable base whose close invokes the registered CloseHandler once, with the instance lock
 * keeping concurrent calls from both running it.
 */
package com.newland.mtypex.conn;

import com.newland.mtypex.core.Stoppable;

public abstract class CloseableBase implements Stoppable,CloseHandler {
    private CloseHandler listener;
    private volatile Boolean closed = false;

    public abstract Stoppable getDelegate();

    public void setListener(CloseHandler listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (!closed) {
                if (listener != null) {
                    listener.close();
                }
                // Set only after the listener returns, so if it throws, a later close retries.
                closed = true;
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
