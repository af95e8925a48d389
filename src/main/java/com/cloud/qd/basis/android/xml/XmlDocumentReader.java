/*
 * Reads XML with the DOM parser, either once from a stream given to the constructor or, when built
 * with a path and Context, afresh from the app's private files on every query, and also writes
 * such files. Both loading paths pass the factory through disableExternalEntities before building
 * a parser. The getters share the document and root fields: in path mode they call loadDocument
 * first, while in stream mode file stays null and they reuse the tree parsed at construction.
 * Failures are logged or printed, not thrown, and leave root null.
 */
package com.cloud.qd.basis.android.xml;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.cloud.qd.basis.android.log.Logger;

/**
 * 操作XML文件的工具类
 */
public class XmlDocumentReader {

	/**
	 * Set only by the path constructor; a non-null value is what makes each getter reload the
	 * document.
	 */
	private File file;
	private Document document;
	private Element root;
	private Context context;

	/**
	 * 初始化{@link XmlDocumentReader}
	 */
	public XmlDocumentReader(InputStream inputStream) {
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		disableExternalEntities(factory);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(inputStream);
			root = document.getDocumentElement();
		} catch (SAXException e) {
			Logger.e(e.getMessage(), e);
		} catch (IOException e) {
			Logger.e(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Logger.e(e.getMessage(), e);
		}
	}

	private void loadDocument(){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		FileInputStream fis = null;
		// Cleared first so a failed reload cannot leave the previous tree in place.
		document = null;
		root = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Only the name part of the path is used, so "/x/y/conf.xml" is looked up as
			// "conf.xml" in the app's private files directory.
			fis = this.context.openFileInput(file.getName());
			document = builder.parse(fis);
			root = document.getDocumentElement();
		} catch (SAXException e) {
			Logger.e(e.getMessage(), e);
		} catch (IOException e) {
			Logger.e(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Logger.e(e.getMessage(), e);
		}finally{
			if(fis!=null) {
				try
				{
					fis.close();
				}catch (IOException e)
				{
					Logger.e(e.getMessage());
				}
			}
		}
	}

	// 禁止解析外部实体，解析器不支持这些特性时忽略
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 不支持时保持默认设置
		}
	}

	/**
	 * 根据文件路径创建XMl文件解析类
	 * @param filePath
	 */
	public XmlDocumentReader(String filePath,Context _context) {
		file = new File(filePath);
		context = _context;
	}

	/**
	 * 根据XMl文件原始信息创建所需xmlDocument文件
	 * @param xml
	 * @return
	 */
	public boolean creatXml(String xml){
		boolean format=false;
		FileOutputStream out =null;
		OutputStreamWriter writer=null;
		try{
			// MODE_PRIVATE replaces any existing file of that name, which is taken from the path
			// as in loadDocument.
			out= context.openFileOutput(file.getName(), Context.MODE_PRIVATE);
			writer= new OutputStreamWriter(out);
			writer.write(xml);
			format=true;
		}catch (FileNotFoundException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				// The writer is closed before the stream so its buffered characters are flushed
				// while the stream is still open.
				if(writer!=null){
					writer.close();
				}
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return format;
	}
	/**
	 * 根据指定的tag和属性名称获取所有该tag元素的属性值
	 * @param tagName
	 * @param attrName
	 * @return
	 */
	public String[] getAttribute(String tagName, String attrName) {
		if(file!=null){
			loadDocument();
		}
		String[] atts = null;
		// Gives null, not an empty array, when loading failed or no element matches.
		if(root!=null){
			// Searches the root's descendants in document order; an element lacking the attribute
			// yields "". For <r><i id="a"/><i/></r> and ("i","id") the result is {"a", ""}.
			NodeList node = root.getElementsByTagName(tagName);
			if(node!=null){
				int len = node.getLength();
				if(len != 0){
					atts = new String[len];
					for(int i=0;i<len;i++){
						Element e = (Element)node.item(i);
						atts[i] = e.getAttribute(attrName);
					}
				}
			}
		}
		return atts;
	}

	/**
	 * 根据指定的tag获取所有该tag元素的文本值
	 * @param tagName
	 * @return
	 */
    public String[] getTextByTagName(String tagName) {
        if (this.file != null) {
            loadDocument();
        }
        String[] str = null;
        if (root != null) {
            NodeList node = root.getElementsByTagName(tagName);
            if (node != null) {
                int len = node.getLength();
                if (len != 0) {
                    str = new String[len];
                    for (int i = 0; i < len; i++) {
                        // Only the first child node is read: <t>ab<b/>cd</t> gives "ab", an empty
                        // element gives "", and one whose first child is an element gives null
                        // from getNodeValue.
                        if (node.item(i).getChildNodes().item(0) != null)
                            str[i] = node.item(i).getChildNodes().item(0).getNodeValue();
                        else {
                            str[i] = "";
                        }
                    }
                }
            }
        }
        return str;
    }
}
