/*
 * Registration record pairing a device event listener with the Handler passed along on delivery
 * and a flag marking one-time registrations.
 */
package com.newland.mtypex.conn;

import android.os.Handler;

import com.newland.mtype.event.DeviceEventListener;

class EventListenerEntry {
    final EventDispatcher dispatcher;
    boolean once;
    DeviceEventListener listener;
    Handler handler;

    public EventListenerEntry(EventDispatcher dispatcher, DeviceEventListener listener, Handler handler) {
        this.dispatcher = dispatcher;
        this.once = false;
        this.listener = listener;
        this.handler=handler;
    }

    public EventListenerEntry(EventDispatcher dispatcher, DeviceEventListener listener, Handler handler, boolean once) {
        // Delegates to the basic constructor, which sets once to false, then overrides it.
        this(dispatcher, listener, handler);
        this.once = once;

    }
}
