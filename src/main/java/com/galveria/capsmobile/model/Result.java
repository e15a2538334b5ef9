/*
 * Plain holder for one subject, grade, exam number, year and type. Its fields are public, mutable
 * Strings, and it has no Gson annotations.
 */
package com.galveria.capsmobile.model;

public class Result {
    public String subject, grade, examnumber, year, type;
    public Result(String subject, String grade, String examnumber, String year, String type){
        this.subject = subject;
        this.grade = grade;
        this.examnumber=examnumber;
        this.year = year;
        this.type = type;
    }
}
