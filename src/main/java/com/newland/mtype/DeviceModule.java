package com.newland.mtype;

/**
 * <pre>
 * 			描述设备模块具体类型的接口
 * 			区分标准模块和非标准模块
 *
 * </pre>
 * 
 */
public interface DeviceModule {

	/**
	 * <pre>
	 * 			判断该模块是否是设备的标准类型模块
	 * 
	 * </pre>
	 * 
	 * @return true：标准类型模块，false：非标准类型模块
	 */
	boolean isStandardModule();

	/**
	 * 返回该模块在使用标准模块时的类型定义
	 * 
	 * @return 标准类型定义
	 */
	ModuleType getStandardModuleType();

	/**
	 * 返回该模块在使用扩展模块时的类型
	 * 
	 * @return 扩展模块类型
	 */
	String getExModuleType();

	/**
	 * 返回该模块所属的设备
	 * 
	 * @return 模块所有者设备
	 */
	Device getOwner();

	/**
	 * 获取当前模块的简单描述
	 * 
	 * @return 模块描述
	 */
	String getDescription();
}
