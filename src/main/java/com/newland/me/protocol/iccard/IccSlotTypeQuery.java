/*
 * Carries a slot and a card type in a BaseChannel subclass, with the same fields and constructor
 * as IccSlotTypeRequest.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.conn.BaseChannel;

public class IccSlotTypeQuery extends BaseChannel {
	
	private ICCardSlot slot;
	
	private ICCardType cardType;

	public IccSlotTypeQuery(ICCardSlot slot, ICCardType cardType) {
		super();
		this.slot = slot;
		this.cardType = cardType;
	}

}
