/*
 * Gson wrapper that reads the "authenticatecandidate" array into a list of Response. The list is
 * null rather than empty when that key is missing from the JSON.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseAuthenticateCandidate implements Serializable {
    @Expose
    @SerializedName("authenticatecandidate")
    private List<Response> authenticatecandidate = null;

    private final static long serialVersionUID = 8737656998572118589L;

    public List<Response> getAuthenticatecandidate () {
        return authenticatecandidate;
    }

    public void setAuthenticatecandidate(List<Response> response) {
        this.authenticatecandidate = response;
    }
}
