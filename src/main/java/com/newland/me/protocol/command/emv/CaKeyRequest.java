/*
 * Builds CA public key requests. Each pairs a working mode with a type code and a packed
 * CAPublicKey. The codes are 0x01 for an RID query, 0x02 to load a key or raw bytes, 0x03 for an
 * RID plus index, 0x04 for all keys with a null payload and 0x05 for deletion.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.codec.tlv.emv.EmvPackager;
import com.newland.mtypex.conn.BaseChannel;

import java.lang.reflect.Constructor;

public class CaKeyRequest extends BaseChannel {

    /**
     * CaKeyResponse also uses this packager for decoding.
     */
    static final EmvPackager packager = Utils.newEmvPackager();
    private int type;
    private byte[] data;
    private EmvWorkingMode mode;

    protected CaKeyRequest(EmvWorkingMode mode,int type, byte[] data) {
        this.type = type;
        this.data = data;
        this.mode = mode;
    }

    public static CaKeyRequest ofAll(EmvWorkingMode mode) {
        return new CaKeyRequest(mode,0x04, null);
    }

    public static CaKeyRequest ofRid(EmvWorkingMode mode, byte[] rid) {
        CAPublicKey k = newCaKey();
        k.setRid(rid);
        return new CaKeyRequest(mode,0x01, packager.pack(k));
    }

    public static CaKeyRequest ofRidKey(EmvWorkingMode mode, byte[] rid, CAPublicKey pk) {
        // The caller's key object is changed in place: its RID is overwritten before packing.
        pk.setRid(rid);
        byte[] data = packager.pack(pk);
        return new CaKeyRequest(mode,0x02, data);
    }

    public static CaKeyRequest ofRidIndex(EmvWorkingMode mode, byte[] rid, int index) {
        CAPublicKey k = newCaKey();
        k.setRid(rid);
        k.setIndex(index);
        byte[] data = packager.pack(k);
        return new CaKeyRequest(mode,0x03, data);
    }
    
    public static CaKeyRequest ofRaw(EmvWorkingMode mode, byte[] data) {
        // Shares code 0x02 with ofRidKey, but the bytes are sent as given.
        return new CaKeyRequest(mode,0x02, data);
    }
    
    /**
     * The payload is identical to ofRidIndex, and only code 0x05 differs.
     */
    public static CaKeyRequest ofRidDelete(EmvWorkingMode mode, byte[] rid, int index) {
        CAPublicKey k = newCaKey();
        k.setRid(rid);
        k.setIndex(index);
        byte[] data = packager.pack(k);
        return new CaKeyRequest(mode,0x05, data);
    }

    // It uses reflect method to simulate the constructor of CAPublicKey,
    // which is a non-public constructor.
    private static CAPublicKey newCaKey() {
        try {
            Constructor<CAPublicKey> constructor = CAPublicKey.class
                    .getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Any reflection failure surfaces as a DeviceInvokeException.
            throw new DeviceInvokeException("failed to create new instance of : CAPublicKey!");
        }
    }
}
