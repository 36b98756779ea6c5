/*
 * Holds the "d" array of a server answer as Recommend objects read by Gson; null when that key is
 * absent.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Recommend;

import java.util.List;

public class RecommendResponse {

    @SerializedName("d")
    private List<Recommend> recommendList;

    public List<Recommend> getRecommendList() {
        return recommendList;
    }
}
