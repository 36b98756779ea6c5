/*
 * Gson reads the server answer's "d" array into Album objects; getAlbumList gives null if the
 * answer lacks "d".
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Album;

import java.util.List;

public class AlbumResponse {

    @SerializedName("d")
    private List<Album> albumList;

    public List<Album> getAlbumList() {
        return albumList;
    }
}
