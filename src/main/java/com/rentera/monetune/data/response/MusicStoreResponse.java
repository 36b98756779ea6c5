/*
 * Wraps the list of MusicStore records that Gson reads from the JSON key "d". The empty
 * constructor lets Gson build an instance before it sets the field.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.MusicStore;

import java.util.List;

public class MusicStoreResponse {

    @SerializedName("d")
    private List<MusicStore> musicStoreList;

    public MusicStoreResponse() {
    }

    public MusicStoreResponse(List<MusicStore> musicStoreList) {
        this.musicStoreList = musicStoreList;
    }

    public List<MusicStore> getMusicStoreList() {
        return musicStoreList;
    }

    public void setMusicStoreList(List<MusicStore> musicStoreList) {
        this.musicStoreList = musicStoreList;
    }
}
