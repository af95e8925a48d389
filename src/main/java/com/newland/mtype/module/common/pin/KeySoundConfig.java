/*
 * Carries one sound setting for each of six key groups (digits, star, pound, cancel, backspace and
 * enter) into PinPad.startStandardPinInput. Values are fixed at construction and read back through
 * getters.
 */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.module.common.pin.KeySoundType.BackspaceKeySound;
import com.newland.mtype.module.common.pin.KeySoundType.CancelKeySound;
import com.newland.mtype.module.common.pin.KeySoundType.EnterKeySound;
import com.newland.mtype.module.common.pin.KeySoundType.NumKeySound;
import com.newland.mtype.module.common.pin.KeySoundType.PoundKeySound;
import com.newland.mtype.module.common.pin.KeySoundType.StarKeySound;

public class KeySoundConfig {

	private NumKeySound numKeySound;
	private StarKeySound starKeySound;
	private PoundKeySound poundKeySound;
	private CancelKeySound cancelKeySound;
	private BackspaceKeySound backspaceKeySound;
	private EnterKeySound enterKeySound;

	/**
	 * No argument is checked, so nulls are stored as given, and each lands in its same-named field
	 * without copying or defaults.
	 */
	public KeySoundConfig(NumKeySound numKeySound, StarKeySound starKeySound,
			PoundKeySound poundKeySound, CancelKeySound cancelKeySound,
			BackspaceKeySound backspaceKeySound, EnterKeySound enterKeySound) {
		this.numKeySound = numKeySound;
		this.starKeySound = starKeySound;
		this.poundKeySound = poundKeySound;
		this.cancelKeySound = cancelKeySound;
		this.backspaceKeySound = backspaceKeySound;
		this.enterKeySound = enterKeySound;
	}

	public BackspaceKeySound getBackspaceKeySound() {
		return backspaceKeySound;
	}

	public CancelKeySound getCancelKeySound() {
		return cancelKeySound;
	}

	public EnterKeySound getEnterKeySound() {
		return enterKeySound;
	}

	public NumKeySound getNumKeySound() {
		return numKeySound;
	}

	public PoundKeySound getPoundKeySound() {
		return poundKeySound;
	}

	/**
	 * Returns the value passed as starKeySound; this is the only getter for it.
	 */
	public StarKeySound getStartKeySound() {
		return starKeySound;
	}

}
