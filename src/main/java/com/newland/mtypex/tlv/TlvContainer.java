/*
 * Holds an ordered list of Tlv items, parses BER-TLV bytes into it and packs it back. unpack steps
 * a ByteBuffer through readTlv, which calls readTag then readLength and builds each entry through
 * createTlv, appending after any items already held. find and findIndex store the searched tag and
 * matched position in shared fields that findNextTLV continues from, and getString, getValue and
 * hasTag move that same cursor.
 */
package com.newland.mtypex.tlv;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.tlv.Tlv;
import com.newland.mtype.tlv.TlvList;
import com.newland.mtype.util.ByteUtils;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Vector;

public class TlvContainer implements TlvList, Serializable {
    private Vector items;
    /**
     * Tag of the last find or findIndex, already passed through ByteUtils.toBERTLVTag; findNextTLV
     * matches against it.
     */
    private int tag;
    private int currentIndex;

    private Tlv readTlv(ByteBuffer buffer) {
        Tlv tlv = null;
        int tag = readTag(buffer);
        // A tag of 0 means only padding was read, so no item is returned and unpack skips it.
        if (tag != 0) {
            if (!buffer.hasRemaining()) {
                throw new DeviceRTException(-105,
                        "BAD TLV FORMAT - tag (" + Integer.toHexString(tag) + ") without length or value");
            }

            int length = readLength(buffer);
            // E.g. tag 0x9F02 declaring length 6 with 4 bytes left fails here with code -105.
            if (length > buffer.remaining()) {
                throw new DeviceRTException(-105,
                        "BAD TLV FORMAT - tag (" + Integer.toHexString(tag)
                                + ") length (" + length
                                + ") exceeds available data.");
            }
            byte[] value = null;
            if (length > 0) {
                value = new byte[length];
                buffer.get(value);
            }
            tlv = createTlv(tag, value);
        }
        return tlv;
    }

    private boolean hasMore(ByteBuffer buffer) {
        return buffer.hasRemaining();
    }

    private int readTag(ByteBuffer buffer) {
        int tag = 0;
        tag = 0xFF & buffer.get();

        // skip 0x00 / 0xFF padding bytes
        if ((tag == 0xFF) || (tag == 0)) {
            while (((tag == 0xFF) || (tag == 0)) && hasMore(buffer)) {
                tag = 0xFF & buffer.get();
            }
            // Padding that runs to the buffer end yields 0 whether the last byte was 0x00 or 0xFF.
            if (tag == 0xFF)
                tag = 0;
        }

        // multi-byte tag: follow-up bytes continue while bit 8 is set
        if ((tag & 0x1F) == 31) {
            int nextBits;
            do {
                // E.g. 9F 02: 0x9F has its low five bits set, so 0x02 is shifted in to give
                // 0x9F02, and since 0x02 lacks bit 8 the loop ends. A cut-off tag throws
                // BufferUnderflowException from ByteBuffer.get.
                tag <<= 8;

                nextBits = buffer.get();

                tag |= 0xFF & nextBits;
            }
            while ((nextBits & 0x80) == 128);
        }

        return tag;
    }

    protected int readLength(ByteBuffer buffer) {
        int headByte = 0xFF & buffer.get();

        int length = 0;
        // Long form: the low seven bits count the length bytes that follow, read big-endian, so 82
        // 01 2C gives 300, while short form 05 gives 5.
        if ((headByte & 0x80) == 128) {
            headByte = headByte - 128;
            for (int i = headByte; i > 0; --i) {
                length <<= 8;
                length |= (0xFF & buffer.get());
            }
        } else {
            length = headByte;
        }
        return length;
    }

    public Tlv getByIndex(int index) {
        return (Tlv) items.get(index);
    }

    /**
     * Override point for the entry type unpack builds; the append(int, ...) overloads always build
     * TlvEntry.
     */
    protected Tlv createTlv(int tag, byte[] value) {
        return new TlvEntry(tag, value);
    }

