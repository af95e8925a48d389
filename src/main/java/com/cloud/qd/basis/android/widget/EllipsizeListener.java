package com.cloud.qd.basis.android.widget;

/**
 * 省略状态监听
 *
 */
public interface EllipsizeListener {
	/**
	 * @param isEllipsized 是否处于省略状态
	 */
	void ellipsizeStateChanged(final boolean isEllipsized);
}
