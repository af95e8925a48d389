/*
 * Turns a server's JSON reply into typed objects, mostly with fastjson, choosing the parser by
 * request code, and stores the result as the tag of the shared MessageInfo instance. A parse
 * failure instead sets that instance's message type to 1 and a string-resource id for the error.
 * The class is a lazily created singleton. setApplication supplies the application that the
 * code-12 parser passes to ReportResponseEntity.parse.
 */
package com.cloud.qd.basis.net;

import com.cloud.qd.basis.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.ConfirmResultEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.DocumentEntity;
import com.cloud.qd.basis.datainfo.entity.ErrorCodeInfo;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.ReportHistoryEntity;
import com.cloud.qd.basis.datainfo.entity.ReportResponseEntity;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;
import com.cloud.view.basis.util.Logcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <strong>json信息解析器</strong>
 */
public class JsonInfoParser {
	private static JsonInfoParser instance;
	private MyApplication application;
	private JsonInfoParser() {

	}

	/**
	 * 获取JsonInfoParser单例
	 * @return JsonInfoParser 单例
	 */
	public static JsonInfoParser getInstance() {
		// Created on the first call and returned on every call after it.
		if (instance == null) {
			instance = new JsonInfoParser();
		}
		return instance;
	}

	/**
	 * 处理json数据
	 * @param json json数据
	 * @param reqCode 请求码
	 */
	public void handleJsonInfoData(String json, int reqCode) {
		Logcat.print(json);
		MessageInfo messageInfo = MessageInfo.getInstance();
		try {
			// The codes map as follows: 1 ZtDbInfo list, 2 login users, 3 ErrorCodeInfo list, 4
			// branches, 5 raw string, 6 confirm result, 7 and 8 typed bean, 9 documents, 10 Btype,
			// 12 report response, 13 report history. Any other code, such as 11, leaves
			// MessageInfo untouched. On success only the tag is written, and the message type and
			// content id keep their earlier values.
			if (reqCode == 1) {
				messageInfo.setTag(parseZtDbInfos(json));
			} else if (reqCode == 2) {
				messageInfo.setTag(parseLoginUsers(json));
			}else  if (reqCode == 3) {
				messageInfo.setTag(parseRecordEntities(json));
			} else if (reqCode == 4) {
				messageInfo.setTag(parseBranchInfos(json));
			} else if (reqCode == 5) {
				messageInfo.setTag(passThrough(json));
			} else  if (reqCode == 6) {
				messageInfo.setTag(parseConfirmResult(json));
			} 
			else if (reqCode==7) {
				messageInfo.setTag(parseBeanByType(json, reqCode));
			} 
			else if (reqCode==8) {
				messageInfo.setTag(parseBeanByType(json, reqCode));
			} else if (reqCode == 9) {
				messageInfo.setTag(parseDocuments(json));
			} else if (reqCode == 10) {
				messageInfo.setTag(parseBtype(json));
			} else if (reqCode == 12) {
				messageInfo.setTag(parseReportResponse(json));
			} else if (reqCode == 13) {
				messageInfo.setTag(parseReportHistory(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			messageInfo.setMessageType(1);
			messageInfo.setContentId(R.string.dataParseError);
		} catch(Exception e){
			e.printStackTrace();
			messageInfo.setMessageType(1);
			messageInfo.setContentId(R.string.dataError);
		}
	}

	/**
	 * Codes other than 7 and 8 return null. Both entity classes are assignable to AbsValueBean,
	 * since the assignments compile.
	 */
	private Object parseBeanByType(String json, int reqCode) {
		AbsValueBean bean=null;
		if (reqCode==7) {
			bean=JSON.parseObject(json,DlyndxEntity.class);
		}
		else if(reqCode==8){
			bean=JSON.parseObject(json,DlyNdxOrderEntity.class);
		}
		
		return bean;
	}

	private List<ZtDbInfoEntity> parseZtDbInfos(String jsonString) {
		List<ZtDbInfoEntity> lList = JSON.parseArray(jsonString,
				ZtDbInfoEntity.class);
		// Calling size() on a null list throws, and handleJsonInfoData reports that as the generic
		// data error.
		System.out.println(lList.size());
		return lList;
	}

	private List<LoginUserEntity> parseLoginUsers(String json) {
		List<LoginUserEntity> loginUsers = JSON.parseArray(json,
				LoginUserEntity.class);
		System.out.println(loginUsers.size());
		return loginUsers;
	}

	/**
	 * Parses the array as ErrorCodeInfo objects.
	 */
	private List<ErrorCodeInfo> parseRecordEntities(String json) {
		List<ErrorCodeInfo> errorCodeInfos = JSON.parseArray(json,
				ErrorCodeInfo.class);

		return errorCodeInfos;
	}

	private List<BranchInfoEntity> parseBranchInfos(String json) {
		List<BranchInfoEntity> branchInfoEntities = JSON.parseArray(json,
				BranchInfoEntity.class);

		return branchInfoEntities;
	}

	/**
	 * Code 5 hands the JSON text on unchanged for the caller to interpret.
	 */
	private String passThrough(String json) {

		return json;
	}
	
	private ConfirmResultEntity parseConfirmResult(String json){
		return JSON.parseObject(json, ConfirmResultEntity.class);
	}	
	private List<DocumentEntity> parseDocuments(String json){
		List<DocumentEntity> documentEntities;
		// A null or empty reply gives an empty list instead of calling the parser.
		if(json!=null&&json.length()>0){
			documentEntities=JSON.parseArray(json, DocumentEntity.class);
		}else{
			documentEntities=new ArrayList<DocumentEntity>();
		}
		return documentEntities;
	}	
	
	private BtypeEntity parseBtype(String json){
		return JSON.parseObject(json, BtypeEntity.class);
	}
	
	private ReportResponseEntity parseReportResponse(String json){
		// Parsing is left to the entity itself, which also receives the application set through
		// setApplication.
		ReportResponseEntity reportResponseEntity=new ReportResponseEntity();
		reportResponseEntity.parse(json,application);
		return reportResponseEntity;
	}
	
	/**
	 * Expects an object whose "data" member is an array, e.g. {"data":[{...}]} gives a list of one
	 * entry. Empty input, malformed JSON, a missing "data" or any parse failure is logged and
	 * gives an empty list, so this method throws nothing to handleJsonInfoData.
	 */
	private List<ReportHistoryEntity> parseReportHistory(String json){
		List<ReportHistoryEntity> reportHistory;
		if(json!=null&&json.length()>0){
			try {
				JSONObject jsonObject=new JSONObject(json);
				reportHistory=JSON.parseArray(jsonObject.getJSONArray("data").toString(), ReportHistoryEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
				reportHistory=new ArrayList<ReportHistoryEntity>();
			}
		}else{
			reportHistory=new ArrayList<ReportHistoryEntity>();
		}
		return reportHistory;
	}

	public void setApplication(MyApplication application) {
		this.application = application;
	}

		
	
}
