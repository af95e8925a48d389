/*
 * Confirm handler for the date or batch-number input. It reads the search field, normalizes and
 * validates the text, then either sends the result to the panel's result listener and closes the
 * panel, or shows a toast and leaves the panel open. batchMode decides which path runs.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

/** 
 * 点击日期界面的的确定后
 * 返回选中的日期
 */
  class DateConfirmClickListener implements View.OnClickListener {
	  final PanelManager panel;
	  
	  DateConfirmClickListener(PanelManager panel){
		  this.panel=panel;
	  } 
	  
		public void onClick(View content){
			
			String dateString=panel.searchEdit.getText().toString();
			String batchnumString=panel.searchEdit.getText().toString();
			
			if(panel.batchMode==false){
					boolean formatValid=PanelManager.isDateFormatValid(panel,dateString);
					// Dots become dashes, so dotted and dashed input follow the same checks.
					String sdateString=dateString.replace(".", "-");
					int first=sdateString.indexOf("-");
					int last=sdateString.lastIndexOf("-");
					// An eight-character string with no dashes is read as four year digits, two
					// month digits and two day digits, then joined with dashes.
					if(formatValid==true&&sdateString.length()==8&&sdateString.contains("-")==false){
						
						char[] datetest=sdateString.toCharArray();
						
						String usedateStringYear=String.valueOf(sdateString.substring(0, 4));			
						String usedateStringMonth=String.valueOf(sdateString.substring(4, 6));
						String usedateStringDay=String.valueOf(sdateString.substring(6, 8));

					
						boolean dateTest=panel.isValidDate(usedateStringYear,usedateStringMonth , usedateStringDay);
										
						if(dateTest==true){	
							dateString=usedateStringYear+"-"+usedateStringMonth+"-"+usedateStringDay;			
							panel.resultListener.onListener("code",dateString);
							panel.close();
						}else{
							Toast.makeText(panel.context, "日期格式有误:",Toast.LENGTH_SHORT).show();	
						}
					}else if(formatValid==true&&sdateString.length()<=10&&sdateString.contains("-")==true&&first!=last) {
						String[] canshu=Pattern.compile("-").split(sdateString);
						String usedateStringYear =canshu[0];
						String usedateStringMonth=canshu[1];
						String usedateStringDay =canshu[2];
						
						// Validation sees the unpadded parts, and padding only shapes the output:
						// a month of 7 is checked as "7" and returned as "07".
						boolean dateTest=panel.isValidDate(usedateStringYear,usedateStringMonth , usedateStringDay);
							
						if(usedateStringMonth.length()==1){
							usedateStringMonth="0"+usedateStringMonth;
						}
						if(usedateStringDay.length()==1){
							usedateStringDay="0"+usedateStringDay;
						}
						
						if(dateTest==true){	
							dateString=usedateStringYear+"-"+usedateStringMonth+"-"+usedateStringDay;			
							panel.resultListener.onListener("code",dateString);
							panel.close();
						}else{
							Toast.makeText(panel.context, "日期格式有误:",Toast.LENGTH_SHORT).show();	
						}
					}
					else {
						Toast.makeText(panel.context, "日期格式有误:",Toast.LENGTH_SHORT).show();	
					}
			}

			   // Batch mode skips the date logic entirely. A null from parseBatchNumber means the
			   // format is wrong; otherwise its result is sent under the key "numcode".
			   if(panel.batchMode==true){
				//批次
				if(PanelManager.parseBatchNumber(panel,batchnumString)!=null){

					panel.resultListener.onListener("numcode",PanelManager.parseBatchNumber(panel,batchnumString));
					panel.close();
				}else {
					Toast.makeText(panel.context, "批号格式有误:",Toast.LENGTH_SHORT).show();	
				}
			}

			
		}
	}
;
