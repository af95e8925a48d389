/*
 * Maps numeric error-code strings to Chinese messages and carries one error result for a document,
 * together with its local and server document numbers. The static table is built on the first call
 * to getHashMap_ErrorCode and is then shared by every instance. getErrorCodeDesc and getErrorMsg
 * both read the table through that method, so nothing reads the field before it is filled. Codes
 * are kept as strings such as "-1", so lookups must use the same text form.
 */
package com.cloud.qd.basis.datainfo.entity;

import java.util.HashMap;

/**
 * 错误代码信息,辅助类
 * 
 */
public class ErrorCodeInfo {

	private String errorCode;// 错误编号
	private String result;// 结果（错误定义）
	private String errorData;// 错误数据
	private String vchcodeInLocal;// 客户端单据号
	private String vchcodeInServer;// 服务器端单据号
	/**
	 * Shared static table. It stays null until getHashMap_ErrorCode first runs, and subclasses and
	 * same-package code can reach it directly.
	 */
	protected static HashMap<String, String> errorCodes;

	/**
	 * 获取错误编号中文说明
	 * 
	 * @param errorCode
	 * @return
	 */
	public static String getErrorCodeDesc(String errorCode) {
		// The containsKey call goes through getHashMap_ErrorCode, which fills errorCodes before
		// the direct read below. An unknown code comes back unchanged, so "-1" gives "库存不足" while
		// "-999" gives "-999".
		if (getHashMap_ErrorCode().containsKey(errorCode))
			return errorCodes.get(errorCode);
		else
			return errorCode;
	}

	/**
	 * 获取错误编号信息
	 * 
	 * @return
	 */
	public static HashMap<String, String> getHashMap_ErrorCode() {

		// Fills the table only once; later calls return the same map.
		if (errorCodes == null) {

			errorCodes = new HashMap<String, String>();
			errorCodes.put("-132", "商品非法");
			errorCodes.put("-133", "往来单位非法");
			errorCodes.put("-134", "经手人非法");
			errorCodes.put("-135", "仓库非法");

			errorCodes.put("-137", "账户为空，不能过账！");

			errorCodes.put("-139", "需要在计算机端审核才能过账！");
			errorCodes.put("-149", "服务类，序列号，明细码 不支持多单位");
			errorCodes.put("-150", "序列号的成本算法不支持先进，后进");
			errorCodes.put("-147", "服务类商品，或明细码商品不支持非加权");
			errorCodes.put("-501", "商品已被删除");
			errorCodes.put("-502", "有不存在的多单位");
			errorCodes.put("-503", "折后售价低于最近折后进价");
			errorCodes.put("-504", "折后售价低于最低售价");
			errorCodes.put("-505", "折后售价低于库存成本");
			errorCodes.put("-506", "折后售价低于最低售价，不能过账！");
			errorCodes.put("-507", "校验库存上限");
			errorCodes.put("-508", "校验库存下限");
			errorCodes.put("-509", "检查负库存");
			errorCodes.put("-510", "检查虚拟负库存");
			errorCodes.put("-511", "检查虚拟负库存，不能过账！");
			errorCodes.put("-512", "成本出现异常");
			errorCodes.put("-513", "进价异常");
			errorCodes.put("-5", "不允许0成本出库");
			
			errorCodes.put("-105", "检查虚拟负库存，不能过账！");
			errorCodes.put("-1", "库存不足");

		}

		return errorCodes;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorData() {
		return errorData;
	}

	/**
	 * 获取错误编号中文说明
	 * 
	 * @return
	 */
	public String getErrorMsg() {
		// Reads the map through getHashMap_ErrorCode, which builds it on first use.
		// Unknown codes give null here, not the code itself.
		return getHashMap_ErrorCode().get(errorCode);
	}

	public String getResult() {
		return result;
	}

	public String getVchcodeInLocal() {
		return vchcodeInLocal;
	}

	public String getVchcodeInServer() {
		return vchcodeInServer;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorData(String errorData) {
		this.errorData = errorData;
	}

	public void setErrorMsg(String newErrorMsg) {
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setVchcodeInLocal(String vchcodeInLocal) {
		this.vchcodeInLocal = vchcodeInLocal;
	}

	public void setVchcodeInServer(String vchcodeInServer) {
		this.vchcodeInServer = vchcodeInServer;
	}

}
