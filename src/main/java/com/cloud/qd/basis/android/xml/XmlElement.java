/*
 * Holds one parsed element: tag name, text, attributes as rows of {name, value} in insertion
 * order, and taglistlength, which XmlParseHandler sets to the number of elements that started
 * inside this one. Lookups and setters by index or by name read and write the same attribute
 * array.
 */
package com.cloud.qd.basis.android.xml;

public class XmlElement {

	private String tagName=null;
	/**
	 * Stays null when the element has no attributes, and every accessor checks for that before
	 * indexing.
	 */
	private String attributes[][]=null;

	private String text=null;
	// 主要用于标志解析器在解析到这个标签时子节点的长度
	//这个值在进入到endElement的时候得到,在这个值还没被赋值的时候每个数组内这个标签下的子节点都加好了 
	private int taglistlength=0;

	public String[][] getAttribute(){// 返回系数组
		return attributes;
	}

	public String getAttributeValue(int index){
		if(attributes!=null&&attributes.length>index){
			return attributes[index][1];
		}
		return null;
	}
	public String getAttributeValue(String the){
		if(attributes!=null){
			int L = attributes.length;
			for(int i=0;i<L;i++){
				// Returns the first row whose name matches, so a later duplicate name is never
				// reached.
				if(the.equals(attributes[i][0])){
					return attributes[i][1];
				}
			}
		}
		return null;
	}
	public int getAttributecount(){
		return this.attributes!=null?this.attributes.length:0;
	}

	public int getTaglistlength() {
		return taglistlength;
	}

	public String getTagname() {
		return tagName;
	}
	public String getText() {
		return text;
	}
	public void setAttribute(String str[][]){// 主要用于自定义解析器
		// The array is kept by reference, so the setters below also change the caller's array.
		this.attributes=str;
	}

	//根据属性下标 设置value  
	public boolean setAttributeValueByName(int index,String value){

		if(attributes == null || this.attributes.length <= index)
			return false;
		//数组下标根据 属性在 加入顺序中的顺序确定
		this.attributes[index][1] = value;

		return true;
	}

	//根据属性名称 设置value  
	public boolean setAttributeValueByName(String key ,String value){

		if(this.attributes != null){
			int L = this.getAttributecount();
			for(int i=0;i<L;i++){
				//数组下标根据 属性在 加入顺序中的顺序确定
				if(key.equals(this.attributes[i][0])){
					this.attributes[i][1] = value;
					return true;
				}
			}
		}
		return  false;

	}
	public void setTaglistlength(int taglistlength) {
		this.taglistlength = taglistlength;
	}
	public void setTagname(String tagname) {
		this.tagName = tagname;
	}
	public void setText(String text){
		this.text=text;
	}
	@Override
	public String toString() {
		String str = "<"+this.tagName;
		if(attributes!=null){
			for(int i=0;i<attributes.length;i++){
				str +=" "+attributes[i][0]+"="+"\""+attributes[i][1]+"\"";
			}
		}
		// The descendant count is written inside the closing tag, e.g. <a k="v">t</a  2>.
		str+=">"+text+"</"+this.tagName+"  "+this.taglistlength+">";
		return str;
	}
}
