/*
 * Gson maps the reply's "chatmessages" array into this list. A reply without that key leaves it
 * null, which ChatActivity treats as a failed call.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for the "chatmessages" key: a conversation, oldest message first.
 */
public class ChatMessages implements Serializable {
    @Expose
    @SerializedName("chatmessages")
    private List<ChatMessage> chatmessages = null;
    private final static long serialVersionUID = -1408326650993384723L;

    public List<ChatMessage> getChatmessages() {
        return chatmessages;
    }

}
