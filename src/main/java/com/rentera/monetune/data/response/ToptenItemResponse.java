/*
 * Gson maps the JSON key "d" onto toptenItemList. The list is null when the key is missing and
 * empty when the array is empty, so callers need to check for both.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.ToptenItem;

import java.util.List;

public class ToptenItemResponse {

    @SerializedName("d")
    private List<ToptenItem> toptenItemList;

    public ToptenItemResponse() {
    }

    public ToptenItemResponse(List<ToptenItem> toptenItemList) {
        this.toptenItemList = toptenItemList;
    }

    public List<ToptenItem> getToptenItemList() {
        return toptenItemList;
    }

    public void setToptenItemList(List<ToptenItem> toptenItemList) {
        this.toptenItemList = toptenItemList;
    }
}
