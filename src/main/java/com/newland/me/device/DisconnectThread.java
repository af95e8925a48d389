/*
 * Releases the manager's device on its own thread after stopConnection has set DISCONNECTING, then
 * returns the state to DISCONNCECTED.
 */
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
                // Nothing is destroyed unless the state is still DISCONNECTING when the lock is
                // taken.
                if (owner.connState == DeviceConnState.DISCONNECTING) {
                    if (owner.device != null) {
                        // Destroyed while holding the lock, so connect, init and the disconnect
                        // listener wait until it finishes.
                        owner.device.destroy();
                        owner.device = null;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("failed to disconnect!", e);
        } finally {
            // Leaves DISCONNCECTED, even if destroy threw, unless the state was no longer
            // DISCONNECTING; this write is under the lock.
            synchronized (LOGGER) {
                if (owner.connState == DeviceConnState.DISCONNECTING) {
                    owner.connState = DeviceConnState.DISCONNCECTED;
                }
            }
        }

    }
}
