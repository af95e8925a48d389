/*
 * Holds a card slot and a card type in a BaseChannel subclass. The constructor stores both as
 * given and checks neither, so null values pass through.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.conn.BaseChannel;

public class IccPowerRequest extends BaseChannel {
	
	private ICCardSlot slot;
	
	private ICCardType cardType;

	public IccPowerRequest(ICCardSlot slot, ICCardType cardType) {
		super();
		this.slot = slot;
		this.cardType = cardType;
	}

}
