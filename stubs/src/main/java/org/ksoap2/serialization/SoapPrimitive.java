// Stands in for the ksoap2 library's org.ksoap2.serialization.SoapPrimitive (ksoap2 is not served
// by any registry): only the members the app uses.
package org.ksoap2.serialization;

/**
 * A text value read from a SOAP reply.
 */
public class SoapPrimitive {
	String namespace;
	String name;
	String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
