/*
 * Flattens a SAX parse into a list of XmlElement in start-tag order. startElement appends an
 * element and pushes {tag name, list index} onto openTags; endElement takes the latest entry with
 * that name and gives the element its gathered text and descendant count. startDocument must run
 * first because it creates all three collections, and getXmlParseList then returns the list.
 */
package com.cloud.qd.basis.android.xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParseHandler extends DefaultHandler {

	private ArrayList<XmlElement> elements;
	private XmlElement e;
	private ArrayList<String[]> openTags;
	/**
	 * Never decremented, so it counts started elements and equals the next element's index in
	 * elements.
	 */
	private int depth=0;
	private StringBuilder textBuffer;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text accumulates until the next end tag, across any start tags in between.
		textBuffer.append(ch,start,length);
	}

	public void clear(){
		if(elements != null)
			elements.clear();
		if(openTags != null)
			openTags.clear();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		for(int i=openTags.size()-1;i>=0;i--){
			String[] tag = openTags.get(i);
			if(tag[0].equals(localName)){
				e = elements.get(Integer.parseInt(tag[1]));
				// 将刚才接收到的StringBuilder里面的值赋给要接收的字段里面 去
				e.setText(textBuffer.toString().trim());
				// Elements added after this one are its descendants: for <a><b/><c/></a>, a has
				// index 0 and the list size is 3 at its end, so 3-0-1 = 2.
				e.setTaglistlength(elements.size()-Integer.parseInt(tag[1])-1);

				openTags.remove(i);

				break;
			}
		}
		// Cleared after every end tag, so a parent's text starts from where its last child closed.
		textBuffer.setLength(0);// 清空整个数据只需要将长度设置为0
	}

	public ArrayList<XmlElement> getXmlParseList() {
		// The list itself is returned, not a copy; clear() empties it and a new parse replaces it.
		if(openTags != null)
			openTags.clear();
		return elements;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		textBuffer=new StringBuilder();//实例接收字符用的数组

		elements = new ArrayList<XmlElement >();

		openTags = new ArrayList<String[] >();

		// 下标与新的elements列表对应
		depth = 0;

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		e = new XmlElement();

		openTags.add(new String[]{localName,depth+""});

		e.setTagname(localName);

		int attributesLength = attributes.getLength();
		if(attributesLength!=0){
			String attrs[][] = new String[attributesLength][2];
			for(int i=0;i<attributesLength;i++){
				attrs[i][0]=attributes.getLocalName(i);
				attrs[i][1]=attributes.getValue(i);
			}
			e.setAttribute(attrs);  
		}
		elements.add(e);
		depth++;
	}
}
