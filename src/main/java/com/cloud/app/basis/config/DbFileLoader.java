/*
 * Loads a delimited text export into the local database. Each full constructor stores the file
 * path, the progress task and the config labels, builds the progress-message map and then runs
 * init straight away. init reads the version line, then handles each section in turn: it parses
 * the section header for a table code and a row count, records field names and line positions in
 * static maps, and passes rows in batches of up to 200 to insert or insert_res. Those methods
 * split each row on the ú delimiter and call the SyncDbWriter method chosen by the table's
 * TableNames id. The static maps are shared by all instances until close clears them.
 */
package com.cloud.app.basis.config;

import com.cloud.qd.basis.dao.Database;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.xml.FileHelper;
import com.cloud.qd.basis.ui.login.LoginActivity;
import com.cloud.qd.basis.ui.taskinput.DataUpdateTask2;
import com.cloud.qd.basis.ui.taskprogress.DownloadBaseDataTask;
import com.cloud.view.basis.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class DbFileLoader {
	
	/**
	 * Maps a table name to {line number of its field-name row, row count}; being static, it spans
	 * every loader until close.
	 */
	private  static HashMap<String, int[]> lineNumbers = new HashMap<String,int[]>();
    private  static HashMap<String, String[]> fieldNames = new HashMap<String,String[]>();
    /**
     * Maps a table name to the progress label taken from configValues; setprocessMessage rebuilds
     * it.
     */
    private static HashMap<String,String> processMessages = null;
    private String filePath = null;
	public String dbVersion="";
	/**
	 * Static even though the constructors set it through this, so the labels of the most recently
	 * constructed loader are the ones in use; setprocessMessage reads indices 0 to 18, so at least
	 * 19 entries are needed.
	 */
	private static String[] configValues;
	/**
	 * Chooses which task receives progress: true sends it to taskInputView and false to
	 * taskProgressView; only the constructor taking a DataUpdateTask2 can set it to true.
	 */
	private boolean fromInputView = false;
	
	private DataUpdateTask2 taskInputView;
	private DownloadBaseDataTask taskProgressView;
	private MyApplication app;

	
	/**
	 * Leaves app, filePath and both tasks null and runs neither setprocessMessage nor init.
	 */
	public DbFileLoader(){
		
	}
	
    public DbFileLoader(MyApplication app, String filePath, DataUpdateTask2 task, String[] configValues, boolean fromInputView){
    	this.fromInputView = fromInputView;
    	this.app = app;
    	this.filePath = filePath;
    	this.taskInputView = task;
    	// configValues must be set before setprocessMessage, which reads it, and both must happen
    	// before init, which looks up the messages when it reports progress.
    	this.configValues = configValues;
		setprocessMessage();
    	this.init();
    }
    
    public DbFileLoader(MyApplication app,String filePath, DownloadBaseDataTask task, String[] configValues){
    	this.app = app;
    	this.filePath = filePath;
    	this.taskProgressView = task;
    	this.configValues = configValues;
		setprocessMessage();
    	this.init();
    }
    
    /**
     * Reads lines through FileHelper.readTxtFile, splits each on ú and returns them as a 2D array;
     * returns null when the helper returns null or no line splits.
     */
    public static String[][] filetodb(String url,int fields,int cols){
		FileHelper file = new FileHelper(); 
		ArrayList<String[]>  results = new ArrayList<String[]>();  
		
		ArrayList<String> titlelines = file.readTxtFile(url,fields,cols);
		if(titlelines != null){
			String line;
			int resultSplitCount = 0;
			String[] resultSplit = null;
			for (int i = 0, count = titlelines.size(); i < count; i++) {
				line = titlelines.get(i);
				if (line == null)
					continue;
				resultSplit = StringUtil.split(line, ("ú"));
				if (resultSplit != null) {
					results.add(resultSplit);
					if (resultSplit.length > resultSplitCount)
						resultSplitCount = resultSplit.length;
				}
			}
			if (results.size() != 0) {
				String[][] resultsArr = (String[][]) Array
						.newInstance(String.class, new int[] { results.size(),
								resultSplitCount });
				// toArray stores each split row into the presized outer array and replaces the
				// inner arrays that Array.newInstance made, so each row keeps its own length: rows
				// of 3 and 5 fields give lengths 3 and 5, not 5 and 5.
				results.toArray(resultsArr);
				results.clear();
				if (titlelines != null)
					titlelines.clear();
				return resultsArr;
			} else
				return null;
		}
		return null;
	}
    
    /**
     * Stock and Stock_1 both use configValues[8], so 19 labels cover 20 tables.
     */
    public static void setprocessMessage(){
		processMessages =new HashMap<String,String>();
		processMessages.put(TableNames.ptypeTable, configValues[0]);
		processMessages.put(TableNames.ptypeUnitTable, configValues[1]);
		processMessages.put(TableNames.priceTypeTable, configValues[2]);
		processMessages.put(TableNames.ptypePriceTable, configValues[3]);
		processMessages.put(TableNames.ptypeBarCodeTable , configValues[4]);
		processMessages.put(TableNames.employeeTable, configValues[5]);
		processMessages.put(TableNames.departmentTable, configValues[6]);
		processMessages.put(TableNames.btypeTable, configValues[7]);
		processMessages.put(TableNames.stockTable, configValues[8]);
		processMessages.put(TableNames.stock1Table, configValues[8]);
		processMessages.put(TableNames.atypeTable, configValues[9]);
		processMessages.put(TableNames.goodsStockTable, configValues[10]);
		processMessages.put(TableNames.ptypeBPriceTable, configValues[11]);
		processMessages.put(TableNames.goodsSerialTable, configValues[12]);
		processMessages.put(TableNames.priceFollowTable, configValues[13]);
		processMessages.put(TableNames.updateLimitTable, configValues[14]);
		processMessages.put(TableNames.deletedTable, configValues[15]);
		processMessages.put(TableNames.batchNumTable, configValues[16]);
		processMessages.put(TableNames.serverConfigTable, configValues[17]);
		processMessages.put(TableNames.btypeCategoryTable, configValues[18]);

	}

    public void close(){
    	
    	if (lineNumbers != null)
			lineNumbers.clear();
		if(fieldNames != null)
			fieldNames.clear();
		
		// The next init undoes this by calling TableNames.initMaps, which rebuilds all three maps.
		if(TableNames.tableCodeMap != null)
			TableNames.tableCodeMap.clear();
    }
    
    public boolean delete() {
    	Database db = app.getDbFactory().getDbcommon();
    	// Removes batch-number rows whose quantity is zero or below.
    	String[] sql = new String[]{"delete from table_batchNum where qty<=0"};
    	return db.execSql(sql);
		
    }

    public String[] getFieldName(String key) {
    	if (fieldNames != null)
			return fieldNames.get(key);
    	
		return null;
	}

	public String[] getFileTitleKey() {
    	
    	Set<String> keys = lineNumbers.keySet();
		
		String[] titleNames = null;
		
		if (keys != null && keys.size() != 0) {
			titleNames = new String[keys.size()];
			keys.toArray(titleNames);
			keys.clear();
		}
		
		return titleNames;
	}

	/**
	 * Returns {line number of the field-name row, row count} for a table, or null if that table
	 * was never recorded.
	 */
	public int[] getLineNumber(String key) {
		if (lineNumbers != null)
			return lineNumbers.get(key);
		
		return null;
	}

	//读取文件
	public void init() {
		
		// The maps are rebuilt before parsing, so getTableCode and resTableCodeMap lookups work
		// even after close has cleared them.
		TableNames.initMaps();
		
		File file = new File(filePath);
		// A missing or unreadable file returns silently, leaving dbVersion empty and no map
		// filled.
		if (!file.exists()){
			return ;
		}
		
		if (!file.canRead())
			return ;
		
		InputStreamReader ir = null;
		FileInputStream fs = null;
		BufferedReader br = null;
		
		try {
			
			fs = new FileInputStream(file);
			ir = new InputStreamReader(fs);
			br = new BufferedReader(ir);
			// The first line is the data version and the second is the first section header, which
			// is why lineNumber starts at 2.
			this.dbVersion = br.readLine();
			String line = br.readLine();
			String[] splits = null;
			String lineFields = null;
			int lineNumber = 2;
			int[] fileInfo = null;
			
			if (line != null)
				splits = StringUtil.split(line, "ú");

			while (splits != null) {

				int iType = 0;
				// The part after the dash picks the section kind: a header "8-1ú120" gives iType 1
				// and a count of 120, while a header with no ú part is treated as kind 0.
				if(splits.length > 1)
					iType = Integer.parseInt(StringUtil.split(splits[0], "-")[1]);

				switch (iType) {
				case 1:
					// A non-zero count means a field-name line follows the header; reading it here
					// makes the data rows start on the next read.
					if (splits.length != 1
							&& !(splits.length > 1 && Integer
									.parseInt(splits[1]) == 0)) {
						lineFields = br.readLine();
						lineNumber++;
						String[] fields = null;
						if (lineFields != null)
							fields = StringUtil.split(lineFields, "ú");

						
						fieldNames.put(TableNames.getTableCode(splits[0]), fields);
						fileInfo = new int[] { lineNumber, Integer.parseInt(splits[1]) };
						lineFields = null;
						fields = null;
					}
					else{
						// A zero-row section still calls insert_res with no lines and clearTable
						// true, so the writer is called for that table even though no rows arrive.
						insert_res(TableNames.resTableCodeMap.get(splits[0]), null, true);
					}
					lineNumbers.put(TableNames.getTableCode(splits[0]), fileInfo);
					
					int count = 0;
					// Repeats the count test to get the row count; a zero count skips the read
					// loop below.
					if (splits.length != 1 && !(splits.length > 1 && Integer.parseInt(splits[1]) == 0)) {
						count = Integer.parseInt(splits[1]);
						fileInfo = null;
					}
					line = null;
					
					
					ArrayList<String> results = new ArrayList<String>();
					
					int stepCount = 0;
					
					while (count != 0) {
						
						stepCount ++;
						line = br.readLine();
						count--;
						lineNumber++;
						
						
						results.add(line);
						line = null;
						
						// rows are committed in batches of 200
						if(results.size() == 200 || (count == 0)){
							
							String[] resultsArr = new String[results.size()];
							results.toArray(resultsArr);
							
							if (!fromInputView){
									
								// The progress array holds the header's total, the rows read so
								// far, the label from processMessages, null, and the table name.
								taskProgressView.setCount(new Object[]{splits[1], stepCount, processMessages.get(TableNames.resTableCodeMap.get(splits[0])), null, TableNames.resTableCodeMap.get(splits[0])});
							}
							else 
								taskInputView.setCount(new Object[]{splits[1], stepCount, processMessages.get(TableNames.resTableCodeMap.get(splits[0])), null, TableNames.resTableCodeMap.get(splits[0])});
							
							
							String tableName = TableNames.resTableCodeMap.get(splits[0]);
							
							// Only the first batch passes true: with 450 rows, the flushes at rows
							// 200, 400 and 450 pass true, false and false.
							insert_res(tableName, resultsArr, stepCount > 200 ? false:true);
							
							if (results != null)
								results.clear();
						}
						
					}
					
					break;
				// Kind-0 sections look up tableCodeMap names and go through insert, instead of
				// resTableCodeMap and insert_res.
				case 0:
					if (splits.length != 1
							&& !(splits.length > 1 && Integer
									.parseInt(splits[1]) == 0)) {
						lineFields = br.readLine();
						lineNumber++;
						String[] fields = null;
						if (lineFields != null)
							fields = StringUtil
									.split(lineFields, "ú");
						fieldNames
								.put(TableNames.getTableCode(splits[0]),
										fields);
						fileInfo = new int[] { lineNumber,
								Integer.parseInt(splits[1]) };
						lineFields = null;
						fields = null;
					}
					lineNumbers.put(TableNames.getTableCode(splits[0]),
							fileInfo);
					int count2 = 0;
					if (splits.length != 1
							&& !(splits.length > 1 && Integer
									.parseInt(splits[1]) == 0)) {
						count2 = Integer.parseInt(splits[1]);
						fileInfo = null;
					}
					line = null;
					
					ArrayList<String> results2 = new ArrayList<String>();
					
					int stepCount2 = 0;
					
					while (count2 != 0) {
						
						stepCount2 ++;
						line = br.readLine();
						count2--;
						lineNumber++;
						
						results2.add(line);
						line = null;
						
						
						// rows are committed in batches of 200
						if(results2.size() == 200 || (count2 == 0)){
							
							String[] resultsArr2 = new String[results2.size()];
							results2.toArray(resultsArr2);
							
							if (!fromInputView){

								taskProgressView.setCount(new Object[]{splits[1], stepCount2, processMessages.get(TableNames.tableCodeMap.get(splits[0])), null, TableNames.tableCodeMap.get(splits[0])});
							}
							else 
								taskInputView.setCount(new Object[]{splits[1], stepCount2, processMessages.get(TableNames.tableCodeMap.get(splits[0])), null, TableNames.tableCodeMap.get(splits[0])});														
							
							insert(TableNames.tableCodeMap.get(splits[0]), resultsArr2);
							if (results2 != null)
								results2.clear();
						}
					}
					
					break;
				default:
					break;
				}

				// The version row is replaced after every section and stores the app's version
				// name with the value 1.
				Database db = app.getDbFactory().getDbcommon();
				db.execSql("DELETE FROM DB_Version ");
				
				
				db.execSql(" INSERT INTO  DB_Version  VALUES( '" + LoginActivity.getAppVersionName(app.getContext()) + "' ,  1) ");
				
				
				// The next header is read right after the last data row; a null line ends the
				// outer loop.
				line = br.readLine();
				lineNumber++;
				splits = null;
				if (line != null) {
					splits = StringUtil.split(line, "ú");
				}
				line = null;
			}
			
			br.close();
			ir.close();
			fs.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on both normal and exceptional exit. Only IOException is caught, so a
			// NumberFormatException from a non-numeric count leaves init, but the readers are
			// still closed here.
			try {
				if (br != null)
					br.close();
				if (ir != null)
					ir.close();
				if (fs != null)
					fs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Splits each line on ú into fields and calls the SyncDbWriter method for the table's id;
	 * returns false for null or all-null input and for ids without a returning case.
	 */
	public boolean insert(String tableCode, String[] fileLines) {
		
		Integer targetTableId = TableNames.tableIdMap.get(tableCode);
		
		ArrayList<String[]> results = new ArrayList<String[]>();
		
		int resultSplitCount = 0;

		String[] resultSplit = null;

		if (fileLines != null) {

			for (String aFileLine : fileLines) {
				if (aFileLine == null)
					continue;
				resultSplit = StringUtil.split(aFileLine, ("ú"));
				if (resultSplit != null) {
					results.add(resultSplit);
					if (resultSplit.length > resultSplitCount)
						resultSplitCount = resultSplit.length;
				}
			}

			if (results.size() == 0) {

				return false;
			}

			String[][] resultsArr = (String[][]) Array
					.newInstance(String.class, new int[] { results.size(),
							resultSplitCount });
			results.toArray(resultsArr);
			results.clear();
			
			SyncDbWriter writer = new SyncDbWriter(app);
			
			if(targetTableId != null) {
				switch (targetTableId) {
				case 1:
					return writer.InsertToPtype(resultsArr);
				case 2:
					return writer.InsertToPtypeUnit(resultsArr);
				case 3:
					return writer.InsertToPriceType(resultsArr);
				case 4:
					return writer.InsertToPtypePrice(resultsArr);
				case 5:
					return writer.InsertToPtypeBarCode(resultsArr);				
				case 6:
					return writer.InsertToEmployee(resultsArr);
				case 7:
					return writer.InsertToDepartment(resultsArr);
				case 8:
					// btype and Stock pass 0 and false here, whereas insert_res passes 1 and the
					// caller's clear flag for btype.
					return writer.InsertToBtype(resultsArr, 0, false);
				case 9:
					return writer.InsertToStock(resultsArr, 0, false);
				case 10:
					return writer.InsertToAtype(resultsArr);
				case 11:
					return writer.InsertToGoodsStock(resultsArr);
				case 12:
					return writer.InsertToPtypeBPrice(resultsArr);
				case 13:
					return writer.InsertToSerialNumber(resultsArr);
				case 14:
					return writer.InsertToPriceFollow(resultsArr);
				case 20:
					return writer.UpdateLimit(resultsArr);
				case 21:
					return writer.DeleteToEntity(resultsArr);
				case 22:
					return writer.InsertToBatchNum(resultsArr);
				case 23:
					return writer.InsertToServerConfig(resultsArr);
				case 30:
					return writer.InsertToStockRES(resultsArr, 1, true);
				case 31:
					// BTypeCategory and XingYePay rows are handed to the writer, and then control
					// breaks out and the method returns false.
					writer.InsertToBTypeCategory(resultsArr);
					break;
				case 32:
					writer.InsertToXingYePay(resultsArr);
					break;
				default:
					break;
				}

				return false;
			}
			// unknown table codes are skipped as handled
			return true;
		}
		
			return false;
	}

	/**
	 * Variant used for kind-1 sections. Only btype uses clearTable; Stock always gets 0 and false,
	 * and Stock_1 always gets 1 and true.
	 */
	public boolean insert_res(String tableCode, String[] fileLines, boolean clearTable){
		
		Integer targetTableId = TableNames.tableIdMap.get(tableCode);
		
		String[][] resultsArr = null;
		
		
		ArrayList<String[]> results = new ArrayList<String[]>();
		
		int resultSplitCount = 0;

		String[] resultSplit = null;

		// With null fileLines, resultsArr stays null and the writer is still called with it; this
		// is the path init takes for a zero-row section.
		if (fileLines != null) {

			for (String aFileLine : fileLines) {
				if (aFileLine == null)
					continue;
				resultSplit = StringUtil.split(aFileLine, ("ú"));
				if (resultSplit != null) {
					results.add(resultSplit);
					if (resultSplit.length > resultSplitCount)
						resultSplitCount = resultSplit.length;
				}
			}

			if (results.size() == 0) {

				return false;
			}

			resultsArr = (String[][]) Array
					.newInstance(String.class, new int[] { results.size(),
							resultSplitCount });
			results.toArray(resultsArr);
			results.clear();
			
			
			
		}
		
		boolean result = false;
		
		SyncDbWriter writer = new SyncDbWriter(app);
		
		// An unknown table name returns true, as in insert; a known id other than 8, 9 or 30
		// returns false.
		if(targetTableId != null)
			switch (targetTableId) {
			case 8:
				result =  writer.InsertToBtype(resultsArr, 1, clearTable);
				break;
			case 9:
				result =  writer.InsertToStock(resultsArr, 0, false);
				break;
			case 30:
				result =  writer.InsertToStockRES(resultsArr, 1, true);
				break;
			default:
				result = false;
				break;
			}
		else
			result = true;
		return result;
	}
	
}
