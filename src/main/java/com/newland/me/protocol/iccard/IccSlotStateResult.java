/*
 * Turns a raw status byte array into a map from each card slot to its state, reading one byte for
 * each slot position.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtypex.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class IccSlotStateResult extends BaseResponse {
	
	private byte[] statusBytes;
	
	/**
	 * Positions 0 to 5 map to IC1, IC2, IC3, SAM1, SAM2 and SAM3 in that order; any other index
	 * yields null.
	 */
	private ICCardSlot toSlot(int idx) {
		ICCardSlot icSlot = null;
		switch (idx) {
		case 0:
			icSlot = ICCardSlot.IC1;
			break;
		case 1:
			icSlot = ICCardSlot.IC2;
			break;
		case 2:
			icSlot = ICCardSlot.IC3;
			break;
		case 3:
			icSlot = ICCardSlot.SAM1;
			break;
		case 4:
			icSlot = ICCardSlot.SAM2;
			break;
		case 5:
			icSlot = ICCardSlot.SAM3;
			break;
		}
		return icSlot;
	}
	
	/**
	 * Only the bytes 0, 1 and 2 have a state; any other value yields null.
	 */
	private ICCardSlotState toSlotState(byte bts) {
		ICCardSlotState slotState = null;
		switch (bts) {
		case 0:
			slotState = ICCardSlotState.NO_CARD;
			break;
		case 1:
			slotState = ICCardSlotState.CARD_INSERTED;
			break;
		case 2:
			slotState = ICCardSlotState.CARD_POWERED;
			break;
		}
		return slotState;
	}

	// one status byte per slot, in slot order
	public Map<ICCardSlot, ICCardSlotState> getSlotStates() {
		Map<ICCardSlot, ICCardSlotState> states = new HashMap<ICCardSlot, ICCardSlotState>();

		// Example: the bytes {1, 0} give IC1 to CARD_INSERTED and IC2 to NO_CARD. From the seventh
		// byte on, every entry goes under the null key, so only the last of them remains; a null
		// array throws NullPointerException.
		for (int idx = 0; idx < statusBytes.length; idx++) {
			states.put(toSlot(idx), toSlotState(statusBytes[idx]));
		}

		return states;
	}

	
}
