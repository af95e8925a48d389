/*
 * Wraps one shared SOAP request, aimed at the web-service root address taken from the
 * application's global info, and uses it for every server call. Each public method sets a numeric
 * function code plus positional parameter names and values, sends the request through a client
 * from ClientFactory, and then post-processes the returned MessageInfo. A type 0 result is a
 * reply. A null tag or a tag starting with "error:" (any case) becomes type 1, with the text after
 * the six-character prefix as content. Other replies are often handed to JsonInfoParser with a
 * method-specific state number. Each call overwrites the code, names and values on the shared
 * request, so one instance serves one call at a time.
 */
package com.cloud.qd.basis.net;

import com.cloud.qd.basis.R;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.android.soap.SoapRequest;
import com.cloud.qd.basis.android.xml.Base64Encoder;
import com.cloud.qd.basis.common.dialog.ClientFactory;
import com.cloud.app.basis.config.ActionContextEntity;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DocumentEntity;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.qd.basis.datainfo.entity.ReportRequestEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDocListEntity;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;

public class WsClient
{
	/**
	 * The single request reused by all methods; its function code, parameter names and values are
	 * replaced before each send.
	 */
	private SoapRequest request;
	/**
	 * Namespace passed to SoapRequest together with the root address when the request is built.
	 */
	private final String namespace = "http://webservice.example/";
	/**
	 * Counts consecutive type 3 results inside getGoodsImageURL's recursive retries, and is set
	 * back to 0 before that method returns.
	 */
	private int retryCount;
	/**
	 * Kept so getReport, which only receives a Context, can still hand the application to
	 * JsonInfoParser.
	 */
	private MyApplication application;
	/**
	 * 有参构造 通过此方法将动态生成所有WSdl文档的wsAddress地址的客户端
	 * @param applcation
	 */
	public WsClient(MyApplication applcation) {
		this.application = applcation;
		// The root address is read once here, so later changes to the global info do not reach an
		// existing instance.
		String wsAddress = applcation.getStaticGlobalInfoInstance().getWsAddressRoot();
		request = new SoapRequest(wsAddress , namespace);
		request.setDoNet(true);
	}
	
