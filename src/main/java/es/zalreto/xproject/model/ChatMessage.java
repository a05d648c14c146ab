package es.zalreto.xproject.model;

import java.io.Serializable;

/**
 * A message of a chat, as stored under chats/{user}/{key} in the Realtime Database: its text, the
 * sender's name and uuid and when it was written (milliseconds).
 */
public class ChatMessage implements Serializable {

    private String key;
    private String messageText;
    private String messageUser;
    private String uuid;
    private long messageTime;

    public ChatMessage() {
    }

    /** A new message from messageUser (uuid), timed now. */
    public ChatMessage(String messageText, String messageUser, String uuid) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.uuid = uuid;
        this.messageTime = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public void setMessageUser(String messageUser) {
        this.messageUser = messageUser;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
}
