/*
 * Holds print options as five int properties reachable by index, named to match their getters, and
 * carries a list of PrintSettingEntity items alongside them. The list is not an indexed property,
 * so code that walks only the indexes never sees it and must use getVector and setVector. The
 * defaults are one copy and two feed lines, with the other options at 0.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

public class PrintConfigEntity extends AbsValueBean implements Serializable {
	private Vector<PrintSettingEntity> printSettings;
	private int printNum=1;//打印份数
	private int isPrintBarcode=0;//是否打印货号
	private int printerType=0;//设置打印机型号
	private int fontsize=0;//打印字号 '0','小','1','中','2','大' 
	private int backline=2;//设置走纸行数
	
	/**
	 * The constructor creates an empty list so getVector on a new object returns a usable list;
	 * setVector can later replace it, including with null.
	 */
	public PrintConfigEntity(){
		this.printSettings=new Vector<PrintSettingEntity>();
	};
	
	public int getBackline() {
		return backline;
	}

	public int getFontsize() {
		return fontsize;
	}
	
	public int getIsprintbarcode(){
		return isPrintBarcode;
	}

	public int getPrint_num() {
		return printNum;
	}

	public int getPrinterType() {
		return printerType;
	}

	@Override
	public Object getProperty(int ind) {
		Object val=null;
		switch(ind)
		{
			case 0:val=this.printNum;break;
			case 1:val=this.isPrintBarcode;break;
			case 2:val=this.printerType;break;
			case 3:val=this.fontsize;break;
			case 4:val=this.backline;break;
		}
		return val;
	}
	
	@Override
	public void getPropertyAbsInfo(int ind, AbsPropertyInfo absinfo) {
		switch(ind)
		{
			case 0:absinfo.name="print_num";break;
			case 1:absinfo.name="isprintbarcode";break;
			case 2:absinfo.name="printerType";break;
			case 3:absinfo.name="fontsize";break;
			case 4:absinfo.name="backline";break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}
	
	/**
	 * Returns the held list itself, so adding to it changes this entity's settings.
	 */
	public Vector<PrintSettingEntity> getVector(){
		return this.printSettings;
	}
	
	public void setBackline(int backline) {
		this.backline = backline;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public void setIsprintbarcode(int isPrintbarcode) {
		this.isPrintBarcode = isPrintbarcode;
	}

	public void setPrint_num(int printnum) {
		this.printNum = printnum;
	}

	public void setPrinterType(int printerType) {
		this.printerType = printerType;
	}

	/**
	 * Each index parses ""+val as an int, so 2 and "2" both work, while null, "2.0" or other text
	 * throws NumberFormatException. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int ind, Object val) {
		switch(ind)
		{
			case 0:this.printNum=Integer.parseInt(""+val);break;
			case 1:this.isPrintBarcode=Integer.parseInt(""+val);break;
			case 2:this.printerType=Integer.parseInt(""+val);break;
			case 3:this.fontsize=Integer.parseInt(""+val);break;
			case 4:this.backline=Integer.parseInt(""+val);break;
		}
	}
	
	public void setVector(Vector<PrintSettingEntity> printSettings){
		this.printSettings=printSettings;
	}

}
