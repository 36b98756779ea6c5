/*
 * Gson reads the server answer's "d" array as Song objects; getSongList gives null when "d" is
 * missing.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Song;

import java.util.List;

public class SongResponse {

    @SerializedName("d")
    private List<Song> songList;

    public List<Song> getSongList() {
        return songList;
    }
}
