/*
 * Holds the database table names and the three lookup maps that DbFileLoader uses. Two maps turn a
 * section code into a table name, one for plain sections and one for kind-1 sections. The third
 * turns a table name into the numeric id that the insert methods switch on. The maps are null
 * until initMaps runs, and each call replaces them with new instances.
 */
package com.cloud.app.basis.config;

import java.util.HashMap;

public class TableNames {
	
	/**
	 * Public and non-final, so assigning a new name after initMaps leaves the maps holding the old
	 * one.
	 */
	public static String ptypeTable = "ptype";
	public static String ptypeUnitTable = "xw_PtypeUnit";
	public static String priceTypeTable = "xw_P_PriceType";
	public static String ptypePriceTable = "xw_P_PtypePrice";
	public static String ptypeBarCodeTable = "xw_PtypeBarCode";
	public static String employeeTable = "employee";
	public static String departmentTable = "Department";
	public static String btypeTable = "btype";
	public static String stockTable = "Stock";
	public static String atypeTable = "atype";
	public static String goodsStockTable = "GoodsStock";
	public static String ptypeBPriceTable = "PtypeBPrice";
	public static String goodsSerialTable = "GoodsSerial";
	public static String priceFollowTable = "xw_P_PriceFollow";
	public static String updateLimitTable = "Update_Limit";
	public static String deletedTable = "table_Deleted";
	public static String batchNumTable = "table_batchNum";
	public static String serverConfigTable = "table_server_config";
	public static String stock1Table = "Stock_1";
	public static String btypeCategoryTable = "BTypeCategory";
	public static String xingYePayTable = "XingYePay";
	
	/**
	 * Maps a section code "N-0" to a table name; DbFileLoader.init reads it for kind-0 sections.
	 */
	static HashMap<String, String> tableCodeMap= null; 
    /**
     * Maps a table name to the id that insert and insert_res switch on; the ids match the code
     * prefixes except for XingYePay, whose code is 400-0 and whose id is 32.
     */
    static HashMap<String,Integer> tableIdMap = null;
    /**
     * Only btype, Stock and Stock_1 have "N-1" codes, the sections that init sends through
     * insert_res.
     */
    static HashMap<String, String> resTableCodeMap= null; 
	
	static void initMaps(){
		
		tableCodeMap= new HashMap<String, String> ();
		
		tableCodeMap.put("1-0", ptypeTable);
		tableCodeMap.put("2-0", ptypeUnitTable);
		tableCodeMap.put("3-0", priceTypeTable);
		tableCodeMap.put("4-0", ptypePriceTable);
		tableCodeMap.put("5-0", ptypeBarCodeTable);
		tableCodeMap.put("6-0", employeeTable);
		tableCodeMap.put("7-0", departmentTable);
		tableCodeMap.put("8-0", btypeTable);
		tableCodeMap.put("9-0", stockTable);
		tableCodeMap.put("10-0",atypeTable);
		tableCodeMap.put("11-0",goodsStockTable);
		tableCodeMap.put("12-0",ptypeBPriceTable);
		tableCodeMap.put("13-0",goodsSerialTable);
		tableCodeMap.put("14-0",priceFollowTable);
		tableCodeMap.put("20-0",updateLimitTable);
		tableCodeMap.put("21-0",deletedTable);
		tableCodeMap.put("22-0",batchNumTable);
		tableCodeMap.put("23-0",serverConfigTable);
		tableCodeMap.put("30-0", stock1Table);
		tableCodeMap.put("31-0", btypeCategoryTable);
		tableCodeMap.put("400-0", xingYePayTable);
		
		resTableCodeMap = new HashMap<String, String>();
		
		resTableCodeMap.put("8-1", btypeTable);
		resTableCodeMap.put("9-1", stockTable);
		resTableCodeMap.put("30-1", stock1Table);
		
		tableIdMap = new HashMap<String,Integer>();
		
		tableIdMap.put(ptypeTable,1);
		tableIdMap.put(ptypeUnitTable,2);
		tableIdMap.put(priceTypeTable,3);
		tableIdMap.put(ptypePriceTable,4);
		tableIdMap.put(ptypeBarCodeTable,5);
		tableIdMap.put(employeeTable,6);
		tableIdMap.put(departmentTable,7);
		tableIdMap.put(btypeTable,8);
		tableIdMap.put(stockTable,9);
		tableIdMap.put(atypeTable,10);
		tableIdMap.put(goodsStockTable,11);
		tableIdMap.put(ptypeBPriceTable,12);
		tableIdMap.put(goodsSerialTable,13);
		tableIdMap.put(priceFollowTable,14);
		tableIdMap.put(stock1Table, 30);
		tableIdMap.put(updateLimitTable, 20);
		tableIdMap.put(deletedTable, 21);
		tableIdMap.put(batchNumTable, 22);
		tableIdMap.put(serverConfigTable, 23);
		tableIdMap.put(btypeCategoryTable, 31);
		tableIdMap.put(xingYePayTable, 32);
	}
	
	/**
	 * Returns null before initMaps runs, after close has cleared the map, and for unknown codes.
	 */
	public static String getTableCode(String key) {
		if (tableCodeMap != null)
			return tableCodeMap.get(key);
		return null;
	}
	
	/**
	 * Does the same lookup over the kind-1 codes; close does not clear this map.
	 */
	public static String getTableCode_res(String key) {
		if (resTableCodeMap != null)
			return resTableCodeMap.get(key);
		return null;
	}
	
}
