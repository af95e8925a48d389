/*
 * Runnable that forwards one disconnect event and its handler to the listener given to
 * DeviceManagerImpl.init, logging rather than propagating anything the listener throws.
 */
package com.newland.me.device;

import static com.newland.me.device.DeviceManagerImpl.LOGGER;

import android.os.Handler;

import com.newland.mtype.ProcessDeviceEvent;

/**
 * 将断开连接事件通知给用户的监听器
 */
class DisconnectTask implements Runnable {


    final DisconnectListener listener;
    final ProcessDeviceEvent event;
    final Handler handler;

    DisconnectTask(DisconnectListener listener, ProcessDeviceEvent event,
            Handler handler) {
        this.listener = listener;
        this.event = event;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The owner's listener is read when the task runs, not when it is created.
            listener.owner.listener.onEvent(event, handler);
        } catch (Exception e) {
            LOGGER.error("failed to process disconnect event!", e);
        }
    }
}
