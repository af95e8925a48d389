// Stands in for the ksoap2 library's org.ksoap2.serialization.PropertyInfo (ksoap2 is not served by
// any registry): only the members the app uses.
package org.ksoap2.serialization;

/**
 * Name and type of one property of a KvmSerializable or SoapObject.
 */
public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class BOOLEAN_CLASS = Boolean.class;

	public String name;
	public String namespace;
	public int flags;
	public Object type = Object.class;
	public boolean multiRef;

	public PropertyInfo() {
	}

	public String getName() {
		return name;
	}
}
