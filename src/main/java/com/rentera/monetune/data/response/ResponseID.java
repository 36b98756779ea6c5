package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the register and purchase calls: the new row's id, or 0 / -1 for a failed register.
 */
public class ResponseID {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
