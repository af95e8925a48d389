/*
 * Keeps one process-wide device connection and moves it through states: init stores the driver,
 * context, parameters and listener and gives DISCONNCECTED, connect asks the driver for a Device
 * and gives CONNECTED, and disconnect or destroy hand the teardown to a DisconnectThread. Every
 * state check and change here and in DisconnectListener and DisconnectThread runs under the
 * monitor of the static LOGGER, the one shared lock. Disconnects the driver detects arrive at a
 * DisconnectListener. init must precede connect, and destroy returns everything to NOT_INIT.
 */
package com.newland.me.device;

import android.content.Context;

import com.newland.me.DeviceManager;
import com.newland.me.DeviceManager.DeviceConnState;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessDeviceEvent;
import com.newland.mtype.conn.ConnParams;
import com.newland.mtype.event.ProgressHandler;
import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;

public class DeviceManagerImpl implements DeviceManager {
    /**
     * Also the lock object for all connection state, reached by the helper classes through static
     * imports.
     */
    static Logger LOGGER = LoggerFactory.getLogger(DeviceManagerImpl.class);
    private static DeviceManagerImpl instance;
    private DeviceDriver driver;
    private ConnParams connParams;
    private Context context;
    /**
     * Listener from init; DisconnectListener takes its UI handler from it and DisconnectTask
     * delivers disconnect events to it.
     */
    ProgressHandler<ProcessDeviceEvent> listener;

    // 设备的状态
    DeviceConnState connState = DeviceConnState.NOT_INIT;


    /**
     * Set only by a connect that finishes while still CONNECTING; cleared by DisconnectThread,
     * DisconnectListener or destroy.
     */
    Device device;
    private DisconnectThread disconnectThread;
    private DeviceManagerImpl() {

    }

    public static final DeviceManager getInstance() {
        synchronized (LOGGER) {
            if (instance == null) {
                instance = new DeviceManagerImpl();
            }
            return instance;
        }
    }

    @Override
    public void destroy() {
        this.stopConnection(null);
        // Waits for the teardown with no time limit; if interrupted, the finally block still
        // clears the fields and sets NOT_INIT.
        try {
            if (disconnectThread != null) {
                disconnectThread.join();
                disconnectThread = null;
            }
        } catch (InterruptedException e) {
            // ignored
            return;
        } finally {
            device = null;
            driver = null;
            connParams = null;
            context = null;
            connState = DeviceConnState.NOT_INIT;
        }
    }

    @Override
    public void disconnect() {
        this.stopConnection(null);
    }

    // 将状态置为断开中，并在独立线程中断开设备，最多等待300ms
    private void stopConnection(Throwable t) {
        synchronized (LOGGER) {
            // From any other state, e.g. a second disconnect while DISCONNECTING, this only logs
            // and returns.
            if (connState != DeviceConnState.CONNECTED
                    && connState != DeviceConnState.CONNECTING) {
                LOGGER.info("not expected state to disconnect!" + connState);
                return;
            }
            connState = DeviceConnState.DISCONNECTING;
        }
        disconnectThread = new DisconnectThread(this);
        disconnectThread.start();
        try {
            disconnectThread.join(300);
        } catch (InterruptedException e) {
            // ignore
        }
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public DeviceConnState getDeviceConnState() {
        return connState;
    }

    @Override
    public int getDriverMajorVersion() {
        // Gives 0 before init and after destroy, when no driver is held.
        return driver != null ? driver.getMajorVersion() : 0;
    }

    @Override
    public int getDriverMinorVersion() {
        return driver != null ? driver.getMinorVersion() : 0;
    }

    @Override
    public void init(Context context, DeviceDriver driver,
            ConnParams connParams, ProgressHandler<ProcessDeviceEvent> listener) {
        // Tears down any earlier connection first, so init can be called again on a live manager.
        this.destroy();
        synchronized (LOGGER) {
            if (connState != DeviceConnState.NOT_INIT) {
                // ignore
                LOGGER.info("not expected state to init!" + connState);
                return;
            }
            this.driver = driver;
            this.connParams = connParams;
            this.context = context;
            this.listener = listener;
            connState = DeviceConnState.DISCONNCECTED;
        }
    }

    @Override
    public void init(Context context, String driverClassName,
            ConnParams connParams, ProgressHandler<ProcessDeviceEvent> listener) {
        DeviceDriver driver = null;
        try {
            // Needs a DeviceDriver class with a public no-argument constructor; any failure,
            // including the DeviceRTException thrown just below, ends as DeviceRTException -100
            // with the cause attached.
            Class driverClass = Class.forName(driverClassName);
            if (driverClass == null) {
                throw new DeviceRTException(-100,
                        "driver class not found!" + driverClassName);
            }
            driver = (DeviceDriver) driverClass.newInstance();
        } catch (Exception e) {
            throw new DeviceRTException(-100, "create driver failed!" + driverClassName, e);
        }
        this.init(context, driver, connParams, listener);
    }

    @Override
    public void connect() {
        synchronized (LOGGER) {
            // Before init or while a connection exists, this logs and returns without error.
            if (DeviceConnState.DISCONNCECTED != connState) {
                // ignore
                LOGGER.info("not expected state to connect!" + connState);
                return;
            }
            connState = DeviceConnState.CONNECTING;
        }
        try {
            // The driver call runs outside the lock, so disconnect or destroy may change the state
            // meanwhile.
            Device connected = driver.connect(context, connParams, new DisconnectListener(this));
            synchronized (LOGGER) {
                if (connState == DeviceConnState.CONNECTING) {
                    device = connected;
                    connState = DeviceConnState.CONNECTED;
                    return;
                }
            }
            // A disconnect or destroy ran during the driver call, so the new device is released.
            connected.destroy();
        } catch (Exception e) {
            // With the state normally still CONNECTING and no device set, the teardown thread just
            // returns the state to DISCONNCECTED before the exception reaches the caller.
            stopConnection(e);
            throw e;
        }
    }

}
