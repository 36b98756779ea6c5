/*
 * Refreshes cached catalogue data through the Tune4uModel singleton: it calls initDataLoaded, then
 * loads each data set. Being class-synchronized, calls from the job and intent-service paths enter
 * it one at a time.
 */
package com.rentera.monetune.sync;

import android.content.Context;

import com.rentera.monetune.data.models.Tune4uModel;

public class Tune4uSyncTask {
    synchronized public static void syncTune4u(Context context){
        Tune4uModel.getInstance().initDataLoaded();
        Tune4uModel.getInstance().loadAlbum();
        Tune4uModel.getInstance().loadSinger();
        Tune4uModel.getInstance().loadRecommendSongs();
        Tune4uModel.getInstance().loadToptenSongs();
        Tune4uModel.getInstance().loadMusicStore();
    }
}
