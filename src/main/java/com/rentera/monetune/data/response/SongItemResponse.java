/*
 * Gson target for a reply whose "d" key holds a JSON array of SongItem objects. A reply without
 * that key leaves the list null.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.SongItem;

import java.util.List;

public class SongItemResponse {

    @SerializedName("d")
    private List<SongItem> songItemList;

    public SongItemResponse() {
    }

    public SongItemResponse(List<SongItem> songItemList) {
        this.songItemList = songItemList;
    }

    public List<SongItem> getSongItemList() {
        return songItemList;
    }

    public void setSongItemList(List<SongItem> songItemList) {
        this.songItemList = songItemList;
    }
}
