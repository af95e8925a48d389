package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.conn.ConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtype.event.ProgressHandler;

/**
 *
 * <pre>
 *              定义设备驱动功能
 * </pre>
 *
 */
public interface DeviceDriver {

    /**
     * DeviceManagerImpl can load implementations by class name, which needs an accessible
     * no-argument constructor; it calls the three-argument connect outside its lock, and any
     * exception there sends the connection back through DISCONNECTING.
     */
    boolean isSupportedConnType(DeviceConnType connType);

    /**
     * 获取当前驱动支持的连接方式
     */
    DeviceConnType[] getSupportConnType();

    /**
     * 当前驱动的major版本号
     */
    int getMajorVersion();

    /**
     * 当前驱动的minor版本号
     */
    int getMinorVersion();

    /**
     * <pre>
     *              用户连接设备后获取设备对象
     * </pre>
     *
     * @param connParams 连接参数类
     * @param disconnListener 设备断开连接的监听
     * @return 设备对象
     */
    Device connect(Context context,ConnParams connParams,
            ProgressHandler<ProcessDeviceEvent> disconnListener);

    /**
     * <pre>
     * 			用户连接设备后获取设备对象
     * </pre>
     *
     * @param connParams 连接参数类
     * @param disconnListener 设备断开连接的监听
     * @param deviceEventListener 设备事件监听器
     * @return 设备对象
     */
    Device connect(Context context, ConnParams connParams,
            ProgressHandler<ProcessDeviceEvent> disconnListener,
            ProgressHandler<InputEvent> deviceEventListener);
}
