/*
 * Keeps a single model that starts remote loads through ApiRetrofit and saves loaded data locally.
 * Each load method starts one or more ApiRetrofit requests. The subscriber methods expect the
 * loaded lists to arrive as DataEvent posts on the default EventBus, and each passes its list
 * unchanged to the matching value class's static save method. The instance registers itself on the
 * bus when it is built, so getInstance must have been called before those events are posted for
 * them to be saved here.
 */
package com.rentera.monetune.data.models;

import com.rentera.monetune.data.network.ApiRetrofit;
import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.data.vos.Category;
import com.rentera.monetune.data.vos.City;
import com.rentera.monetune.data.vos.MusicStore;
import com.rentera.monetune.data.vos.Operator;
import com.rentera.monetune.data.vos.Recommend;
import com.rentera.monetune.data.vos.RecommendItem;
import com.rentera.monetune.data.vos.Singer;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.data.vos.SongItem;
import com.rentera.monetune.data.vos.SongSingerItem;
import com.rentera.monetune.data.vos.Topten;
import com.rentera.monetune.data.vos.ToptenItem;
import com.rentera.monetune.events.DataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tune4uModel {
    /**
     * Created by the first getInstance call and reused after that; it is the only state the class
     * holds.
     */
    private static Tune4uModel objInstance;
    private Tune4uModel(){
        // The isRegistered check matters because EventBus throws if the same subscriber object is
        // registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    public static Tune4uModel getInstance(){
        if(objInstance == null){
            objInstance = new Tune4uModel();
        }
        return objInstance;
    }
    public void initDataLoaded(){
        ApiRetrofit.getInstance().initDataLoad();
    }
    public void loadCity(){
        ApiRetrofit.getInstance().loadCity();
    }
    /**
     * Songs are requested together with albums. The two requests are independent, and each result
     * is saved by its own handler below.
     */
    public void loadAlbum(){
        ApiRetrofit.getInstance().loadAlbums();
        ApiRetrofit.getInstance().loadSongs();
    }

    public void loadSinger() {
        ApiRetrofit.getInstance().loadSinger();
    }

    public void loadSong() {
        ApiRetrofit.getInstance().loadSongs();
    }

    /**
     * As with albums, songs are requested alongside recommendations, so the saved recommendation
     * data can be paired with saved songs.
     */
    public void loadRecommendSongs() {
        ApiRetrofit.getInstance().loadRecommend();
        ApiRetrofit.getInstance().loadSongs();
    }

    public void loadToptenSongs() {
        ApiRetrofit.getInstance().loadTopten();
        ApiRetrofit.getInstance().loadSongs();
    }

    public void loadMusicStore() {
        ApiRetrofit.getInstance().loadMusicStore();
    }

    /**
     * With BACKGROUND mode, an event posted from the main thread is delivered on EventBus's
     * background thread, and one posted from another thread is handled on that thread. Either way,
     * the save does not run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAlbumDataSaved(DataEvent.OnAlbumDataLoadedEvent event){
        Album.saveAlbum(event.getAlbumList());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSongDataSaved(DataEvent.OnSongDataLoadedEvent event){
        Song.saveSong(event.getSongList());
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCategoryDataSaved(DataEvent.OnCategoryDataLoadedEvent event){
        Category.saveCategory(event.getCategoryList());
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onOperatorDataSaved(DataEvent.OnOperatorDataLoadedEvent event){
        Operator.saveOperator(event.getOperatorList());
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSongItemDataSaved(DataEvent.OnSongItemDataLoadedEvent event){
        SongItem.saveSongItem(event.getSongItemList());
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSongSingerItemDataSaved(DataEvent.OnSongSingerItemDataLoadedEvent event){
        SongSingerItem.saveSongSingerItem(event.getSongSingerItemList());
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSingerDataSaved(DataEvent.OnSingerDataLoadedEvent event){
        Singer.saveSingers(event.getSingerList());
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCityDataSaved(DataEvent.OnCityDataLoadedEvent event){
        City.saveCity(event.getCityList());
    }
    /**
     * Priority 1 makes this handler run before any priority-0 subscribers of the same event type,
     * which is the default.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 1)
    public void onRecommendDataSaved(DataEvent.OnRecommendDataLoadedEvent event){
        Recommend.saveRecommend(event.getRecommendList());
    }
    /**
     * Also priority 1, so recommend item lists are saved ahead of other default-priority handlers
     * of this event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 1)
    public void onRecommendItemDataSaved(DataEvent.OnRecommendItemDataLoadedEvent event){
        RecommendItem.saveRecommendItem(event.getRecommendItemList());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onToptenDataSaved(DataEvent.OnToptenDataLoadedEvent event) {
        Topten.saveTopten(event.getToptenList());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onToptenItemDataSaved(DataEvent.OnToptenItemDataLoadedEvent event) {
        ToptenItem.saveToptenItem(event.getToptenItemList());
    }

    /**
     * Music store lists follow the same path as the others: the list is taken from the event and
     * handed straight to the static save.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicStoreDataSaved(DataEvent.OnMusicStoreDataLoadedEvent event) {
        MusicStore.saveMusicStore(event.getMusicStoreList());
    }
}
