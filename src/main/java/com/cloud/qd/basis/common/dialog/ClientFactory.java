/*
 * Hands out a new SoapClientImpl as a SoapClient on each call: a default one, or one built with
 * argument 0 for downloads.
 */
package com.cloud.qd.basis.common.dialog;

import com.cloud.qd.basis.android.soap.SoapClient;
import com.cloud.qd.basis.android.client.SoapClientImpl;

/**
 * 客户端创建工厂
 */
public class ClientFactory {

	/**
	 * 创建客户端
	 */
	public static SoapClient getClient() {
		return new SoapClientImpl();
	}

	/**
	 * 创建用于下载的客户端
	 */
	public static SoapClient getClientDown() {
		return new SoapClientImpl(0);
	}
}
