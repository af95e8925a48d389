/*
 * Decodes a card reader response, held as a module flag byte, a card type byte and raw card data,
 * into library types. getModuleTypes and getCardReaderResult test the flag bits in the same order.
 * The latter also derives the contactless card kind and a passive flag from the card type byte. No
 * field is assigned in this class; the methods only read them.
 */
package com.newland.me.protocol.reader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReaderResult;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.core.CommandResponse;

import java.util.ArrayList;
import java.util.List;

public final class OpenCardReaderResult extends CommandResponse {
    private byte moduleFlags;
    private byte cardType;
    private byte[] cardData;
    private Logger logger = LoggerFactory.getLogger(OpenCardReaderResult.class);

    public ModuleType[] getModuleTypes() {
        List<ModuleType> typeList = new ArrayList<ModuleType>();
        // The tests form an else-if chain, so at most one type is returned even when several bits
        // are set. For example, flags 0x06 give only COMMON_ICCARDREADER, and flags with none of
        // the low three bits give an empty array.
        if ((this.moduleFlags & 0x01) != 0) {
            typeList.add(ModuleType.COMMON_SWIPER);
        } else if ((this.moduleFlags & 0x02) != 0) {
            typeList.add(ModuleType.COMMON_ICCARDREADER);
        } else if ((this.moduleFlags & 0x04) != 0) {
            typeList.add(ModuleType.COMMON_RFCARDREADER);
        }
        return typeList.toArray(new ModuleType[typeList.size()]);
    }

    /**
     * 获取读卡器结果
     *
     * @return 读卡结果，创建失败时为null
     */
    public CardReaderResult getCardReaderResult() {
        try {
            List<CommonCardType> typeList = new ArrayList<CommonCardType>();
            if ((this.moduleFlags & 0x01) != 0) {
                typeList.add(CommonCardType.MSCARD);
            } else if ((this.moduleFlags & 0x02) != 0) {
                typeList.add(CommonCardType.ICCARD);
            } else if ((this.moduleFlags & 0x04) != 0) {
                typeList.add(CommonCardType.RFCARD);
            }
            boolean isPassive = false;
            // This local cardType shadows the byte field, which is why the comparisons below use
            // this.cardType.
            RFCardType cardType = null;
            // A value of 1 means passive with no RF kind. 0x14, 0x24 and 0x44 match the ACARD,
            // BCARD and M1CARD bits plus 0x04 that OpenCardReaderCommand sets. Any other value
            // leaves cardType null and isPassive false.
            if (1 == this.cardType) {
                isPassive = true;
            } else if (0x14 == this.cardType) {  //20
                cardType = RFCardType.ACARD;
            } else if (0x24 == this.cardType) {  //36
                cardType = RFCardType.BCARD;
            } else if (0x44 == this.cardType) {  //68
                cardType = RFCardType.M1CARD;
            }

            return new CardReaderResult(typeList.toArray(new CommonCardType[typeList.size()]), cardType, isPassive, this.cardData);
        } catch (Exception e) {
            // On any failure the error is only logged, so callers see null instead of an
            // exception.
            this.logger.error("failed to create OpenCardReaderResult!", e);
            return null;
        }
    }
}
