/*
 * Holds the SongSingerItem list that Gson reads from key "d". The getter returns the stored list
 * itself, so changes made through it also change this object.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.SongSingerItem;

import java.util.List;

public class SongSingerItemResponse {

    @SerializedName("d")
    private List<SongSingerItem> songSingerItemList;

    public SongSingerItemResponse() {
    }

    public SongSingerItemResponse(List<SongSingerItem> songSingerItemList) {
        this.songSingerItemList = songSingerItemList;
    }

    public List<SongSingerItem> getSongSingerItemList() {
        return songSingerItemList;
    }

    public void setSongSingerItemList(List<SongSingerItem> songSingerItemList) {
        this.songSingerItemList = songSingerItemList;
    }
}