    @Override
    public void append(int tag, String strValue) {
        append(new TlvEntry(tag, ByteUtils.hex2byte(strValue)));
    }

    @Override
    public void append(int tag, byte[] value) {
        append(new TlvEntry(tag, value));
    }

    @Override
    public void append(Tlv tlv) {
        items.add(tlv);
    }

    @Override
    public void deleteByIndex(int index) {
        items.remove(index);
    }

    @Override
    public void deleteByTag(int tag) {
        // i advances only when nothing was removed, because a removal shifts the next item into
        // slot i.
        for (int i = 0; i < items.size(); ) {
            Tlv tlv = (Tlv) items.elementAt(i);
            if (tlv.getTag() == tag)
                items.removeElement(tlv);
            else
                ++i;
        }
    }

    @Override
    public Enumeration elements() {
        return items.elements();
    }

    @Override
    public Tlv find(int tag) {
        // Converted the same way TlvEntry.setTag stores tags, so the comparison lines up with
        // entries built in this package.
        this.tag = ByteUtils.toBERTLVTag(tag);

        for (int i = 0; i < items.size(); ++i) {
            Tlv tlv = (Tlv) items.elementAt(i);
            if (tlv.getTag() != this.tag)
                continue;
            this.currentIndex = i;
            return tlv;
        }

        this.currentIndex = -1;
        return null;
    }

    @Override
    public int findIndex(int tag) {
        this.tag = ByteUtils.toBERTLVTag(tag);

        for (int i = 0; i < items.size(); ++i) {
            Tlv tlv = (Tlv) items.elementAt(i);
            if (tlv.getTag() != this.tag)
                continue;
            this.currentIndex = i;
            return i;
        }

        this.currentIndex = -1;
        return -1;
    }

    @Override
    public Tlv findNextTLV() {
        // Requires a prior find or findIndex. With tags [9F02, 5A, 9F02], find(0x9F02) hits index
        // 0, this returns index 2, and a further call returns null without moving the cursor.
        for (int i = this.currentIndex + 1; i < items.size(); ++i) {
            Tlv tlv = (Tlv) items.elementAt(i);
            if (tlv.getTag() != this.tag)
                continue;
            this.currentIndex = i;
            return tlv;
        }

        return null;
    }

    @Override
    public String getString(int tag) {
        Tlv tlv = find(tag);
        // Hex of the value only; like getValue and hasTag, this moves the search cursor.
        return tlv != null ? tlv.toHexString() : null;
    }

    @Override
    public byte[] getValue(int tag) {
        Tlv tlv = find(tag);
        return tlv != null ? tlv.getValue() : null;
    }

    @Override
    public boolean hasTag(int tag) {
        return findIndex(tag) > -1;
    }

    @Override
    public byte[] pack() {
        // Packed output must fit in 2048 bytes, or ByteBuffer.put throws BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        for (int i = 0; i < items.size(); ++i) {
            Tlv tlv = (Tlv) items.elementAt(i);
            byteBuffer.put(tlv.pack());
        }
        // Position equals the bytes written; flip makes exactly those readable from the start.
        byte[] buffer = new byte[byteBuffer.position()];
        ((Buffer) byteBuffer).flip();
        byteBuffer.get(buffer);
        return buffer;
    }

    @Override
    public void unpack(byte[] buffer) {
        // If readTlv throws DeviceRTException, the items parsed before it stay appended.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        while (hasMore(byteBuffer)) {
            Tlv tlv = readTlv(byteBuffer);
            if (tlv != null)
                append(tlv);
        }
    }

    @Override
    public void unpack(byte[] buffer, int offset, int length) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offset, length);
        while (hasMore(byteBuffer)) {
            Tlv tlv = readTlv(byteBuffer);
            if (tlv != null)
                append(tlv);
        }
    }

    public TlvContainer() {
        this.items = new Vector();
        this.tag = 0;

        this.currentIndex = -1;
    }
}
