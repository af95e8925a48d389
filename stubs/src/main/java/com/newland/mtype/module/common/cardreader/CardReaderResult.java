// Stands in for the device SDK's com.newland.mtype.module.common.cardreader.CardReaderResult, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.module.common.rfcard.RFCardType;

public class CardReaderResult {
	public CardReaderResult(CommonCardType[] openedCardReaders, RFCardType rfCardType, boolean passive, byte[] cardData) {
	}
}
