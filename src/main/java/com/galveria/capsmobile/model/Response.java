/*
 * Gson-mapped outcome of a server call: a message text and a numeric result code. Each field is
 * null when its key is missing.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable {

    @Expose
    @SerializedName("OperationMessage")
    private String operationMessage;
    /**
     * Compare this with equals or after unboxing. Using == on two Integer objects compares
     * identity, which only matches for values in the cached range.
     */
    @Expose
    @SerializedName("OperationResult")
    private Integer operationResult;
    private final static long serialVersionUID = -5316416050979784310L;

    public String getOperationMessage() {
        return operationMessage;
    }

    public void setOperationMessage(String operationMessage) {
        this.operationMessage = operationMessage;
    }

    public Integer getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(Integer operationResult) {
        this.operationResult = operationResult;
    }

}
