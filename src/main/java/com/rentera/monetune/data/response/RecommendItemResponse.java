/*
 * Gson parses the server answer's "d" array into RecommendItem objects; getRecommendItemList gives
 * null when the answer has no "d" key.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.RecommendItem;

import java.util.List;

public class RecommendItemResponse {

    @SerializedName("d")
    private List<RecommendItem> recommendItemList;

    public List<RecommendItem> getRecommendItemList() {
        return recommendItemList;
    }
}
