/*
 * Gson-mapped marketplace offer that carries a registration number, institution id and name,
 * creation date and an acceptance flag. Each JSON key must match its @SerializedName exactly,
 * including case. Lists of these arrive through MarketPlaceOffers and are handed back through
 * MarketPlaceActionListener.acceptOffer.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarketPlaceOffer implements Serializable
{

    @Expose
    @SerializedName("RegNum")
    private String regNum;
    @Expose
    @SerializedName("InstID")
    private Integer instID;
    @Expose
    @SerializedName("Instname")
    private String instname;
    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;
    /**
     * Integer rather than int, so a missing or null JSON value stays null. Unboxing it without a
     * null check throws NullPointerException.
     */
    @Expose
    @SerializedName("isaccepted")
    private Integer isaccepted;
    private final static long serialVersionUID = 8362341595226811324L;

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public Integer getInstID() {
        return instID;
    }

    public void setInstID(Integer instID) {
        this.instID = instID;
    }

    public String getInstname() {
        return instname;
    }

    public void setInstname(String instname) {
        this.instname = instname;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Integer getIsaccepted() {
        return isaccepted;
    }

    public void setIsaccepted(Integer isaccepted) {
        this.isaccepted = isaccepted;
    }

}
