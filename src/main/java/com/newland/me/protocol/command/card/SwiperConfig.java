/*
 * Collects swiper settings into protocol bytes. swiperFlags0 ORs 0x01, 0x02 or 0x04 for each
 * supported module and 0x80 when the user must be prompted. readModelFlags1 holds the track
 * selection. The second constructor runs the first and then adds per-track bits.
 */
package com.newland.me.protocol.command.card;

import com.newland.me.protocol.PacketBase;
import com.newland.mtype.ModuleType;
import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.conn.CloseableBase;
import com.newland.mtypex.core.Stoppable;

public class SwiperConfig extends CloseableBase {
	private final Logger log = LoggerFactory.getLogger(SwiperConfig.class);
	private byte swiperFlags0 = 0x00;
	private byte[] text = new byte[0];
	private byte readModelFlags1 = 0x01;
	/**
	 * Utils.intToBytes encodes the defaults: a wait of 2 into one byte and a read timeout of 300
	 * into two bytes.
	 */
	private byte[] waitTimeout = Utils.intToBytes(2, 1, true);
	private byte[] readTimeout = Utils.intToBytes(300, 2, true);
	private int readTimeoutValue;

	public SwiperConfig(String text, ModuleType[] supportCardTypes,
			boolean needTipsToSwipe, boolean readFirstTrack,
			int readTimeoutValue) {
		for (ModuleType supportCardType : supportCardTypes) {
			if (supportCardType == ModuleType.COMMON_SWIPER) {
				swiperFlags0 |= 0x01;
			} else if (supportCardType == ModuleType.COMMON_ICCARDREADER) {
				swiperFlags0 |= 0x02;
			} else if (supportCardType == ModuleType.COMMON_RFCARDREADER) {
				swiperFlags0 |= 0x04;
			} else {
				// Any module type outside the three readers aborts construction.
				throw new IllegalArgumentException("not supported operation!");
			}
		}
		if (needTipsToSwipe) {
			swiperFlags0 |= 0x80;
		}
		// Only values up to 0xff pass, so 255 is accepted and 300 throws.
		if (readTimeoutValue > 0xff) {
			throw new IllegalArgumentException("not supported timeout!"
					+ readTimeoutValue);
		}
		this.readTimeoutValue = readTimeoutValue;
		// The text is encoded as GBK. A null text, or a failed encoding that is only logged,
		// leaves the empty array.
		if (text != null) {
			try {
				this.text = text.getBytes("GBK");
			} catch (Exception e) {
				log.error("failed to getBytes!", e);
			}
		}
		// Passing false clears the default 0x01 bit.
		if(!readFirstTrack){
			readModelFlags1 = 0x00;
		}
	}

	public SwiperConfig(String text, ModuleType[] supportCardTypes,
			boolean needTipsToSwipe, SwiperReadModel[] readModels,
			int readTimeoutValue) {
		// Passing true keeps bit 0x01 set before the track bits are ORed in. For example, first
		// plus third track gives 0x01 | 0x10 | 0x40 = 0x51.
		this(text, supportCardTypes, needTipsToSwipe, true, readTimeoutValue);
		for (SwiperReadModel readModel : readModels) {
			if (readModel == SwiperReadModel.READ_FIRST_TRACK) {
				readModelFlags1 |= 0x10;
			} else if (readModel == SwiperReadModel.READ_SECOND_TRACK) {
				readModelFlags1 |= 0x20;
			} else if (readModel == SwiperReadModel.READ_THIRD_TRACK) {
				readModelFlags1 |= 0x40;
			}else {
				throw new IllegalArgumentException("not supported operation!");
			}
		}
	}

	@Override
	public Stoppable getDelegate() {
		// Each call returns a new PacketBase.
		return new PacketBase();
	}

}
