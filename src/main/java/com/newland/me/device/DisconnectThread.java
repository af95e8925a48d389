package com.newland.me.device;

import static com.newland.me.device.DeviceManagerImpl.LOGGER;

import com.newland.me.DeviceManager.DeviceConnState;

/**
 * 断开连接的时候需要在独立的线程中处理，避免阻塞调用线程
 */
class DisconnectThread extends Thread {


    final DeviceManagerImpl owner;

    DisconnectThread(DeviceManagerImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        try {
            synchronized (LOGGER) {
                // Skips destroy if another path already changed the state.
                if (owner.connState == DeviceConnState.DISCONNECTING) {
                    if (owner.device != null) {
                        owner.device.destroy();
                        owner.device = null;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("failed to disconnect!", e);
        } finally {
            // Always leaves DISCONNCECTED, even if destroy threw or the state was no longer
            // DISCONNECTING; this write is outside the lock.
            owner.connState = DeviceConnState.DISCONNCECTED;
        }

    }
}
