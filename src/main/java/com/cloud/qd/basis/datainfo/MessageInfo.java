/*
 * A lazily created, shared InfoItem that adds a message type. After clearIntance, the next
 * getInstance call builds a new instance with default fields.
 */
package com.cloud.qd.basis.datainfo;

/**
 * 消息数据项，单例
 */
public class MessageInfo extends InfoItem {
    private static MessageInfo instance;
    private int messageType;

    public static void clearIntance() {
        instance = null;
    }

    public static MessageInfo getInstance() {
        if (instance == null) {
            instance = new MessageInfo();
        }
        return instance;
    }

    private MessageInfo() {

    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
