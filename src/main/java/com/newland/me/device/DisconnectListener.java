/*
 * Receives disconnect events from the driver for the manager that created it: logs the outcome,
 * resets the manager's state when it was CONNECTED, and starts a DisconnectTask thread so the
 * caller's listener runs off the driver's thread.
 */
package com.newland.me.device;

import static com.newland.me.device.DeviceManagerImpl.LOGGER;

import android.os.Handler;

import com.newland.me.DeviceManager.DeviceConnState;
import com.newland.mtype.ProcessDeviceEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.ProgressHandler;

/**
 * 设备断开事件监听
 */
class DisconnectListener implements ProgressHandler {
    final DeviceManagerImpl owner;


    DisconnectListener(DeviceManagerImpl owner) {
        this.owner = owner;
    }


    public void handleDisconnect(ProcessDeviceEvent deviceEvent,
            Handler handler) {
        if (deviceEvent.isSuccess()) {
            LOGGER.info("user to disconnect device!");
        } else {
            LOGGER.error("device try to disconnect!meeting error!", deviceEvent.getException());
        }
        synchronized (LOGGER) {
            // During a user disconnect the state is DISCONNECTING, so DisconnectThread finishes it
            // instead.
            if (owner.connState == DeviceConnState.CONNECTED) {
                owner.connState = DeviceConnState.DISCONNCECTED;
                owner.device = null;
            }
        }
        //断开消息通知在独立的线程中执行
        (new Thread(new DisconnectTask(this, deviceEvent, handler))).start();
    }

    @Override
    public Handler getUIHandler() {
        return owner.listener.getUIHandler();
    }

    @Override
    public void onEvent(DeviceEvent event, Handler handler) {
        // Any event that is not a ProcessDeviceEvent makes this cast throw ClassCastException.
        handleDisconnect((ProcessDeviceEvent) event, handler);
    }
}
