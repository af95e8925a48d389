/*
 * Runnable that delivers one device event to one registered listener, passing along the listener's
 * Handler, with optional debug logging through the dispatcher's logger.
 */
package com.newland.mtypex.conn;

import com.newland.mtype.event.DeviceEvent;

class EventDispatchTask implements Runnable {
    final EventDispatcher dispatcher;
    final DeviceEvent event;
    final EventListenerEntry entry;

    EventDispatchTask(EventDispatcher dispatcher, DeviceEvent event, EventListenerEntry entry) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (dispatcher.logger.isDebugEnabled()) {
            dispatcher.logger.debug("process event:" + event.getEventName());
        }
        // Exceptions from the listener are not caught here.
        entry.listener.onEvent(event,entry.handler);
    }
}
