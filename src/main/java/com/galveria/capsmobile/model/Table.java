/*
 * Gson-mapped record that holds a candidate's registration and personal details, subject choices,
 * scores, institution and course fields, and admission status. Gson fills each field by matching
 * its @SerializedName key exactly and case-sensitively, so the mixed casing of the keys must be
 * kept as written. A field stays null when its key is absent, because every field uses a wrapper
 * type or Object. The accessors only read and write the fields, and their names follow the JSON
 * keys, not the Java field names.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Table implements Serializable {

    /**
     * Keys such as "RG_SEX", "rg_num" and "Co_Code" are matched exactly as written. A payload that
     * uses different casing leaves the field null and raises no error.
     */
    @Expose
    @SerializedName("RG_SEX")
    private String rGSEX;
    @Expose
    @SerializedName("Co_Code")
    private String coCode;
    /**
     * A Double keeps a fractional score such as 54.5 as sent. The field is null when the key is
     * missing.
     */
    @Expose
    @SerializedName("PUTME")
    private Double pUTME;
    @Expose
    @SerializedName("rg_num")
    private String rgNum;
    @Expose
    @SerializedName("InstName1")
    private String instName1;
    @Expose
    @SerializedName("Subject1")
    private String subject1;
    /**
     * This key starts with a lowercase s, unlike "Subject1" and "Subject3". A payload that sends
     * "Subject2" leaves this field null.
     */
    @Expose
    @SerializedName("subject2")
    private String subject2;
    @Expose
    @SerializedName("Subject3")
    private String subject3;
    @Expose
    @SerializedName("RG_CANDNAME")
    private String rGCANDNAME;
    @Expose
    @SerializedName("State_Name")
    private String stateName;
    @Expose
    @SerializedName("co_name")
    private String coName;
    /**
     * Stored as a String, while the offer classes use an Integer "InstID". "InstId", "Instname"
     * and "InstName1" are three separate keys with three separate fields.
     */
    @Expose
    @SerializedName("InstId")
    private String instid;
    /**
     * The date of birth comes as three separate Integers for day, month and year, for example 5, 3
     * and 2001. Any one of them can be null on its own, so check each before building a date.
     */
    @Expose
    @SerializedName("RG_DAYDOB")
    private Integer rGDAYDOB;
    @Expose
    @SerializedName("RG_MTHDOB")
    private Integer rGMTHDOB;
    @Expose
    @SerializedName("RG_YRDOB")
    private Integer rGYRDOB;
    @Expose
    @SerializedName("rg_aggregate")
    private Integer rgAggregate;
    @Expose
    @SerializedName("Instname")
    private String instname;
    @Expose
    @SerializedName("admissioncode")
    private String admissioncode;
    @Expose
    @SerializedName("admissionStatus")
    private String admissionStatus;
    /**
     * Gson fills these Object fields according to the JSON value type. A string becomes a String,
     * a number becomes a Double, and an object becomes a map. A JSON null stays null, so check for
     * null and use instanceof before casting or calling toString.
     */
    @Expose
    @SerializedName("AdmittedInstName")
    private Object admittedInstName;
    @Expose
    @SerializedName("AdmittedCourseCode")
    private Object admittedCourseCode;
    @Expose
    @SerializedName("AdmittedCourseName")
    private Object admittedCourseName;
    @Expose
    @SerializedName("AdmissionCategory")
    private Object admissionCategory;
    @Expose
    @SerializedName("DateAdmitted")
    private Object dateAdmitted;
    @Expose
    @SerializedName("DateRecommended")
    private Object dateRecommended;
    @Expose
    @SerializedName("DateApproved")
    private Object dateApproved;
    @Expose
    @SerializedName("DateAccepted")
    private Object dateAccepted;

    /**
     * Java serialization checks this value when reading back a serialized Table. Changing it makes
     * earlier serialized instances fail to deserialize.
     */
    private final static long serialVersionUID = -7722742598655277156L;

    public String getRgNum() {
        return rgNum;
    }

    public void setRgNum(String rgNum) {
        this.rgNum = rgNum;
    }

    public String getRGCANDNAME() {
        return rGCANDNAME;
    }

    public void setRGCANDNAME(String rGCANDNAME) {
        this.rGCANDNAME = rGCANDNAME;
    }

    public String getRGSEX() {
        return rGSEX;
    }

    public void setRGSEX(String rGSEX) {
        this.rGSEX = rGSEX;
    }

    public Integer getRGDAYDOB() {
        return rGDAYDOB;
    }

    public void setRGDAYDOB(Integer rGDAYDOB) {
        this.rGDAYDOB = rGDAYDOB;
    }

    public Integer getRGMTHDOB() {
        return rGMTHDOB;
    }

    public void setRGMTHDOB(Integer rGMTHDOB) {
        this.rGMTHDOB = rGMTHDOB;
    }

    public Integer getRGYRDOB() {
        return rGYRDOB;
    }

    public void setRGYRDOB(Integer rGYRDOB) {
        this.rGYRDOB = rGYRDOB;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public Integer getRgAggregate() {
        return rgAggregate;
    }

    public void setRgAggregate(Integer rgAggregate) {
        this.rgAggregate = rgAggregate;
    }

    public String getCoName() {
        return coName;
    }

    public void setCoName(String coName) {
        this.coName = coName;
    }

    public String getInstname() {
        return instname;
    }

    public void setInstname(String instname) {
        this.instname = instname;
    }

    public void setInstId(String instId)
    {
        this.instid = instId;
    }

    public String getInstId()
    {
        return  instid;
    }

    /**
     * Returns the raw Object described above, which may be null or a type other than String.
     */
    public Object getAdmittedCourseName() {
        return admittedCourseName;
    }

    public void setAdmittedCourseName(Object admittedCourseName) {
        this.admittedCourseName = admittedCourseName;
    }

    public Object getAdmittedCourseCode() {
        return admittedCourseCode;
    }

    public void setAdmittedCourseCode(Object admittedCourseCode) {
        this.admittedCourseCode = admittedCourseCode;
    }

    public Object getAdmittedInstName() {
        return admittedInstName;
    }

    public void setAdmittedInstName(Object admittedInstName) {
        this.admittedInstName = admittedInstName;
    }

    public String getAdmissionStatus() {
        return admissionStatus;
    }

    public void setAdmissionStatus(String admissionStatus) {
        this.admissionStatus = admissionStatus;
    }

    public String getAdmissioncode() {
        return admissioncode;
    }

    public void setAdmissioncode(String admissioncode) {
        this.admissioncode = admissioncode;
    }

    public String getSubject1() {
        return subject1;
    }

    public void setSubject1(String subject1) {
        this.subject1 = subject1;
    }

    public String getSubject2() {
        return subject2;
    }

    public void setSubject2(String subject2) {
        this.subject2 = subject2;
    }

    public String getSubject3() {
        return subject3;
    }

    public void setSubject3(String subject3) {
        this.subject3 = subject3;
    }

    public String getInstName1() {
        return instName1;
    }

    public void setInstName1(String instName1) {
        this.instName1 = instName1;
    }

    public String getCoCode() {
        return coCode;
    }

    public void setCoCode(String coCode) {
        this.coCode = coCode;
    }

    /**
     * Unboxing a null score to double throws NullPointerException.
     */
    public Double getPUTME() {
        return pUTME;
    }

    public void setPUTME(Double pUTME) {
        this.pUTME = pUTME;
    }

    public Object getAdmissionCategory() {
        return admissionCategory;
    }

    public void setAdmissionCategory(Object admissionCategory) {
        this.admissionCategory = admissionCategory;
    }

    public Object getDateAdmitted() {
        return dateAdmitted;
    }

    public void setDateAdmitted(Object dateAdmitted) {
        this.dateAdmitted = dateAdmitted;
    }

    public Object getDateRecommended() {
        return dateRecommended;
    }

    public void setDateRecommended(Object dateRecommended) {
        this.dateRecommended = dateRecommended;
    }

    public Object getDateApproved() {
        return dateApproved;
    }

    public void setDateApproved(Object dateApproved) {
        this.dateApproved = dateApproved;
    }

    public Object getDateAccepted() {
        return dateAccepted;
    }

    public void setDateAccepted(Object dateAccepted) {
        this.dateAccepted = dateAccepted;
    }
}
