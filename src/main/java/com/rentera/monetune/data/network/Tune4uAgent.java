/*
 * Lists the server operations ApiRetrofit implements. Every method returns void and delivers its
 * result only through EventBus events, so callers depend on this interface and subscribe, instead
 * of waiting for a value.
 */
package com.rentera.monetune.data.network;

public interface Tune4uAgent {

    void loadSongs();

    void loadAlbums();

    void loadCategory();

    void loadOperator();

    void loadSongItem();
    void loadCity();

    void loadSinger();

    void loadSongSingerItem();

    /******** User ************/
    void login(String username, String password);

    void sendUserInfo(String username, String password, String fullname, String gender, String email);

    /**
     * Parameter names differ from ApiRetrofit's override, but the order is the same: username,
     * password, full name, gender, phone, email.
     */
    void checkFacebookUser(String user, String pass, String name, String gender, String phone, String email);

    void signup(String username, String password, String fullname, String gender, String phone, String email, int cityid);

    /*********** Recommend **********/
    void loadRecommend();
    void loadRecommendItem();

    /*******Topten ************/
    void loadTopten();
    void loadToptenItem();

    void loadMusicStore();
}
