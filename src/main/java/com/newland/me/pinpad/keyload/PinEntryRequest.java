/*
 * Collects every argument of one PIN entry: the working key as external ciphertext or as an index
 * only, account bytes for matching, input length, confirm mode, timeout, prompt, six key-press
 * sounds and a peripheral monitor mask. Both constructors check the account input type and convert
 * the account string before storing it; the longer one also takes sounds, monitors and extra data.
 * getDelegate hands out a new PacketBase, and two nested types carry the final PIN block and a
 * progress count.
 */
package com.newland.me.pinpad.keyload;

import com.newland.me.protocol.PacketBase;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeySoundConfig;
import com.newland.mtype.module.common.pin.KeySoundType;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.conn.CloseableBase;
import com.newland.mtypex.message.CommandResponse;
import com.newland.mtypex.message.ProcessResponse;
import com.newland.mtypex.core.Stoppable;

/**
 * PIN输入参数集合
 *
 */

public class PinEntryRequest extends CloseableBase {

    //key index
    private int keyIndex;
    //外部工作密钥密文
    private byte[] workingKey;
    //秘钥类型
    private KeyManageType keyManageType;
    //输入过程匹配账号标志
    private AccountInputType accountInputType;
    //用于输入过程匹配账号
    private byte[] accountBytes;
    //输入长度
    private int inputLength;
    /**
     * Filled by both constructors from extraData, unlike extData below, which only the longer
     * constructor sets.
     */
    private byte[] extraData;
    // pin 输入确认方式
    private PinConfirmType confirmType;
    //超时时间
    private int waitTime;
    //输入密钥时显示帮助信息
    private String prompt;

    //按键声音
    private KeySoundType.NumKeySound numKeySound = KeySoundType.NumKeySound.TURNON_KEYSOUND;
    /**
     * Each of the six sounds starts on and changes only through a non-null KeySoundConfig in the
     * longer constructor.
     */
    private KeySoundType.StarKeySound startKeySound = KeySoundType.StarKeySound.TURNON_KEYSOUND;
    private KeySoundType.PoundKeySound poundKeySound = KeySoundType.PoundKeySound.TURNON_KEYSOUND;
    private KeySoundType.CancelKeySound cancelKeySound = KeySoundType.CancelKeySound.TURNON_KEYSOUND;
    private KeySoundType.BackspaceKeySound backspaceKeySound = KeySoundType.BackspaceKeySound.TURNON_KEYSOUND;
    private KeySoundType.EnterKeySound enterKeySound = KeySoundType.EnterKeySound.TURNON_KEYSOUND;
    //在输入pin时检测其他事件{@link PeripheralMonitor}
    private int monitorMask = 0;

    /**
     * Null unless the longer constructor is used.
     */
    private byte[] extData;

