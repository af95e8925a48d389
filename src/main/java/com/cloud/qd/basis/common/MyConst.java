/*
 * Static lookups that map numeric record codes to short type codes and map search types to the
 * Chinese titles shown for a search, plus the enum that lists those search types.
 */
package com.cloud.qd.basis.common;

public class MyConst {

	/*
	 * 单据类型 码为1对应修改为JHDD 码为2对应修改为JHD 码为3对应修改为XSDD 码为4对应修改为XSD 码为5对应修改为PDD
	 * 码为6对应修改为XSTH 码为7对应修改为JHTH 码为8对应修改为SKD 码为9对应修改为FKD 码为10对应修改为WLDW 码为11对应修改为TD
	 * 码为12对应修改为XSHHD
	 */
	
		/**
		 * 获取索引类型的描述
		 * @param recordType 索引类型
		 * @return 描述
		 */
		public static String getRecordType(int recordType){
			// Codes outside 1 to 12 match no case and return this empty string.
			String typeName="";
			switch (recordType) {
			case 1:
				typeName="JHDD";
				break;
			case 2:
				typeName="JHD";
				break;
			case 3:
				typeName="XSDD";
				break;
			case 4:
				typeName="XSD";
				break;			
			case 5:
				typeName="PDD";
				break;			
			case 6:
				typeName="XSTH";
				break;
			case 7:
				typeName="JHTH";
				break;
			case 8:
				typeName="SKD";
				break;			
			case 9:
				typeName="FKD";
				break;			
			case 10:
				typeName="WLDW";
				break;
			case 11:
				typeName="TD";
				break;
			case 12:
				typeName="XSHHD";
				break;
			default:
				break;
			}
			return typeName;
		}
		
		/**
		 * 根据搜索类型获得搜索标题
		 * @param searchType 搜索类型
		 * @return 标题
		 */
		public static String getSearchTitle(SEARCH_TYPE searchType){
			String searchTitle="";
			// Switching on a null searchType throws NullPointerException. SEARCH_NULL,
			// SEARCH_LOGINUSER, SEARCH_GOODS_SERIALNUM_BARCODE and SEARCH_GOODS_COLOR_SIZE_BARCODE
			// have no case and get an empty title.
			switch (searchType) {
			case SEARCH_EMPLOYEE:
				searchTitle="搜索:经手人";
				break;
			case SEARCH_DEPARTMENT:
				searchTitle="搜索:部门";
				break;
			case SEARCH_COMPANY:
				searchTitle="搜索:往来单位";
				break;
			case SEARCH_STOCK:
			// Stock and stock-transfer searches share the warehouse title, and the four goods
			// search variants below share the goods title.
			case SEARCH_STOCK_TRANSFERS:
				searchTitle="搜索:仓库";
				break;
			case SEARCH_GOODS_SINGLE_NUMBER:
			case SEARCH_GOODS_MULTI:
			case SEARCH_GOODS_SINGLE_NAME:
			case SEARCH_GOODS_BARCODE:
				searchTitle="搜索:商品";
				break;
			case SEARCH_ACCOUNT:
				searchTitle="搜索:账户";
				break;
			case NUMBER:
			case NEGATIVE_NUMBER:
				searchTitle="搜索:数字";
				break;
			case SEARCH_GOODS_SERIALNUM:
				searchTitle="搜索:序列号";
				break;
			// The two ENGLIST_ types get an entry ("录入") title rather than a search ("搜索") one.
			case ENGLIST_NUMBER_BATCHNUM:
				searchTitle="录入:批号";
				break;
			case SEARCH_GOODS_BATCHNUM:
				searchTitle="搜索:批号";
				break;
			case SEARCH_BRANCH:
				searchTitle="搜索:分支机构";
				break;
			case SEARCH_GOODS_PRODUCETIME:
				searchTitle="搜索:生产日期";
				break;
			case ENGLIST_NUMBER_SERIALNUM:
				searchTitle="录入:序列号";
				break;
			default:
				break;
			}
			return searchTitle;
		}

	/**
	 * 搜索类型
	 */
	public enum SEARCH_TYPE {
		SEARCH_NULL,

		SEARCH_EMPLOYEE,
		SEARCH_DEPARTMENT,
		SEARCH_COMPANY,
		SEARCH_STOCK,
		SEARCH_GOODS_SINGLE_NUMBER,//单码搜索
		SEARCH_GOODS_MULTI,
		SEARCH_GOODS_SINGLE_NAME,
		SEARCH_ACCOUNT,
		NUMBER,
		SEARCH_GOODS_BARCODE,
		SEARCH_LOGINUSER,
		SEARCH_GOODS_SERIALNUM,
		SEARCH_GOODS_SERIALNUM_BARCODE,
		ENGLIST_NUMBER_BATCHNUM,
		SEARCH_GOODS_BATCHNUM,
		SEARCH_BRANCH,
		SEARCH_GOODS_COLOR_SIZE_BARCODE,
		SEARCH_GOODS_PRODUCETIME,
		ENGLIST_NUMBER_SERIALNUM,
		SEARCH_STOCK_TRANSFERS,
		NEGATIVE_NUMBER,
	}
	
}
