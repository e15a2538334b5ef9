/*
 * Gson-mapped exam result row that holds a registration number, subject, grade, exam series,
 * number, type and year, plus a creation date. All fields except the year are Strings, and each
 * stays null when its key is missing. Its accessors only read and write the fields.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Table2 implements Serializable {
    @Expose
    @SerializedName("RegNum")
    private String regNum;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("Grade")
    private String grade;
    /**
     * "ExamSeries" and "ExamNumber" are separate keys with separate fields.
     */
    @Expose
    @SerializedName("ExamSeries")
    private String examSeries;
    /**
     * The year is the only numeric field here. It arrives as an Integer that can be null, so
     * unboxing it needs a null check.
     */
    @Expose
    @SerializedName("ExamYear")
    private Integer examYear;
    @Expose
    @SerializedName("ExamType")
    private String examType;
    @Expose
    @SerializedName("ExamNumber")
    private String examNumber;
    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;
    /**
     * Java serialization uses this value to recognise stored instances. Changing it makes earlier
     * serialized instances fail to load.
     */
    private final static long serialVersionUID = 663590298524384792L;

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getExamSeries() {
        return examSeries;
    }

    public void setExamSeries(String examSeries) {
        this.examSeries = examSeries;
    }

    public Integer getExamYear() {
        return examYear;
    }

    public void setExamYear(Integer examYear) {
        this.examYear = examYear;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamNumber() {
        return examNumber;
    }

    public void setExamNumber(String examNumber) {
        this.examNumber = examNumber;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

}
