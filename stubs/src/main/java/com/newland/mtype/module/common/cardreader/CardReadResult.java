// Stands in for the device SDK's com.newland.mtype.module.common.cardreader.CardReadResult, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.module.common.rfcard.RFCardType;

public class CardReadResult {
	public CardReadResult(CommonCardType[] supportCardTypes, RFCardType rfCardType, boolean needTipsToSwipe, byte[] extraData) {
	}
}
