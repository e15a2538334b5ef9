/*
 * Gson-mapped change-of-programme offer that holds the registration number, institution id and
 * name, old and new programme, session and change id, and acceptance and contact status. It also
 * holds creation and acceptance dates and the field "CreatedBy". Lists of these arrive through
 * TransferOffers and are handed back through TransferActionListener.acceptOffer. The getters and
 * setters only read and write the fields.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransferOffer implements Serializable
{

    @Expose
    @SerializedName("RegNum")
    private String regNum;
    @Expose
    @SerializedName("InstID")
    private Integer instID;
    /**
     * The keys "InstName" and "IsAccepted" differ in case from "Instname" and "isaccepted" in
     * MarketPlaceOffer. The two classes therefore cannot read each other's JSON for these fields.
     */
    @Expose
    @SerializedName("InstName")
    private String instname;
    /**
     * This is an Integer flag that stays null when the key is missing, so check it before
     * unboxing.
     */
    @Expose
    @SerializedName("IsAccepted")
    private Integer isaccepted;
    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;
    /**
     * Like the other Integer ids here, this is null when absent.
     */
    @Expose
    @SerializedName("SessionID")
    private Integer sessionID;
    @Expose
    @SerializedName("NewProgram")
    private String newProgram;
    @Expose
    @SerializedName("OldProgram")
    private String oldProgram;
    @Expose
    @SerializedName("DateAccepted")
    private String dateAccepted;
    @Expose
    @SerializedName("CreatedBy")
    private String createdBy;
    @Expose
    @SerializedName("ChangeofprogramID")
    private Integer changeofprogramID;
    /**
     * Unlike the Integer "IsAccepted" flag, this one is held as a String and should be compared as
     * text.
     */
    @Expose
    @SerializedName("IsContacted")
    private String isContacted;
    /**
     * This equals MarketPlaceOffer's value, which is harmless because serialization checks the
     * value per class. Changing it breaks reading instances that were already serialized.
     */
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

    public String getNewProgram() {
        return newProgram;
    }

    public void setNewProgram(String newProgram) {
        this.newProgram = newProgram;
    }

    public String getOldProgram() {
        return oldProgram;
    }

    public void setOldProgram(String oldProgram) {
        this.oldProgram = oldProgram;
    }

    public String getDateAccepted() {
        return dateAccepted;
    }

    public void setDateAccepted(String dateAccepted) {
        this.dateAccepted = dateAccepted;
    }

    public Integer getSessionID() {
        return sessionID;
    }

    public void setSessionID(Integer sessionID) {
        this.sessionID = sessionID;
    }

    public Integer getChangeofprogramID() {
        return changeofprogramID;
    }

    public void setChangeofprogramID(Integer changeofprogramID) {
        this.changeofprogramID = changeofprogramID;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getIsContacted() {
        return isContacted;
    }

    public void setIsContacted(String isContacted) {
        this.isContacted = isContacted;
    }

}
