/*
 * Stores a slot and a card type, unchecked, in a BaseChannel subclass; the class has no getters to
 * read them back.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.conn.BaseChannel;

public class IccSlotTypeRequest extends BaseChannel {
	
	private ICCardSlot slot;
	
	private ICCardType cardType;

	public IccSlotTypeRequest(ICCardSlot slot, ICCardType cardType) {
		super();
		this.slot = slot;
		this.cardType = cardType;
	}

}
