/*
 * Gson wrapper that maps the JSON key "candidateprofile" to one CandidateProfile. If the key is
 * absent the field stays null, so callers should check the getter's result before using it.
 */
package com.galveria.capsmobile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CandidateProfiles implements Serializable
{

    @Expose
    @SerializedName("candidateprofile")
    private CandidateProfile candidateprofile;
    private final static long serialVersionUID = 384991416596119471L;

    public CandidateProfile getCandidateprofile() {
        return candidateprofile;
    }

    public void setCandidateprofile(CandidateProfile candidateprofile) {
        this.candidateprofile = candidateprofile;
    }

}
