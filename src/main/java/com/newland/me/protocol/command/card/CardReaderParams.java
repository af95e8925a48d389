/*
 * Turns the reader's status byte typeFlags and the optional cardTypeFlags into the module types
 * and a CardReadResult. Bit 0x01 maps to the swiper, 0x02 to the IC reader and 0x04 to the RF
 * reader. getModuleTypes and buildConfig test these bits in the same order, so they agree on which
 * single type they report.
 */
package com.newland.me.protocol.command.card;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.cardreader.CardReadResult;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.response.Response;

import java.util.ArrayList;
import java.util.List;

public final class CardReaderParams extends Response {
	private byte typeFlags;
	private Byte cardTypeFlags;
	private byte[] extraData;

	public ModuleType[] getModuleTypes() {
		List<ModuleType> moduleTypes = new ArrayList<ModuleType>();
		// The else-if chain adds at most one entry, for the lowest matching bit: 0x03 yields only
		// COMMON_SWIPER, and 0x08 yields an empty array.
		if((typeFlags & 1) != 0){
			moduleTypes.add(ModuleType.COMMON_SWIPER);
		}else if((typeFlags & 2) != 0){
			moduleTypes.add(ModuleType.COMMON_ICCARDREADER);
		}else if((typeFlags & 4) != 0){
			moduleTypes.add(ModuleType.COMMON_RFCARDREADER);
		}
		return moduleTypes.toArray(new ModuleType[moduleTypes.size()]);
	}

	public CardReadResult buildConfig() {
		CardReadResult builder = null;
		try{
			List<CommonCardType> supportCardTypes = new ArrayList<CommonCardType>();
			if((typeFlags & 1) != 0){
				supportCardTypes.add(CommonCardType.MSCARD);
			}else if((typeFlags & 2) != 0){
				supportCardTypes.add(CommonCardType.ICCARD);
			}else if((typeFlags & 4) != 0){
				supportCardTypes.add(CommonCardType.RFCARD);
			}
			// Prompting is off only when a whole flag byte equals 0x11. For example, typeFlags
			// 0x11 gives false, while 0x01 gives true.
			boolean needTipsToSwipe = 0x11 != (typeFlags & 0xff);
			if(cardTypeFlags != null){
				needTipsToSwipe &= 0x11 != (cardTypeFlags & 0xff);
			}
			RFCardType rfCardType = null;
			// Only 0x14, 0x24 and 0x44 select an RF card type. A null flag, 0x01 or any other
			// value leaves rfCardType null.
			if(cardTypeFlags != null && 0x01 != cardTypeFlags){
				if (0x14 == cardTypeFlags) {
					rfCardType = RFCardType.ACARD;
				}else if(0x24 == cardTypeFlags){
					rfCardType = RFCardType.BCARD;
				}else if(0x44 == cardTypeFlags){
					rfCardType = RFCardType.M1CARD;
				}
			}
			builder = new CardReadResult(
					supportCardTypes.toArray(new CommonCardType[supportCardTypes.size()]),
					rfCardType, needTipsToSwipe,
					extraData);
			
		}catch (Exception ex){
		}
		// If anything in the try block throws, the exception is swallowed and null is returned.
		return builder;
	}
}
