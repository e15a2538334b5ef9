package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One chat message: who sent it, its text and when the service received it (epoch milliseconds).
 */
public class ChatMessage implements Serializable {
    @Expose
    @SerializedName("Sender")
    private String sender;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("Time")
    private Long time;
    private final static long serialVersionUID = 5923407316427108613L;

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public Long getTime() {
        return time;
    }

}