	/**
	 * 获取网络服务版本号
	 * @param context
	 * @param dbname
	 */
	public void GetWSVersion(Context context, String dbname) 
	{
		// Function code 1 selects the version query; the code is an argument for SoapRequest,
		// paired with the names and values below.
		request.setFunName(1);
		request.setParametersName(new String[]{"dbname"});
		request.setParametersValue(new Object[]{dbname});
		// getClient returns Object; the cast assumes the factory's client answers with a
		// MessageInfo.
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(context, request);
		if(messageInfo.getMessageType() == 0){
			// The prefix is compared in lower case so "ERROR:" also matches; substring(6) drops
			// exactly "error:", e.g. "Error:db missing" gives content "db missing".
			if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			}else{
				JsonInfoParser parser = JsonInfoParser.getInstance();
				// State 5 tells the parser which kind of data the JSON text carries.
				parser.handleJsonInfoData(messageInfo.getTag().toString(), 5);
			}
		}
	}
	
	/**
	 * 提交单据审核结果
	 * @param application
	 * @param entity
	 */
	public void checkTable(MyApplication application, DocumentEntity entity)
	{
		// Code 11 sends the audit result as one JSON string under the single parameter name
		// queryInfo.
		request.setFunName(11);
		request.setParametersName(new String[]{"queryInfo"});
		JSONObject infoObject = new JSONObject();
		// User, branch and database come from the logged-in user info; the bill fields come from
		// the document being audited.
		infoObject.put("userId", application.getStaticUserInfo().getUserid());
		infoObject.put("billMainId", entity.getBillMainId());
		infoObject.put("billTypeId", entity.getBillTypeId());
		infoObject.put("auditResult", entity.getAuditResult());
		infoObject.put("auditExplain", entity.getAuditDes());
		infoObject.put("branchId", application.getStaticUserInfo().getBranchId());
		infoObject.put("auditType", entity.getAuditType());
		infoObject.put("auditBillId", entity.getAuditBillId());
		infoObject.put("billCode", entity.getBillCode());
		infoObject.put("dbname", application.getStaticUserInfo().getCompanyDbName());
		request.setParametersValue(new Object[]{infoObject.toJSONString()});
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getContext(), request);
		// A successful reply is not parsed here; only null or "error:" replies are rewritten as
		// type 1.
		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			}
		}
	}
	
	/**
	 * 确实企业注册并返回企业信息
	 * @param context
	 * @param dbname
	 * @param username
	 * @param password
	 */
	public void confirmSerial(Context context, String dbname,String username, String password) {
		// Code 3 confirms the company registration and parses the returned company info with state
		// 6.
		request.setFunName(3);
		request.setParametersName(new String[]{"dbname","branchId","serial"});
		// Values pair with the names above by position, so the three arguments travel as dbname,
		// branchId and serial in that order.
		request.setParametersValue(new Object[]{dbname,username,password});
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(context, request);
		if(messageInfo.getMessageType() == 0){
			// Null and "error:" are tested together; the inner check keeps substring from running
			// on a null tag, so a null reply only changes the type.
			if(messageInfo.getTag() == null || messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				if(messageInfo.getTag() != null)
					messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			}else{
				JsonInfoParser parser = JsonInfoParser.getInstance();
				parser.handleJsonInfoData(messageInfo.getTag().toString(), 6);
			}
		}
	}
	
	
	/**
	 * 获取公司所有经手人
	 */
	public void getUserList(Context context,String dbName, String branchId) 
	{
		// Code 6 fetches the handlers for one database and branch; a good reply is parsed with
		// state 2.
		request.setFunName(6);
		request.setParametersName(new String[]{"dbName","branchId"});
		request.setParametersValue(new Object[]{dbName,branchId});
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(context, request);
		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			}else{
				JsonInfoParser parser = JsonInfoParser.getInstance();
				parser.handleJsonInfoData(messageInfo.getTag().toString(), 2);
			}
		}
	}
	
	
	/**
	 * 获取公司所有企业信息　
	 * @param context
	 */
	public void getZtDbList(Context context) 
	{
		// Code 4 lists companies and sends no parameters of its own; a good reply is parsed with
		// state 1.
		request.setFunName(4);
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(context, request);
		// Types 2 and 3 are both folded into type 1, so callers of this method see a single
		// failure type.
		if(messageInfo.getMessageType() == 2){
			messageInfo.setMessageType(1);
		}
		else if(messageInfo.getMessageType() == 3){
			messageInfo.setMessageType(1);
		}
		else if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}
			else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			}
			else{
				JsonInfoParser parser = JsonInfoParser.getInstance();
				parser.handleJsonInfoData(messageInfo.getTag().toString(), 1);
			}
		}
	}
	
	
	
	/**
	 * 获取公司商行信息
	 * @param context
	 */
	public void getBranchList(Context context, String dbname) 
	{
		// Code 5 fetches the branch list for one database; a good reply is parsed with state 4.
		request.setFunName(5);
		request.setParametersName(new String[]{"dbname"});
		request.setParametersValue(new Object[]{dbname});
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(context, request);
		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			}else{
				JsonInfoParser parser = JsonInfoParser.getInstance();
				parser.handleJsonInfoData(messageInfo.getTag().toString(), 4);
			}
		}
	}
	
	/**
	 * 获取更新文件
	 * @param context
	 * @param pActionContextEntity
	 * @param ReceiveTime
	 * @param ticket
	 */
	public void getUpDateFile(Context context,
			ActionContextEntity pActionContextEntity, String ReceiveTime,
			String ticket) {
		// Code 7 asks for update files; the action context entity is sent as an object rather than
		// as JSON text.
		request.setFunName(7);
		request.setParametersName(new String[]{"pActionContext", "ReceiveTime","ticket" });
		request.setParametersValue(new Object[]{pActionContextEntity,ReceiveTime,ticket});
		// Uses the factory's getClientDown client instead of getClient.
		MessageInfo messageInfo = (MessageInfo)ClientFactory.getClientDown().getClient(context, request);
		String[] data = null;
		if(messageInfo.getMessageType() == 0){
			// The reply tag is a SoapObject whose properties are copied, in order, into a string
			// array.
			SoapObject soapObject = (SoapObject) messageInfo.getTag();
			int count = soapObject.getPropertyCount();
			if(count !=0 ){
				data = new String[count];
				for(int i = 0; i< data.length ;i++){
					data[i] = soapObject.getProperty(i).toString();
				}
				// A first property of "false" marks failure; if the second starts with "error:"
				// its remainder becomes the content, e.g. ("false","error:no file") gives type 1
				// and content "no file".
				if(data[0].equals("false")){
					messageInfo.setMessageType(1);
					if(data[1].toLowerCase().startsWith("error:"))
						messageInfo.setContent(data[1].substring(6));
				}
			}
		}
		
		// The tag is replaced by the string array, or by null when the result was not type 0 or
		// had no properties, so callers read strings here rather than the SoapObject.
		messageInfo.setTag(data);
	}
	
	/**
	 * 文件下载(安卓客户端使用)
	 * @param context
	 * @param pActionContextEntity
	 * @param filename
	 * @param localName
	 * @return
	 */
	public boolean downLoad4Android(Context context,
			ActionContextEntity pActionContextEntity, String filename,String localName) {
		// Starts as true and turns false only when the client returns null or decoding throws an
		// IOException.
		boolean result = true;
		request.setFunName(8);
		request.setParametersName(new String[]{"pActionContext","filename"});
		request.setParametersValue(new Object[]{pActionContextEntity,filename});
		// The raw result is not cast; whatever its toString gives is treated as Base64 text and
		// written to localName.
		Object obj = ClientFactory.getClient().getClient(context, request);
		if(obj!=null){
			String base = obj.toString();
			try {
				Base64Encoder.decodeToFile(base, localName);
			} catch (IOException e) {
				Logger.e(e.getMessage());
				result = false;
			}
		}
		else
			result=false;
		return result;
	}
	
	
	/**
	 * 数据上传(安卓客户端使用)
	 * @param isAutoPassAccount
	 * @param application
	 * @param filename
	 * @param offset
	 * @param fileLength
	 * @param dataStream
	 * @param notifierId
	 * @return
	 */
	public boolean creatNewGoods(boolean isAutoPassAccount, MyApplication application, String filename, long offset,long fileLength, String dataStream,  String notifierId) 
	{
		// Code 9 is shared with upload4AndroidEntity; the two differ in the client used and in the
		// return value.
		request.setFunName(9);
		// Eleven names that must stay in the same order as the eleven values set below.
		request.setParametersName(new String[]{"isAutoPassAccount","dbname","userId","clientType","clientIMEI","filename","offset","fileLength", "dataStream", "branchId","notifierId"});

		try {
			// getBytes uses the platform default charset before the bytes are Base64-encoded for
			// the dataStream parameter.
			byte[] bytes = dataStream.getBytes();
			String base64 = Base64Encoder.encodeBytes(bytes);
			request.setParametersValue(new Object[]{
					isAutoPassAccount,
					application.getStaticGlobalInfo().getCurrentCompanyDbName(), 
					application.getStaticUserInfo().getUserid(), 
					application.getStaticGlobalInfo().getSystemClientType(), 
					application.getStaticGlobalInfo().getTheIMEI(),
					filename,
					offset,
					fileLength,
					base64, 
					application.getStaticGlobalInfo().getCurrentBranchId(), 
					notifierId
			});
			MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getContext(), request);
			if(messageInfo.getMessageType() == 0){
				if(messageInfo.getTag() == null){
					messageInfo.setMessageType(1);
				}else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
					messageInfo.setMessageType(1);
					messageInfo.setContent(messageInfo.getTag().toString().substring(6));
				} 
			}
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}
		// True is returned on every path; success or failure is visible only through the
		// MessageInfo.
		return true;
	}
	
	/**
	 * 数据上传(安卓客户端使用)
	 * @param isAutoPassAccount
	 * @param application
	 * @param filename
	 * @param offset
	 * @param fileLength
	 * @param dataStream
	 * @param notifierId
	 */
	public void upload4AndroidEntity(boolean isAutoPassAccount, MyApplication application, String filename, long offset,long fileLength, String dataStream,  String notifierId)
	{
		// Same function code and parameter order as creatNewGoods, but sent through getClientDown
		// and with no return value.
		request.setFunName(9);
		request.setParametersName(new String[]{"isAutoPassAccount","dbname","userId","clientType","clientIMEI","filename","offset","fileLength", "dataStream", "branchId","notifierId"});

		try {
			byte[] bytes = dataStream.getBytes();
			String base64 = Base64Encoder.encodeBytes(bytes);
			request.setParametersValue(new Object[]{
					isAutoPassAccount,
					application.getStaticGlobalInfo().getCurrentCompanyDbName(), 
					application.getStaticUserInfo().getUserid(), 
					application.getStaticGlobalInfo().getSystemClientType(), 
					application.getStaticGlobalInfo().getTheIMEI(),
					filename,
					offset,
					fileLength,
					base64, 
					application.getStaticGlobalInfo().getCurrentBranchId(), 
					notifierId
			});
			// Errors are mapped onto the MessageInfo exactly as in creatNewGoods; exceptions are
			// logged in the catch below.
			MessageInfo messageInfo = (MessageInfo) ClientFactory.getClientDown().getClient(application.getContext(), request);
			if(messageInfo.getMessageType() == 0){
				if(messageInfo.getTag() == null){
					messageInfo.setMessageType(1);
				}else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
					messageInfo.setMessageType(1);
					messageInfo.setContent(messageInfo.getTag().toString().substring(6));
				} 
			}
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}
	}
	
	
	 /**
	  * 获取单据列表
	  * @param application
	  * @param entity
	  */
	 public void getDocList(MyApplication application, SearchDocListEntity entity)
	 {
    	// Code 2 queries the document list; the filters are bundled into one JSON string named
    	// queryInfo.
    	request.setFunName(2);
 		request.setParametersName(new String[]{"queryInfo"});
 		JSONObject json=new JSONObject();
		json.put("billTypeId", entity.getDocType());
		// User, branch and database are taken from the user's ActionContextEntity, unlike
		// checkTable, which reads the user info directly.
		json.put("userId", application.getStaticUserInfo().getActionContextEntity().getUserId());
		json.put("startDate", entity.getStartDate());
		json.put("endDate", entity.getEndDate());
		json.put("branchId", application.getStaticUserInfo().getActionContextEntity().getBranchId());
		json.put("summary", entity.getSummary());
		json.put("billCode", entity.getNumber());
		json.put("dbname", application.getStaticUserInfo().getActionContextEntity().getDbName());
		request.setParametersValue(new Object[]{json.toJSONString()});
		// This method passes the application context, where several others pass
		// application.getContext().
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getApplicationContext(), request);
		
		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}
			else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			} 
			else if(messageInfo.getTag().toString().equals("[]"))
				JsonInfoParser.getInstance().handleJsonInfoData("", 9);
			else {
				// A literal "[]" reply is handed to the parser as an empty string in the branch
				// above, so only non-empty text reaches this call with state 9.
				JsonInfoParser.getInstance().handleJsonInfoData(messageInfo.getTag().toString(), 9);
			}
		}
	}
	
	/**
	 * Fetches the bill history report with code 17, sending one JSON string of filters, and hands
	 * the reply to the parser with state 13, using an empty string for a "[]" reply.
	 */
	public void getHistoryDocList(MyApplication application, SearchDocListEntity entity)
	 {

    	request.setFunName(17);
 		request.setParametersName(new String[]{"json"});
 		JSONObject json = new JSONObject();
		json.put("userId", application.getStaticUserInfo().getActionContextEntity().getUserId());
		json.put("dbname", application.getStaticUserInfo().getActionContextEntity().getDbName());
		// The report name is fixed, so this request always targets the same server report.
		json.put("reportName", "center.ManageHistory");
		json.put("startDate", entity.getStartDate());
		json.put("endDate", entity.getEndDate());
		json.put("branchIds", application.getStaticUserInfo().getActionContextEntity().getBranchId());
		json.put("partnerIds", entity.getCompanyId());
		json.put("warehouseIds", entity.getStockId());
		json.put("handleEmployeeIds", entity.getAuthor());
		json.put("departmentIds", entity.getDepartmentId());
		json.put("goodsIds", entity.getGoodsId());
		json.put("makeBillEmployeeIds", entity.getRecordAuthor());
		// The discount type is turned into text by appending "", e.g. 2 becomes "2".
		json.put("favourableSituId", entity.getDiscountType()+"");
		// A negative document type sends an empty string; otherwise the number is sent as text,
		// e.g. -1 gives "" and 3 gives "3".
		json.put("billTypeIds", entity.getDocType() < 0 ? "" : entity.getDocType()+"");
		json.put("summary", entity.getSummary());
		// The remaining keys are sent with fixed empty or zero values so the JSON always carries
		// the full key set.
		json.put("warehouseIds2", "");
		json.put("partnerIds2", "");
		json.put("otherHandleEmployeeIds", "");
		json.put("isIncludeRubric", "");
		// Rows are requested sorted by dtAccounting in descending order.
		json.put("sort","dtAccounting");
		json.put("dir","desc");
		json.put("billCode", entity.getNumber());
		json.put("attachCaption", "");
		json.put("goodsDiscountId", "");
		json.put("goodsDiscountNum", "0");
		json.put("goodsPriceId", "");
		json.put("goodsPriceNum", "");
		json.put("goodsTaxRateId", "");
		json.put("goodsTaxRateNum", "");
		json.put("frePartnerIds", "");
		
		request.setParametersValue(new Object[]{json.toJSONString()});
		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getApplicationContext(), request);
		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}
			else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			} 
			else if(messageInfo.getTag().toString().equals("[]"))
				JsonInfoParser.getInstance().handleJsonInfoData("", 13);
			else{
				JsonInfoParser.getInstance().handleJsonInfoData(messageInfo.getTag().toString(), 13);
			} 
		}
	}
	 
	 
	 /**
	  * 获取单据详情
	  * @param application
	  * @param entity
	  * @param curState
	  */
	 public void getDocDetail(MyApplication application,DocumentEntity entity,int curState){
		// Code 13 fetches one document's details by bill id and bill type.
		request. setFunName(13);
 		request.setParametersName(new String[]{"queryInfo"});
 		JSONObject infoObject= new JSONObject();
		infoObject.put("billMainId", entity.getBillMainId());
		infoObject.put("billTypeId", entity.getBillTypeId());
		infoObject.put("dbname", application.getStaticUserInfo().getCompanyDbName());
		
		request.setParametersValue(new Object[]{infoObject.toJSONString()});
		MessageInfo messageInfo  = (MessageInfo) ClientFactory.getClient().getClient(application.getApplicationContext(),request);
		if(messageInfo.getMessageType()  == 0)
		{
			if(messageInfo.getTag() == null || messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				if(messageInfo.getTag() != null)
					messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			}
			else
			{
				// The parser state is the caller's curState, so one request serves several detail
				// views.
				JsonInfoParser.getInstance().handleJsonInfoData(messageInfo.getTag().toString(), curState);
			}
		}
 	 }
	 
	 /**
	  * Builds partner (company) data from the BtypeEntity and the user info, sends it with code 12
	  * as one JSON string, and parses a good reply with state 10.
	  */
	 public void createNewCompany(MyApplication application,BtypeEntity entity){
 		request.setFunName(12);
 		JSONObject infoObject= new JSONObject();
 		infoObject.put("branchId",application.getStaticUserInfo().getBranchId());
 		infoObject.put("dbname",application.getStaticUserInfo().getCompanyDbName());
 		infoObject.put("userid", application.getStaticUserInfo().getUserid());
 		infoObject.put("isClient", entity.getIsClient());
 		infoObject.put("btypeId", entity.getBtypeid());
 		infoObject.put("CompanyNumber", entity.getBusercode());
 		infoObject.put("CompanyName", entity.getBfullname());
 		infoObject.put("CompanyPhone", entity.getPhone());
 		infoObject.put("Person1", entity.getPerson1());
 		infoObject.put("Person1Phone", entity.getPerson1Phone());
 		infoObject.put("CompanyPeople2", entity.getPerson2());
 		infoObject.put("Person2Phone", entity.getPerson2Phone());
 		infoObject.put("TaxNumber", entity.getTaxNumber());
 		infoObject.put("postcode", entity.getPostcode());
 		infoObject.put("address", entity.getAddress());
 		infoObject.put("CompanyRemark", entity.getRemark());
 		infoObject.put("categoryid", entity.getBtypecategoryid());
 		infoObject.put("categoryname", entity.getBcategoryname());
 		// The name is set after the JSON is built; it only has to be set before the send below.
 		request.setParametersName(new String[]{"partnerInfo"});
 		request .setParametersValue(new Object[]{infoObject.toJSONString()});
 		MessageInfo messageInfo  = (MessageInfo) ClientFactory.getClient().getClient(application.getContext(),request);
 		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}
			else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			} 
			else{
				JsonInfoParser.getInstance().handleJsonInfoData(messageInfo.getTag().toString(), 10);// 数据解析
			}
 		}
 		
	 }
	 
	 
	 /**
	  * 创建新的商品信息(安卓客户端使用)
	 	* @param application
	 	* @param ptypeEntity
	 	* @param ptypeRemark
	 	* @param ptypeYieldly
	 	* @param dtOrderDateString
		* @param okStatus
	 	* @return 
	  */
	public boolean createNewGoods(MyApplication application,
			PtypeEntity ptypeEntity, String ptypeRemark, String ptypeYieldly,
			String dtOrderDateString,int okStatus) {
		// Code 18 creates or updates goods; a good reply is parsed with state 10, the same state
		// createNewCompany uses.
		request.setFunName(18);
 		JSONObject json=new JSONObject();
		json.put("branchIdString", application.getStaticUserInfo().getBranchId());
		json.put("dbname", application.getStaticUserInfo().getCompanyDbName());
		json.put("userId", application.getStaticUserInfo().getUserid());
 		// okStatus 1 sends 0 as goodsId; any other value sends the entity's own id.
 		json.put("goodsId", okStatus == 1 ? Integer.valueOf(0): ptypeEntity.getPtypeid());
 		json.put("goodsCode", ptypeEntity.getPusercode());
 		json.put("goodsName", ptypeEntity.getPfullname());
 		json.put("pattern", ptypeEntity.getStandard());
 		json.put("specification", ptypeEntity.getType());
 		json.put("yieldly", ptypeYieldly);
 		json.put("description", ptypeRemark);
 		json.put("measureName", ptypeEntity.getPunitname());
 		json.put("goodsCategoryId", ptypeEntity.getParId());
 		request .setParametersName(new String[]{"goodsinfo"});
 		request .setParametersValue(new Object[]{json.toJSONString()});
 		MessageInfo messageInfo  = (MessageInfo) ClientFactory.getClient().getClient(application.getContext(),request);
 		// Becomes true whenever the result was type 0, even if it was then rewritten as an error,
 		// so it only reports that a reply arrived.
 		boolean replied = false;
 		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}
			else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			} 
			else{
				JsonInfoParser.getInstance().handleJsonInfoData(messageInfo.getTag().toString(), 10);// 数据解析
			}
			messageInfo.getTag();
			replied = true;
 		}
 		return replied;
		
	}
	
	/**
	 * 文件上传
	 * @param application
	 * @param dataEntity
	 * @return
	 */
	public boolean fileUpload(MyApplication application,
			MediaDataEntity dataEntity) {
		// Code 10 is set before the null check, so the request is touched even when nothing is
		// sent.
		boolean replied = true;
 		request.setFunName(10);
 		// A null entity returns false without contacting the server.
 		if(dataEntity == null){
 			replied = false;
 		}
 		else {
	 		String imageStream = "";
			try {
				// The whole file is read and Base64-encoded into the JSON; an IOException here
				// returns false before any send.
				imageStream = Base64Encoder.encodeFromFile(dataEntity.getFilePath());
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("dbname", application.getStaticUserInfo().getCompanyDbName());
				jsonObject.put("CheckInID", dataEntity.getCheckInID());//考勤ID
				jsonObject.put("FileUid", dataEntity.getFileUid());
				jsonObject.put("BtypeID", dataEntity.getBtypeID());//合作伙伴ID
				jsonObject.put("OperaterID", dataEntity.getOperaterID());//操作人ID
				jsonObject.put("FileName", dataEntity.getFileName());//媒体名称
				jsonObject.put("FileDesc", dataEntity.getFileDesc());//描述
				jsonObject.put("FileSize", dataEntity.getFileSize());//文件大小
				jsonObject.put("UploadSize", dataEntity.getUploadSize());//已上传大小
				jsonObject.put("CreatedOn", dataEntity.getCreatedOn());//上传时间
	
				
				jsonObject.put("Imagetream", imageStream);
				// The single parameter is named in0 and carries the JSON text.
				request.setParametersName(new String[]{"in0"});
				request.setParametersValue(new Object[]{jsonObject.toJSONString()});
			} catch (IOException e) {
				Logger.e(e.getMessage());
				return false;
			}
	 		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getContext(), request);
			if(messageInfo.getMessageType() == 0){
				if(messageInfo.getTag() == null){
					messageInfo.setMessageType(1);
				}
				else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
					messageInfo.setMessageType(1);
					messageInfo.setContent(messageInfo.getTag().toString().substring(6));
				} 
				// Any type 0 result counts as replied, including one rewritten to type 1 above;
				// every other type returns false.
				replied = true; 
			}else{
				replied = false;
			}
 		}
		return replied;
	}
	
	/**
	 * 图片上传(安卓客户端使用)
	 * @param application
	 * @param ptypeImageEntity
	 * @param ptypeNo
	 * @param index
	 * @param okStatus
	 * @return
	 */
	public boolean fileUpload4Android(MyApplication application,
			 PtypeImageEntity ptypeImageEntity, String ptypeNo,int index,int okStatus) {
		boolean uploaded = true;
 		// Code 21 uploads one goods image as JSON under the parameter name goodsimage.
 		request.setFunName(21);
 		if(ptypeImageEntity == null){
 			uploaded = false;
 		}
 		else {
	 		String imageString = "";
			try {
				imageString = Base64Encoder.encodeFromFile(ptypeImageEntity.getFilePath());
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("userid", application.getStaticUserInfo().getUserid());
				jsonObject.put("dbname", application.getStaticUserInfo().getCompanyDbName());
				// Same rule as createNewGoods: okStatus 1 sends goodsId 0, otherwise the entity's
				// id.
				jsonObject.put("goodsId", okStatus == 1 ? Integer.valueOf(0):ptypeImageEntity.getPtypeid());
				jsonObject.put("Uuid", ptypeImageEntity.getFileUid());
				jsonObject.put("fileName", ptypeImageEntity.getFileName());
				jsonObject.put("fileSize", ptypeImageEntity.getFileSize());//文件大小
				jsonObject.put("uploadSize", ptypeImageEntity.getUploadSize());//已上传大小
				jsonObject.put("flag", ptypeNo);
				jsonObject.put("imageString", imageString);
				
				request.setParametersName(new String[]{"goodsimage"});
				request.setParametersValue(new Object[]{jsonObject.toJSONString()});
			} catch (IOException e) {
				Logger.e(e.getMessage());
				return false;
			}
	 		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getContext(), request);
	 		// Type 3 returns false; any other non-zero type also returns false in the final else.
	 		if(messageInfo.getMessageType() == 3){
	 			uploaded =false;
	 		}else if(messageInfo.getMessageType() == 0){
				// Within a type 0 result only an "error:" tag yields false; a null tag and a
				// normal tag both return true.
				if(messageInfo.getTag() == null){
					messageInfo.setMessageType(1);
					uploaded = true;
				}
				else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
					messageInfo.setMessageType(1);
					messageInfo.setContent(messageInfo.getTag().toString().substring(6));
					uploaded =  false;
				} 
				else{
					// The content reports the caller's index, e.g. index 2 gives "第2张图片上传成功".
					messageInfo.setContent("第" + index +"张图片上传成功");
					uploaded =  true; 
				}
			}else{
				uploaded =  false;
			}
 		}
		return uploaded;
	}
	
	
	/**
	 * Asks the server (code 20) for a goods image URL and returns the tag text, or null when none
	 * is found or the call fails, retrying through recursion while the result is type 3.
	 */
	public String getGoodsImageURL(String goodsId,MyApplication application) {
 		request.setFunName(20);
 		JSONObject json=new JSONObject();
		json.put("dbname", application.getStaticUserInfo().getCompanyDbName());
		json.put("goodsId",goodsId);
		request.setParametersName(new String[]{"json"});
		request.setParametersValue(new Object[]{json.toJSONString()});
		String imageURL = null;
   		MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getContext(), request);
		if(messageInfo.getMessageType() == 0){
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}
			else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			} 
			else{
				// On success nothing is parsed; the application is only handed to the parser, and
				// the URL is read from the tag further down.
				JsonInfoParser.getInstance().setApplication(application);
			}
 		}
		
		// 连接失败时最多重试3次
		if(messageInfo.getMessageType() == 3){
			// When every attempt returns type 3, calls one to three recurse and the fourth sees
			// retryCount 4, so there are at most four sends before the error text is set.
			retryCount ++;
			if(retryCount > 3){
				messageInfo.setContent("网络连接错误！请检查网络设置");
			}else{
				// The recursive call rebuilds the request from scratch, since the shared request
				// may have been changed.
				imageURL = getGoodsImageURL(goodsId,application);
			}
		}else if(messageInfo.getMessageType() == 1){
			// Type 1 includes the null and "error:" cases mapped above, so any server error text
			// is replaced by the network message.
			messageInfo.setContent("网络连接错误！请检查网络设置");
		}else if(messageInfo.getMessageType() == 0){
			// A "[]" tag means no image; any other text is returned unchanged as the URL.
			if(!messageInfo.getTag().toString().equals("[]") && messageInfo.getTag().toString() != null)
				imageURL = messageInfo.getTag().toString();
			else{
				messageInfo.setContent("没有图片信息！");
			}
		}

		// Runs at every recursion level, so the counter is always 0 again once the outermost call
		// returns.
		retryCount = 0;
		return imageURL;

		
	}
	 
	 /**
	  * Sends the report request (code 15) as JSON built by ReportRequestEntity.toJson and parses a
	  * good reply with state 12.
	  */
	 public void getReport(Context context,ReportRequestEntity reportRequestEntity){
 		request.setFunName(15);
 		request.setParametersName(new String[]{"json"});
		request.setParametersValue(new Object[]{ReportRequestEntity.toJson(reportRequestEntity)});
		MessageInfo messageInfo  = (MessageInfo) ClientFactory.getClient().getClient(context,request);
		if(messageInfo.getMessageType()  == 0)
		{
			if(messageInfo.getTag() == null){
				messageInfo.setMessageType(1);
			}
			else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:")){
				messageInfo.setMessageType(1);
				messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			} 
			else
			{
				JsonInfoParser parser = JsonInfoParser.getInstance();
				// The parser gets the application stored by the constructor, since this method
				// receives only a Context.
				parser.setApplication(application);
				parser.handleJsonInfoData(messageInfo.getTag().toString(), 12);
			}
		}
	 }
	
	 public boolean checkUsers(MyApplication application,String mobileName, String dbname,String branchid){
		 request.setFunName(16);
		 request.setParametersName(new String[]{"dbname","userId","mobileNo"});
		 // Values pair with names by position, so mobileName is sent as userId and branchid as
		 // mobileNo.
		 request.setParametersValue(new Object[]{dbname,mobileName,branchid});
		 MessageInfo messageInfo = (MessageInfo) ClientFactory.getClient().getClient(application.getApplicationContext(), request);
		 // Only a type 0 result whose tag is exactly "true" returns true; other type 0 results set
		 // the content and return false, and non-zero types return false with the content
		 // untouched.
		 if(messageInfo.getMessageType() == 0)
		 {
			 if(messageInfo.getTag() == null)
			 {
				 // Unlike the other methods, a null tag sets a failure message from resources but
				 // leaves the message type at 0.
				 messageInfo.setContent(application.getResources().getString(R.string.checkUser_failed));
			 }
			 else if(messageInfo.getTag().toString().toLowerCase().startsWith("error:"))
			 {
				 messageInfo.setContent(messageInfo.getTag().toString().substring(6));
			 }
			 else
			 {
				if(messageInfo.getTag().toString().equals("true"))
					return true;
				else{
					messageInfo.setContent(application.getResources().getString(R.string.checkUser_failed));
				}
			 }
		 }
		 return false;
	 }
	 
}
