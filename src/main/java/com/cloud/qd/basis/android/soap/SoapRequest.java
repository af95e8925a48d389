/*
 * Describes one SOAP web-service call. The constructor takes the root address and namespace,
 * setFunName picks a method name and endpoint URL from a numeric code, and parameter names and
 * values are stored as separate arrays. getSoapAction builds the action by prefixing the
 * namespace. The URL is computed only inside setFunName, so the root address must be final before
 * that call. A later setWsAddressRoot does not change a URL that has already been built.
 */
package com.cloud.qd.basis.android.soap;

/**
 * @ClassName: SoapRequest
 * @description: wsdl数据请求
 * 
 */
public class SoapRequest {
	private String funName;
	private String[] parametersName;
	private Object[] parametersValue;
	private String nameSpace;
	private String soapAction;
	/**
	 * Stays empty until setFunName receives a known code.
	 */
	private String url = "";
	private String wsAddressRoot = "";
	private boolean doNet = false;

	public SoapRequest(String wsAddressRoot, String nameSpace) {
		this.wsAddressRoot = wsAddressRoot;
		this.nameSpace = nameSpace;
	}

	public String getFunName() {
		return funName;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public String[] getParametersName() {
		return parametersName;
	}

	public Object[] getParametersValue() {
		return parametersValue;
	}

	/**
	 * Plain concatenation with no separator: nameSpace "ns/" and funName "GetSerial" give
	 * "ns/GetSerial", and after setSoapAction("Other") the result is "ns/Other"; a null funName
	 * yields "ns/null".
	 */
	public String getSoapAction() {
		if (this.soapAction == null) {
			return nameSpace + funName;
		} else {
			return nameSpace + soapAction;
		}
	}

	public String getUrl() {
		return url;
	}

	public String getWsAddressRoot() {
		return wsAddressRoot;
	}

	public boolean isDoNet() {
		return doNet;
	}

	public void setDoNet(boolean doNet) {
		this.doNet = doNet;
	}

	// selects the web service method and the endpoint it is served from
	public void setFunName(int whichFun) {
		// Codes 14, 19 and any unlisted value reach default and leave funName and url from the
		// previous call; for example, setFunName(10) then setFunName(14) keeps saveCheckInFiles at
		// the VisitPartner URL.
		switch (whichFun) {
		case 1:// check version
			funName = "GetWSVersion";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 2:// GetAuditList + xml
			funName = "GetAuditList";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 3:// Get Serial
			funName = "GetSerial";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 4:// 获取帐套列表
			funName = "GetZtDbList";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 5:// 获取部门信息
			funName = "GetBranchList";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 6:// 获取人员信息
			funName = "GetUserList";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 7:// checkversion
			funName = "GetUpDateFile";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 8:// downloadversion
			funName = "DownLoad4Android";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 9:// uploadinfo
			funName = "Upload4AndroidEntity2";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 10:// 上传文件
			funName = "saveCheckInFiles";
			// Codes 10 and 21 use the VisitPartner service and code 12 uses LRZZPhone; every other
			// listed code goes to Phone.
			url = this.wsAddressRoot + "/services/VisitPartner";
			break;
		case 11:// 审核通过
			funName = "CheckAuditPass";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 12:// 上传客户信息
			funName = "savePartner";
			url = this.wsAddressRoot + "/services/LRZZPhone";
			break;
		case 13:// GetWaitAuditBill
			funName = "GetWaitAuditBill";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 15:// getReport
			funName = "getReport";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 16:
			funName = "CheckUser";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 17:
			funName = "getManageHistory";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 18:
			funName = "saveGoods";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 20:
			funName = "getGoodsImageURL";
			url = this.wsAddressRoot + "/services/Phone";
			break;
		case 21:
			funName = "saveGoodsInFiles";
			url = this.wsAddressRoot + "/services/VisitPartner";
			break;
		default:
			break;
		}
	}

	/**
	 * Stored as given, with no check that its length matches the values array.
	 */
	public void setParametersName(String[] parametersName) {
		this.parametersName = parametersName;
	}

	public void setParametersValue(Object[] parametersValue) {
		this.parametersValue = parametersValue;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	/**
	 * Only affects URLs built by later setFunName calls, not the one already stored.
	 */
	public void setWsAddressRoot(String wsAddressRoot) {
		this.wsAddressRoot = wsAddressRoot;
	}
}
