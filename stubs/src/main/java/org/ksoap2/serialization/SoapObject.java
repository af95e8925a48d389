// Stands in for the ksoap2 library's org.ksoap2.serialization.SoapObject (ksoap2 is not served by
// any registry): only the members the app and SoapClientImpl use.
package org.ksoap2.serialization;

import java.util.Vector;

/**
 * An element of a SOAP reply that holds child elements: its properties, by index and by name.
 */
public class SoapObject {
	protected String namespace;
	protected String name;
	protected Vector<String> propertyNames = new Vector<String>();
	protected Vector<Object> propertyValues = new Vector<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.addElement(name);
		propertyValues.addElement(value);
		return this;
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	public Object getProperty(int index) {
		return propertyValues.elementAt(index);
	}

	public Object getProperty(String name) {
		int index = propertyNames.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return propertyValues.elementAt(index);
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = propertyNames.elementAt(index);
		info.namespace = namespace;
		Object value = propertyValues.elementAt(index);
		info.type = value instanceof SoapObject ? SoapObject.class : PropertyInfo.STRING_CLASS;
	}
}
