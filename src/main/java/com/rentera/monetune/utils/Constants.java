/*
 * Shared constant values: four numeric codes, string keys, server addresses and loader ids.
 */
package com.rentera.monetune.utils;

public class Constants {
    /**
     * Numeric codes 1 to 4, each value distinct.
     */
    public static final int SHAN = 1;
    public static final int MYANMAR = 2;
    public static final int MON = 3;
    public static final int RAKHINE = 4;
    /**
     * Each key's value is its name lowercased with underscores removed; for example
     * RETYPE_PASSWORD is "retypepassword".
     */
    public static final String USERNAME = "username";
    public static final String FULLNAME = "fullname";
    public static final String PASSWORD = "password";
    public static final String RETYPE_PASSWORD = "retypepassword";
    public static final String MOBILEOPERATOR = "mobileoperator";
    public static final String PHONE = "phone";
    public static final String GENDER = "gender";
    public static final String EMAIL = "email";
    public static final String CITYID = "cityid";
    public static final String CREATED_DATE = "createddate";
    public static final String UPDATED_DATE = "updateddate";
    public static final String USERTYPE = "usertype";
    public static final String SONGID = "songid";

    public static final String AMOUNT = "amount";

    public static final String BASE_URL_OFFLINE ="http://192.168.0.144:3000";
    /**
     * BASE_URL_ONLINE is the fallback when the property is unset. BASE_URL is read once at class
     * initialization, so setting the property later has no effect; AdsSliderHelper builds image
     * URLs from it.
     */
    public static final String BASE_URL_ONLINE ="http://203.0.113.10:4000";
    // The API server the app talks to; the system property monetune.api.url points it elsewhere.
    public static final String BASE_URL = System.getProperty("monetune.api.url", BASE_URL_ONLINE);
    public static final String USERID = "userid";
    /**
     * Loader ids run from 1 to 10 and must stay distinct, since two loaders sharing an id in one
     * LoaderManager are treated as the same loader.
     */
    public static final int LOGIN_ACTIVITY_LOADER = 1;
    public static final int SONG_LIST_LOADER = 2;
    public static final int SINGER_LIST_LOADER = 3;
    public static final int ALBUM_LIST_LOADER = 4;
    public static final int RECOMMEND_LIST_LOADER = 5 ;
    public static final int TOPTEN_LIST_LOADER = 6;
    public static final int SONG_SINGER_LIST_LOADER = 7;
    public static final int ALBUM_INFO_LOADER = 8;
    public static final int SONG_ALBUM_LIST_LOADER = 9;
    public static final int MUSIC_STORE_LIST_LOADER = 10;
}
