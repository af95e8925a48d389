/*
 * Marks property metadata used by the ksoap2 serialization beans.
 */
package com.cloud.qd.basis.datainfo;

import org.ksoap2.serialization.PropertyInfo;

public class AbsPropertyInfo extends PropertyInfo {
}
