// Stands in for the device SDK's com.newland.mtypex.mapping.EnumCodeMapping, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.mapping;

public class EnumCodeMapping {
	public EnumCodeMapping(Class<? extends Enum<?>> enumClass, byte[][] codes) {
	}
}
