/*
 * Bundles a target slot, a card type and a byte payload into a BaseChannel subclass. The array
 * reference is kept as passed, so later changes the caller makes to it show through.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.conn.BaseChannel;

public class IccSlotRequest extends BaseChannel {
	
	private ICCardSlot slot;
	
	private ICCardType cardType;
	
	private byte[] data;

	public IccSlotRequest(ICCardSlot slot, ICCardType cardType, byte[] data) {
		super();
		this.slot = slot;
		this.cardType = cardType;
		this.data = data;
	}

}
