/*
 * Gson fills adsList from the answer's "d" array of Ads; getAdsList returns null when "d" is
 * absent.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Ads;

import java.util.List;

public class AdsResponse {

    @SerializedName("d")
    private List<Ads> adsList;

    public List<Ads> getAdsList() {
        return adsList;
    }
}
