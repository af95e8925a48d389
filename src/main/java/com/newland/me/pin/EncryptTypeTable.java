/*
 * Maps EncryptType constants to single-byte codes through EnumCodeMapping, supplying twelve codes
 * in three runs of four: 0x01-0x04, 0x11-0x14 and 0x21-0x24.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtypex.mapping.EnumCodeMapping;

public class EncryptTypeTable extends EnumCodeMapping {

	public EncryptTypeTable() {
		super(EncryptType.class, new byte[][] { { (byte) 0x01 }, { (byte) 0x02 }, { (byte) 0x03 }, { (byte) 0x04 }
				, { (byte) 0x11 }, { (byte) 0x12 }
				, { (byte) 0x13 }, { (byte) 0x14 }
				, { (byte) 0x21 }, { (byte) 0x22 }
				, { (byte) 0x23 }, { (byte) 0x24 }
		});
	}

}
