/*
 * Describes a PIN keyboard for PinPad.loadRandomKeyboard. The constructor used sets the mode byte:
 * 0 for coordinates only with keySeq null, 1 for a key sequence given as text, and 2 for one given
 * as raw bytes.
 */
package com.newland.mtype.module.common.pin;

public class KeyboardLayout {

    private byte[] coordinate;
    private byte randomLayout;
    private byte[] keySeq;

    public KeyboardLayout(byte[] coordinate) {
        this.coordinate = coordinate;
        this.randomLayout = 0;
    }

    public KeyboardLayout(byte[] coordinate, String keySeq) {
        this.coordinate = coordinate;
        this.randomLayout = 1;
        // String.getBytes uses the platform default charset.
        this.keySeq = keySeq.getBytes();
    }

    public KeyboardLayout(byte[] coordinate, byte[] keySeq) {
        this.coordinate = coordinate;
        this.randomLayout = 2;
        this.keySeq = keySeq;
    }

    public byte[] getCoordinate() {
        return coordinate;
    }

    public byte[] getKeySeq() {
        return keySeq;
    }

    public byte getRandomLayout() {
        return randomLayout;
    }
}
