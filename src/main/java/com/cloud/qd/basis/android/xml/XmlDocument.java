/*
 * Parses an XML file or stream with SAX into a flat, document-ordered list of XmlElement nodes,
 * lets callers read or change attributes and text by a path of tag names, and writes the list back
 * to the file. XmlParseHandler builds the list. getXmlparseforname walks the list for a path, and
 * the getter and setter methods build on it. writeXml rebuilds nesting from each node's
 * getTaglistlength count and hands the string to creatXml, which overwrites the file. Changes from
 * setText and setAttribute reach disk only when writeXml is called afterwards.
 */
package com.cloud.qd.basis.android.xml;

import android.util.Xml;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.view.basis.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class XmlDocument {
	/**
	 * Target of creatXml and writeXml; assigned only by the path constructor, so it stays null for
	 * stream-built documents.
	 */
	private File file;
	/**
	 * Stays null if parsing throws, in which case the getters return null and writeXml returns
	 * false.
	 */
	private ArrayList<XmlElement> nodes;//xml文档中按顺序 排列的 标签列表
	
	/**
	 * 
	 * @param path 文件地址全名,绝对地址路径加文件名包括后缀（.xml）
	 */
	public XmlDocument(String path){
		file = new File(path);
		// Parse errors are only logged, so a bad or missing file gives a document whose node list
		// is null, not an exception.
		parseFile();
		
	}
	/**
	 * Parses the stream without closing it, so the caller still owns the stream.
	 */
	public XmlDocument(InputStream inputStream){
		SAXParserFactory factory=SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);// 与Android默认一致，localName才有值
	    XmlParseHandler xmlParseHandler = new XmlParseHandler();
	    try {
	    	SAXParser parser = factory.newSAXParser();
			//将xml信息加载到XmlParseHandler对象中
	        parser.parse(inputStream, xmlParseHandler);
	        // Only reached if parse completes, so a failed parse leaves nodes null.
	        nodes = xmlParseHandler.getXmlParseList();
		} catch (SAXException e) {
			Logger.e(e.getMessage(),e);
		} catch (IOException e) {
			Logger.e(e.getMessage(),e);
		} catch (ParserConfigurationException e) {
			Logger.e(e.getMessage(),e);
		}   
	}
	private void parseFile(){	
		SAXParserFactory factory=SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);// 与Android默认一致，localName才有值
	    XmlParseHandler xmlParseHandler = new XmlParseHandler();
	    InputStream inputStream = null;
	    try {
	    	inputStream = new FileInputStream(file);
	    	SAXParser parser = factory.newSAXParser();
			//将xml信息加载到XmlParseHandler对象中
	        parser.parse(inputStream, xmlParseHandler);
	        nodes = xmlParseHandler.getXmlParseList();
		} catch (SAXException e) {
			Logger.e(e.getMessage(),e);
		} catch (IOException e) {
			Logger.e(e.getMessage(),e);
		} catch (ParserConfigurationException e) {
			Logger.e(e.getMessage(),e);
		}finally{
			// The stream was opened in this method, so it is closed here whether or not parsing
			// succeeded.
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.e(e.getMessage());
				}
			}
		}
	}
	private String[] splitString(String string,String splitChar){
		return StringUtil.split(string, splitChar, false);
	}

	public void clear() {
		if(nodes!=null){
			nodes.clear();
		}
	}

	/**
	 * Replaces the whole content of file with xmlString, because FileOutputStream truncates an
	 * existing file.
	 */
	public boolean creatXml(String xmlString) {
		FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        boolean status = false;
        try
        {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.flush();
             outputStreamWriter = new OutputStreamWriter(fileOutputStream);
             outputStreamWriter.write(xmlString);
             // Set right after the write, so a failure while closing the writer is only printed
             // and the method still returns true.
             status = true;
        }
        catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			 e.printStackTrace();
		}finally
        {
            try
            {
               if(outputStreamWriter!=null){
            	   outputStreamWriter.close();
               }
                if(fileOutputStream!=null){
                	fileOutputStream.close();
                }

            }
            catch (IOException ex)
            {
            	ex.printStackTrace();
            }

        }

        return status;
	}
	/**
	 * 根据命路径获取节点所有属性
	 * 
	 * @param names 标签路径
	 * @return 节点所有属性
	 */
	public String[][] getAllAttribute(String... names) {
		// Walks the flat list once, advancing through names each time the current name matches a
		// node's tag. It returns the attributes of the first node matching the last name, or null
		// if none matches. names must hold at least one element, since names[0] is read first.
		int i,x,y;
		String[][] array = null;
		
		x = 0;
		y = names.length-1;
		String name = names[x];
		if(nodes==null){
			return array;
		}else{
			int size = nodes.size();
			for(i=0;i<size;i++){
				XmlElement nodeToParse = nodes.get(i);
				String nodeText = nodeToParse.getTagname();
				if(nodeText.equals(name)){
					if(y==x){
						array = nodeToParse.getAttribute();
						break;
					}
					else{
						x++;
						name = names[x];
					}
				}
			}
		}
		
		return array;
	}
	/**
	 * 根据路径获取节点所有属性值
	 * 
	 * @param names 标签路径
	 * @param attribute 属性名
	 * @return 节点所有属性值
	 */
	public String[] getAttribute(String[] names,String attribute) {
		int i;
		String[] text = null;
		XmlElement[] nodeToParse;
		
		if(nodes!=null){
			// With false the matched node itself is left out, so only the nodes counted after it
			// contribute values.
			nodeToParse = getXmlparseforname(false,names);
			ArrayList<String> textList = new ArrayList<String>();
			if(nodeToParse!=null){
				for(i=0;i<nodeToParse.length;i++){
					textList.add(nodeToParse[i].getAttributeValue(attribute));
				}
				// An empty result is reported as null, not as an empty array.
				if(textList.size()!=0){
					text = new String[textList.size()];
					textList.toArray(text);
					textList.clear();
				}
			}
			return text;
		}else{
			return text;
		}		
	}

	/**
	 * Returns the internal list itself, so edits through it change what writeXml writes.
	 */
	public ArrayList<XmlElement> getList() {
		return nodes;
	}
	/**
	 * 根据命路径获取节点文本内容
	 * 
	 * @param isTagList 是否包含路径上最后一个标签本身
	 * @param names 标签路径
	 * @return 节点文本内容区域数组
	 */
	public String[] getTextByTagName(boolean isTagList,String... names) {
		String[] text = null;
		XmlElement[] nodeToParse;
		
		if(nodes!=null){
			nodeToParse = getXmlparseforname(isTagList,names);
			if(nodeToParse==null){
				return text;
			}
			ArrayList<String> textList = new ArrayList<String>();
			for(int i=0;i<nodeToParse.length;i++){
				textList.add(nodeToParse[i].getText());
			}
			if(textList.size()!=0){
				text = new String[textList.size()];
				textList.toArray(text);
				textList.clear();
			}
			return text;
		}else{
			return text;
		}		
	}
	/**
	 * 根据命路径获取节点文本内容
	 * 
	 * @param names 标签路径
	 * @return 节点文本内容区域数组
	 */
	public String[] getTextByTagName(String... names) {
		// Same as getTextByTagName(true, names), so the matched node's own text comes first in the
		// result.
		String[] text = null;
		XmlElement[] nodeToParse;
		
		if(nodes!=null){
			nodeToParse = getXmlparseforname(true,names);
			if(nodeToParse==null){
				return text;
			}
			ArrayList<String> textList = new ArrayList<String>();
			for(int i=0;i<nodeToParse.length;i++){
				textList.add(nodeToParse[i].getText());
			}
			if(textList.size()!=0){
				text = new String[textList.size()];
				textList.toArray(text);
				textList.clear();
			}
			return text;
		}else{
			return text;
		}		
	}
	/**
	 * 根据路径获取节点内容
	 * 
	 * @param isParent 是否包含路径上最后一个标签本身
	 * @param names 标签路径
	 * @return 获得路径内对应节点内容
	 */
	public XmlElement[]  getXmlparseforname(boolean isParent,String... names) {
		// Matches names in order against the flat list, and on the last name collects the next
		// getTaglistlength non-matching nodes. Example: names {"a","b"} over a, b(count 1), c.
		// Here a moves the path to "b". Then b sets n=1 and is added if isParent. Then c is added
		// and n drops to 0. The result is [b, c], or [c] when isParent is false.
		int i,n,x,y;
		XmlElement[] xmlParseArray;
		String name;
		x = 0;
		n = 0;
		name = names[x];
		y = names.length-1;
		
		if(nodes!=null){
			ArrayList<XmlElement> nodeList = new ArrayList<XmlElement>();
			int size = nodes.size();
			for(i=0;i<size;i++){
				XmlElement nodeToParse = nodes.get(i);
				String nodeText = nodeToParse.getTagname();
				if(nodeText.equals(name)){
					if(y==x){
						// A node matching the last name while n is still counting restarts the
						// count from its own length.
						n = nodeToParse.getTaglistlength();
						if(isParent){
							nodeList.add(nodeToParse);
						}
					}
					else{
						x++;
						name = names[x];
					}
				}else{
					if(n!=0){
						nodeList.add(nodeToParse);
						n--;
						if(n==0){
							// Once the counted nodes are used up, matching restarts from names[0],
							// so later repeats of the same path are collected too.
							x = 0;
							name = names[x];
						}
					}
				}
			}
			// null, not an empty array, signals no match; setText and setAttribute rely on this
			// check.
			if(nodeList.size()!=0){
				xmlParseArray = new XmlElement[nodeList.size()];
				nodeList.toArray(xmlParseArray);
				nodeList.clear();
			}else{
				xmlParseArray = null;
			}
			return xmlParseArray;
		}else{
			return null;
		}		
	}
	
	
	/**
	 * 根据路径设置属性值,路径上最后一个标签为属性所在标签
	 * 
	 * @param names 标签路径
	 * @param attribute 属性名
	 * @param Value 要设置的内容
	 * @return 是否设置成功
	 */
	public boolean setAttribute(String[] names,String attribute,String Value) {
		
		boolean status = false;
		
		// With isParent true the first element is the node matching the last path name, so only
		// that one node is changed.
		XmlElement[] nodeToParse = getXmlparseforname(true,names);
		if(nodeToParse!=null){
			String[][] attributes = nodeToParse[0].getAttribute();
			if(attributes!=null){
				int attributesSize = nodeToParse[0].getAttributecount();
				for(int n=0;n<attributesSize;n++){
					// Every attribute row whose name equals attribute gets the new value in column
					// 1. The value is stored into the array getAttribute returned; nothing else is
					// set on the element.
					if(attributes[n][0]!=null&&attributes[n][0].equals(attribute)){
						attributes[n][1] = Value;
						status = true;
					}
				}
			}
		}else{
			status = false;
		}
		
		return status;		
	}

	
	
	/**
	 * 根据路径设置文本内容,路径上最后一个标签为文本内容
	 * 
	 * @param names 标签路径
	 * @param Text 要设置的文本内容
	 * @return 是否设置成功
	 */
	public boolean setText(String[] names,String Text) {
		boolean status = false;
		
		XmlElement[] nodeToParse = getXmlparseforname(true,names);
		if(nodeToParse!=null){
			// Changes only the in-memory node; call writeXml to save it.
			nodeToParse[0].setText(Text);
			status = true;
		}else{
			status = false;
		}
		
		return status;		
	}

	/**
	 * Rebuilds nesting from the flat list: a node with count k has its end tag written after node
	 * i+k, and a node with count 0 is closed at once.
	 */
	public boolean writeXml() {
		
		if(nodes==null||nodes.size()==0){
			return false;
		}
		int size = nodes.size();
		// Maps the index of the node after which tags must close to a comma-joined list of tag
		// names.
		HashMap<Integer,String> positionAndTagname = new HashMap<Integer,String>();
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String xmlString = null;
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			for(int i=0;i<size;i++){
				XmlElement node = nodes.get(i);
				if(node==null){
					continue;
				}
				String Tagname = node.getTagname();
				String[][] attributes = node.getAttribute();
				String text = node.getText();
				int Taglistlength = node.getTaglistlength();
				serializer.startTag("", Tagname);
				if(attributes!=null){
					int attributesSize = node.getAttributecount();
					for(int n=0;n<attributesSize;n++){
						if(attributes[n][0]==null){
							System.out.println("aaa");
						}
						if(attributes[n][1]==null){
							System.out.println("aaa");
						}
						
						serializer.attribute("", attributes[n][0], attributes[n][1]);
					}
				}
				if(text!=null&&!text.equals("")){
					serializer.text(text);
				}
				if(Taglistlength!=0){				
					//把结束标签的位置和标签名放入positionAndTagname集合中
					String  tagname = positionAndTagname.get(i+Taglistlength);
					if(tagname==null){
						positionAndTagname.put(i+Taglistlength, Tagname);
					}else{
						// The newer, inner tag is put in front so it closes first. Example:
						// a(count 2) stores {2:"a"}, then b(count 1) makes it {2:"b,a"}. After c
						// at index 2 closes, b is closed and then a.
						StringBuilder builder = new StringBuilder(String.valueOf(Tagname));
						builder.append(",").append(tagname);
						positionAndTagname.put(i+Taglistlength, builder.toString());
					}
				}else{
					serializer.endTag("", Tagname);
				}		
				
				// Runs after the node's own start tag and text, so a node at index i is written
				// before the tags scheduled to close after it.
				String argument = positionAndTagname.get(i);				
				if(argument!=null){
					String[] positionAndTagnameStrings = splitString(argument, ",");
					//排列写入结束标签
					for (int x = 0; x < positionAndTagnameStrings.length; x++) {
						serializer.endTag("", positionAndTagnameStrings[x]);
					}
				}
			}
			
			serializer.endDocument();
			
			if(positionAndTagname!=null){
				positionAndTagname.clear();
			}
			
			//获得xml字符串
			xmlString = writer.toString();
			
			
			
		} catch (IllegalArgumentException e) {
			Logger.e(" 247 e:"+e.getMessage(),e);
			e.printStackTrace();
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.e(" 252 e:"+e.getMessage(),e);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(" 256 e:"+e.getMessage(),e);
			return false;
		} finally{
			try {
				writer.close();
			} catch (IOException e) {
				Logger.e(" 335 e:"+e.getMessage(),e);
			}
		}
		
		// Only reached when serialization succeeded; the result then depends on whether the file
		// write succeeds.
		return creatXml(xmlString);
	}
}
