// Stands in for the ksoap2 library's org.ksoap2.serialization.KvmSerializable (ksoap2 is not served
// by any registry): only the members the app uses.
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * An object sent as a SOAP parameter: its properties, by index, become child elements.
 */
public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