    /**
     * Accepts only USE_ACCOUNT and USE_ACCT_HASH; any other type throws DeviceRTException with
     * code -100, and sounds, monitorMask and extData keep their defaults.
     */
    public PinEntryRequest(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType,
                           String account, int len, byte[] extraData, PinConfirmType confirmType, String prompt, int waitTime) {
        // An external key keeps both index and ciphertext; an internal one keeps the index, and
        // workingKey becomes an empty array instead of null.
        if (workingKey.isUsingOutWK()) {
            this.keyIndex = workingKey.getIndex();
            this.workingKey = workingKey.getWk();
        } else {
            this.keyIndex = workingKey.getIndex();//内部工作密钥时仅传索引
            this.workingKey = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        // USE_ACCOUNT stores the string's bytes in the platform default charset, USE_ACCT_HASH the
        // result of ByteUtils.hex2byte; a null account throws NullPointerException on the getBytes
        // branch.
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            // 账号
            this.accountBytes = account.getBytes();
        } else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
            // 账号哈希
            this.accountBytes = ByteUtils.hex2byte(account);
        } else {
            throw new DeviceRTException(-100, "not support account input type!");
        }
        this.inputLength = len;
        this.extraData = extraData;
        this.confirmType = confirmType;
        this.waitTime = waitTime;
        this.prompt = prompt;
    }

    /**
     * Also accepts UNUSE_ACCOUNT and THREE_DIMENSIONS, which store the raw string bytes like
     * USE_ACCOUNT, so account must be non-null even when no account is matched.
     */
    public PinEntryRequest(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType,
                           String account, int len, byte[] extraData, PinConfirmType confirmType, String prompt, int waitTime,
                           KeySoundConfig soundConfig, PeripheralMonitor[] monitors, byte[] extData) {
        if (workingKey.isUsingOutWK()) {
            this.keyIndex = workingKey.getIndex();
            this.workingKey = workingKey.getWk();
        } else {
            this.keyIndex = workingKey.getIndex();//内部工作密钥时仅传索引
            this.workingKey = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            // 账号
            this.accountBytes = account.getBytes();
        } else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
            // 账号哈希
            this.accountBytes = ByteUtils.hex2byte(account);
        } else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
            // 不使用账号
            this.accountBytes = account.getBytes();
        } else if (accountInputType == AccountInputType.THREE_DIMENSIONS) {
            this.accountBytes = account.getBytes();
        } else {
            throw new DeviceRTException(-100, "not support account input type!");
        }
        this.inputLength = len;
        this.extraData = extraData;
        this.confirmType = confirmType;
        this.waitTime = waitTime;
        this.prompt = prompt;
        // A null soundConfig keeps all six sounds on; otherwise all six are copied from it,
        // whatever its getters return.
        if (soundConfig != null) {
            this.numKeySound = soundConfig.getNumKeySound();
            this.startKeySound = soundConfig.getStartKeySound();
            this.poundKeySound = soundConfig.getPoundKeySound();

            this.cancelKeySound = soundConfig.getCancelKeySound();
            this.backspaceKeySound = soundConfig.getBackspaceKeySound();
            this.enterKeySound = soundConfig.getEnterKeySound();
        }

        // A null monitors array leaves the mask at 0.
        if (monitors != null) {
            this.monitorMask = encodeMonitors(monitors);
        }

        this.extData = extData;
    }

    /**
     * Sets one bit per monitor with OR: SWIPER 0x01, ICCARD 0x02, CHECK_TRACK 0x80, while DISABLE
     * adds nothing, so {SWIPER, CHECK_TRACK} gives 0x81. Duplicates change nothing and an empty
     * array gives 0; any other value throws IllegalArgumentException and a null element
     * NullPointerException, which aborts the constructor. The result is kept to the low byte.
     */
    private int encodeMonitors(PeripheralMonitor[] monitors) {
        int m = 0;
        for (PeripheralMonitor pm : monitors) {
            switch (pm) {
                case SWIPER:
                    m |= 0x01;
                    break;
                case ICCARD:
                    m |= 0x02;
                    break;
                case CHECK_TRACK:
                    m |= 0x80;
                    break;
                case DISABLE:
                    m |= 0x00;
                    break;
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }
        return m & 0xFF;
    }

    @Override
    public Stoppable getDelegate() {
        // Creates a new PacketBase on each call, so calls share no delegate instance.
        return new PacketBase();
    }

    /**
     * pin输入接口返回结果
     */
    public static class PinEntryResult extends CommandResponse {

        private int pinLength;
        private int pinFormat;
        private byte[] pinBlock;
        private byte[] ksn;

        public int getPinFormat() {
            return pinFormat;
        }

        public int getPinLength() {
            return pinLength;
        }

        public byte[] getKsn() {
            return ksn;
        }

        public byte[] getPinBlock() {
            return pinBlock;
        }
    }

    /**
     * pin输入返回过程返回值
     */
    public static class PinEntryCounter extends ProcessResponse {

        /**
         * Progress value carried by the process response during PIN input, read through getCount.
         */
        private int count;

        public int getCount() {
            return count;
        }

    }

}
