/*
 * Declares the server's REST endpoints as a Retrofit interface. ApiRetrofit builds the
 * implementation, resolving each relative path against its base URL and converting JSON replies
 * into the response classes. Select endpoints take one filter string as the w query parameter,
 * while item and lookup endpoints take none. The two POST endpoints send form-encoded fields and
 * return a ResponseID.
 */
package com.rentera.monetune.data.network;

import com.rentera.monetune.data.response.AdsResponse;
import com.rentera.monetune.data.response.AlbumResponse;
import com.rentera.monetune.data.response.CategoryResponse;
import com.rentera.monetune.data.response.CityResponse;
import com.rentera.monetune.data.response.MusicStoreResponse;
import com.rentera.monetune.data.response.OperatorResponse;
import com.rentera.monetune.data.response.RecommendItemResponse;
import com.rentera.monetune.data.response.RecommendResponse;
import com.rentera.monetune.data.response.ResponseID;
import com.rentera.monetune.data.response.SingerResponse;
import com.rentera.monetune.data.response.SongItemResponse;
import com.rentera.monetune.data.response.SongResponse;
import com.rentera.monetune.data.response.SongSingerItemResponse;
import com.rentera.monetune.data.response.ToptenItemResponse;
import com.rentera.monetune.data.response.ToptenResponse;
import com.rentera.monetune.data.response.UserResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns an unstarted Call. Nothing is sent until the Call is enqueued or executed,
 * and a Call can run only once.
 */
public interface ApiService {

    @GET("api/ads/select")
    Call<AdsResponse>loadAds(@Query("w")String filter);

    @GET("api/topten/select")
    Call<ToptenResponse>loadTopten(@Query("w")String filter);

    @GET("api/topten_item")
    Call<ToptenItemResponse>loadToptenItem();

    @GET("api/recommend/select")
    Call<RecommendResponse> loadRecommend(@Query("w")String filter);

    @GET("api/recommend_item")
    Call<RecommendItemResponse> loadRecommendItem();

    @GET("api/album/select")
    Call<AlbumResponse> loadAlbums(@Query("w")String filter);

    @GET("api/singer/select")
    Call<SingerResponse> loadSingers(@Query("w")String filter);

    @GET("api/songsinger_item")
    Call<SongSingerItemResponse> loadSongSingerItem();

    @GET("api/mobileoperator")
    Call<OperatorResponse> loadOperator();

    @GET("api/category")
    Call<CategoryResponse> loadCategories();

    /**
     * loadSongs, searchSongs and loadSongsByCategory all hit the same song select path with the
     * same w parameter. Only the filter string the caller builds tells them apart.
     */
    @GET("api/song/select")
    Call<SongResponse> loadSongs(@Query("w")String filter);

    @GET("api/musicstore/select")
    Call<MusicStoreResponse> loadMusicStores(@Query("w")String filter);

    /**
     * Every field is a String, including amount and the dates, so callers format those values
     * before the call.
     */
    @FormUrlEncoded
    @POST("api/purchase/save")
    Call<ResponseID> purchase(@Field("userid")String userid,
                              @Field("songid")String songid,
                              @Field("mobileoperator")String mobileoperator,
                              @Field("amount")String amount,
                              @Field("createddate")String createddate,
                              @Field("updateddate")String updateddate);

    @GET("api/song_item")
    Call<SongItemResponse> loadSongItem();

    @GET("api/song/select")
    Call<SongResponse> searchSongs(@Query("w") String filter);

    /**
     * The credentials go as query parameters of a GET, not in a form body as in signup.
     */
    @GET("api/user/select")
    Call<UserResponse> login(@Query("username") String username, @Query("password") String password);

    /**
     * cityid is the only field that is not a string. ApiRetrofit passes 0 for it in the facebook
     * flows and the caller's value for normal registration.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<ResponseID> signup(@Field("username") String username,
                            @Field("password") String password,
                            @Field("fullname") String fullname,
                            @Field("gender") String gender,
                            @Field("phone") String phone,
                            @Field("email") String email,
                            @Field("cityid") int cityid,
                            @Field("usertype") String usertype,
                            @Field("createddate") String createddate,
                            @Field("updateddate") String updateddate);

    @GET("api/song/select")
    Call<SongResponse> loadSongsByCategory(@Query("w")String filter);

    @GET("api/city")
    Call<CityResponse> loadCities();

}
