/*
 * Wraps the Topten list that Gson reads from key "d". The second constructor fills the list
 * directly, without any JSON.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Topten;

import java.util.List;

public class ToptenResponse {

    @SerializedName("d")
    private List<Topten> toptenList;

    public ToptenResponse() {
    }

    public ToptenResponse(List<Topten> toptenList) {
        this.toptenList = toptenList;
    }

    public List<Topten> getToptenList() {
        return toptenList;
    }

    public void setToptenList(List<Topten> toptenList) {
        this.toptenList = toptenList;
    }
}
