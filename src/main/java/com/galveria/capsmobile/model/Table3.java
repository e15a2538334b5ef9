/*
 * Holds one Table3 row of the candidate profile as eight strings, which Gson fills from the keys
 * InstName1 to InstName4 and CoName1 to CoName4. Any key the response lacks stays null.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The candidate's four choices, each an institution and a course.
 */
public class Table3 implements Serializable {
    /**
     * InstNameN pairs with CoNameN for the same N, so choice 2 is instName2 with coName2.
     */
    @Expose
    @SerializedName("InstName1")
    private String instName1;
    @Expose
    @SerializedName("CoName1")
    private String coName1;
    @Expose
    @SerializedName("InstName2")
    private String instName2;
    @Expose
    @SerializedName("CoName2")
    private String coName2;
    @Expose
    @SerializedName("InstName3")
    private String instName3;
    @Expose
    @SerializedName("CoName3")
    private String coName3;
    @Expose
    @SerializedName("InstName4")
    private String instName4;
    @Expose
    @SerializedName("CoName4")
    private String coName4;
    private final static long serialVersionUID = -3165129817419556391L;

    public String getInstName1() {
        return instName1;
    }

    public String getCoName1() {
        return coName1;
    }

    public String getInstName2() {
        return instName2;
    }

    public String getCoName2() {
        return coName2;
    }

    public String getInstName3() {
        return instName3;
    }

    public String getCoName3() {
        return coName3;
    }

    public String getInstName4() {
        return instName4;
    }

    public String getCoName4() {
        return coName4;
    }

}
