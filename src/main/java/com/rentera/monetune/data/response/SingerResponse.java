/*
 * Gson maps the answer's "d" array into Singer objects; getSingerList returns null if the answer
 * holds no "d".
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Singer;

import java.util.List;

public class SingerResponse {

    @SerializedName("d")
    private List<Singer> singerList;

    public List<Singer> getSingerList() {
        return singerList;
    }
}
