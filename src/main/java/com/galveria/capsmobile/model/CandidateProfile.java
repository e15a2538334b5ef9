package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The candidate's profile: the candidate row (Table), the exam results (Table2) and the
 * institution and course choices (Table3). Each list is null when its key is absent.
 */
public class CandidateProfile implements Serializable {

    @Expose
    @SerializedName("Table")
    private List<Table> table = null;
    @Expose
    @SerializedName("Table2")
    private List<Table2> table2 = null;
    @Expose
    @SerializedName("Table3")
    private List<Table3> table3 = null;
    private final static long serialVersionUID = 2211880537212478342L;

    public List<Table> getTable() {
        return table;
    }

    public List<Table2> getTable2() {
        return table2;
    }

    public List<Table3> getTable3() {
        return table3;
    }

}
