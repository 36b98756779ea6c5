/*
 * Fetches catalogue and user data from the REST server through one lazily created Retrofit
 * service, and reports each outcome as an EventBus post instead of a return value. initDataLoad
 * starts a chain where each successful, non-empty reply triggers the next request: albums,
 * categories, operators, song items, cities, singers, then song-singer items. Recommend and topten
 * each run a separate two-step chain. In these chains, an error status, a transport failure or an
 * empty list posts an error or no-data event and ends the chain. Login, signup and the two
 * facebook flows turn the server's numeric id reply into user events.
 */
package com.rentera.monetune.data.network;

import android.util.Log;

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
import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.data.vos.Category;
import com.rentera.monetune.data.vos.City;
import com.rentera.monetune.data.vos.Operator;
import com.rentera.monetune.data.vos.Recommend;
import com.rentera.monetune.data.vos.RecommendItem;
import com.rentera.monetune.data.vos.Singer;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.data.vos.SongItem;
import com.rentera.monetune.data.vos.SongSingerItem;
import com.rentera.monetune.data.vos.Topten;
import com.rentera.monetune.data.vos.ToptenItem;
import com.rentera.monetune.data.vos.User;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.events.UserEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers never receive data directly: they subscribe to DataEvent and UserEvent types. Every
 * request is enqueued, so each public method returns at once and its result arrives later from
 * Retrofit's callback.
 */
public class ApiRetrofit implements Tune4uAgent {

    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static ApiRetrofit objInstance;

    // posted when the server answers a request with an error status
    private static final String SERVER_ERROR = "Server error! Please try again.";

    /**
     * Retrofit-generated implementation built once in the constructor. Every load and user method
     * sends its request through it.
     */
    private ApiService mService;

    /**
     * Private, so instances come only from getInstance. Relative paths in ApiService resolve
     * against Constants.BASE_URL, and the Gson converter turns each JSON body into the matching
     * response class.
     */
    private ApiRetrofit() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mService = retrofit.create(ApiService.class);
    }

    /**
     * Builds the instance, and with it the Retrofit service, on the first call. Every later call
     * returns that same object, so all callers share one mService.
     */
    public static ApiRetrofit getInstance() {
        if (objInstance == null) {
            objInstance = new ApiRetrofit();
        }
        return objInstance;
    }

    /**
     * Hands out the raw service for ApiService calls this class does not wrap, such as purchase,
     * searchSongs, loadAds and loadSongsByCategory. Results of those calls are not turned into
     * events here; the caller handles its own Call.
     */
    public ApiService getmService() {
        return mService;
    }

    /**
     * Requests only albums directly; the other six lists follow through the callbacks, one request
     * at a time, each only after the previous one returned a non-empty list. For example, an empty
     * city list posts OnNoDataEvent, and neither singers nor song-singer items are requested.
     */
    public void initDataLoad() {
        loadAlbums();
    }

    @Override
    public void loadSongs() {

        // Sends the filter string as query parameter w of the song select endpoint. Nothing
        // follows songs, and initDataLoad never calls this, so it runs only when a caller asks for
        // it.
        Call<SongResponse> call = mService.loadSongs("song.categoryid=3");
        call.enqueue(new Callback<SongResponse>() {
            @Override
            public void onResponse(Call<SongResponse> call, Response<SongResponse> response) {
                // A non-2xx status posts the shared server error and returns before body() is
                // read.
                if (!response.isSuccessful()) {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                    return;
                }
                List<Song> songList = response.body().getSongList();
                Log.i("songlist >>> ", "" + songList.size());
                // Song.clearSong() runs only for a non-empty list, and before the loaded event is
                // posted. An empty list instead posts OnNoDataEvent and skips the clear.
                if(songList.size() > 0) {
                    Song.clearSong();
                    EventBus.getDefault().post(new DataEvent.OnSongDataLoadedEvent(songList));
                } else {
                    EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Songs is not avaliable in this time!"));
                }
            }

            @Override
            public void onFailure(Call<SongResponse> call, Throwable t) {
                // Retrofit calls onFailure when the server cannot be reached and also when the
                // reply cannot be read or converted, so both cases reach subscribers as the same
                // internet message. The throwable is only logged.
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }

    /**
     * Load Album list from server.
     */
    @Override
    public void loadAlbums() {

        // First step of the initDataLoad chain. It sends the same w filter string as loadSongs,
        // loadSinger, loadRecommend, loadTopten and loadMusicStore.
        Call<AlbumResponse> call = mService.loadAlbums("categoryid=3");
        call.enqueue(new Callback<AlbumResponse>() {
            @Override
            public void onResponse(Call<AlbumResponse> call, Response<AlbumResponse> response) {

                AlbumResponse albumResponse = null;

                if (response.isSuccessful()) {
                    albumResponse = response.body();
                    List<Album> albumList = albumResponse.getAlbumList();

                    // Only a non-empty album list moves the chain on. Clear, post and the next
                    // request run in that order, so the album event is posted before the category
                    // request is enqueued.
                    if (albumList.size() > 0) {

                        Log.i("albumlist ===> ", "" + albumList.size());

                        Album.clearAlbum();

                        EventBus.getDefault().post(new DataEvent.OnAlbumDataLoadedEvent(albumList));

                        //load category list after loading album list.
                        loadCategory();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Album is not avaliable in this time!"));
                    }

                } else {
                    // An error status stops the chain here, so no categories, operators, song
                    // items, cities, singers or song-singer items are requested after it.
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AlbumResponse> call, Throwable t) {
                // A transport failure ends the chain after albums in the same way.
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }

    /**
     * Load Category from server.
     */
    @Override
    public void loadCategory() {

        // Second step, called from loadAlbums on success. It is also public through Tune4uAgent,
        // and a direct call runs the rest of the chain from categories onward, without albums.
        Call<CategoryResponse> call = mService.loadCategories();
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {

                CategoryResponse categoryResponse = null;

                if (response.isSuccessful()) {
                    categoryResponse = response.body();
                    List<Category> categoryList = categoryResponse.getCategoryList();

                    // Same shape as albums: Category.clearCategory() runs only for a non-empty
                    // list, then the event is posted, then operators are requested.
                    if (categoryList.size() > 0) {

                        Log.i("cataegory ===> ", "" + categoryList.size());

                        Category.clearCategory();

                        EventBus.getDefault().post(new DataEvent.OnCategoryDataLoadedEvent(categoryList));

                        //load operator after loading category.
                        loadOperator();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Category is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }

    /**
     * Load Operator from server.
     */
    @Override
    public void loadOperator() {

        // Third step. The operator endpoint takes no filter, unlike the album and singer requests.
        Call<OperatorResponse> call = mService.loadOperator();
        call.enqueue(new Callback<OperatorResponse>() {
            @Override
            public void onResponse(Call<OperatorResponse> call, Response<OperatorResponse> response) {

                OperatorResponse operatorResponse = null;

                if (response.isSuccessful()) {
                    operatorResponse = response.body();
                    List<Operator> operatorList = operatorResponse.getOperatorList();

                    // A non-empty operator list leads to song items; an empty one ends the chain
                    // with OnNoDataEvent.
                    if (operatorList.size() > 0) {

                        Log.i("operatorlist ===> ", "" + operatorList.size());

                        Operator.clearOperator();

                        EventBus.getDefault().post(new DataEvent.OnOperatorDataLoadedEvent(operatorList));

                        //load song item after loading operator.
                        loadSongItem();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Operator is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<OperatorResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }

    /**
     * Load SongItem list from server.
     */
    @Override
    public void loadSongItem() {

        // Fourth step, also without a filter; success leads to the city request.
        Call<SongItemResponse> call = mService.loadSongItem();
        call.enqueue(new Callback<SongItemResponse>() {
            @Override
            public void onResponse(Call<SongItemResponse> call, Response<SongItemResponse> response) {

                SongItemResponse songItemResponse = null;

                if (response.isSuccessful()) {
                    songItemResponse = response.body();
                    List<SongItem> songItemList = songItemResponse.getSongItemList();

                    // SongItem.clearSongItem() runs before the post, and only when at least one
                    // item came back.
                    if (songItemList.size() > 0) {

                        Log.i("LoadSonglist ===> ", "" + songItemList.size());

                        SongItem.clearSongItem();

                        EventBus.getDefault().post(new DataEvent.OnSongItemDataLoadedEvent(songItemList));

                        //load city after loading song item.
                        loadCity();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Song Item is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SongItemResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }


    /**
     * Load City list from server.
     */
    @Override
    public void loadCity() {

        // Fifth step; success leads to singers.
        Call<CityResponse> call = mService.loadCities();
        call.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {

                CityResponse cityResponse = null;

                if (response.isSuccessful()) {
                    cityResponse = response.body();
                    List<City> cityList = cityResponse.getCityList();

                    // An empty city list stops the chain before singers, so neither
                    // SingerDataLoaded nor SongSingerItemDataLoaded events follow.
                    if (cityList.size() > 0) {

                        Log.i("Citylist ===> ", "" + cityList.size());

                        City.clearCity();

                        EventBus.getDefault().post(new DataEvent.OnCityDataLoadedEvent(cityList));

                        //load singer after loading city.
                        loadSinger();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("City is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }


    /**
     * Load Singer from server.
     */
    @Override
    public void loadSinger() {

        // Sixth step. The filter string goes out as w again, and success requests song-singer
        // items.
        Call<SingerResponse> call = mService.loadSingers("categoryid=3");
        call.enqueue(new Callback<SingerResponse>() {
            @Override
            public void onResponse(Call<SingerResponse> call, Response<SingerResponse> response) {

                SingerResponse singerResponse = null;

                if (response.isSuccessful()) {
                    singerResponse = response.body();
                    List<Singer> singerList = singerResponse.getSingerList();

                    if (singerList.size() > 0) {

                        Log.i("SingerList ===> ", "" + singerList.size());

                        Singer.clearSinger();

                        EventBus.getDefault().post(new DataEvent.OnSingerDataLoadedEvent(singerList));

                        //load singer-song item after loading singer.
                        loadSongSingerItem();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Singer is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SingerResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }


    /**
     * Load SongSingerItem list from server.
     */
    @Override
    public void loadSongSingerItem() {

        // Last step of the chain. On success it clears, posts OnSongSingerItemDataLoadedEvent and
        // starts no further request, so that event marks the end of a fully successful
        // initDataLoad.
        Call<SongSingerItemResponse> call = mService.loadSongSingerItem();
        call.enqueue(new Callback<SongSingerItemResponse>() {
            @Override
            public void onResponse(Call<SongSingerItemResponse> call, Response<SongSingerItemResponse> response) {

                SongSingerItemResponse songSingerItemResponse = null;

                if (response.isSuccessful()) {
                    songSingerItemResponse = response.body();
                    List<SongSingerItem> songSingerItemList = songSingerItemResponse.getSongSingerItemList();

                    // Whether this list is empty or the status is an error, nothing else is
                    // pending from the chain after this point.
                    if (songSingerItemList.size() > 0) {

                        Log.i("SongSingerlist ===> ", "" + songSingerItemList.size());

                        SongSingerItem.clearSongSingerItem();

                        EventBus.getDefault().post(new DataEvent.OnSongSingerItemDataLoadedEvent(songSingerItemList));

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Song Singer Item is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SongSingerItemResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
                Log.d("Error ", "" + t);
            }
        });
    }




    /*********************************USER******************************************************************/

    /**
     * Login from server data
     */
    @Override
    public void login(final String username, final String password) {

        // Sends the credentials as username and password query parameters of a GET to the user
        // select endpoint. The reply is a list, and only its first user is passed on.
        Call<UserResponse> call = mService.login(username, password);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    List<User> userList = response.body().getUserList();
                    // A successful reply with no users posts FailedLoginEvent asking the user to
                    // sign up. If more than one user comes back, only index 0 is used.
                    if (userList.size() > 0) {
                        EventBus.getDefault().post(new UserEvent.SuccessLoginEvent(userList.get(0)));
                    } else {
                        EventBus.getDefault().post(new UserEvent.FailedLoginEvent("Please Sign Up..."));
                    }
                } else {
                    // Unlike an empty list, a non-2xx status goes out as the generic DataEvent
                    // error, not as a UserEvent.
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Failures here are not logged, unlike in the catalogue loads.
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }

    @Override
    public void sendUserInfo(String username, String password, String fullname, String gender, String email) {

        // Registers with usertype facebookuser and city id 0, and sends no phone. Its id handling
        // matches checkFacebookUser, which differs only in forwarding the caller's phone.
        Call<ResponseID> call = mService.signup(username, password, fullname, gender, "", email,
                0, "facebookuser", "", "");
        call.enqueue(new Callback<ResponseID>() {
            @Override
            public void onResponse(Call<ResponseID> call, Response<ResponseID> response) {
                // The reply id picks the outcome. -1 falls back to login with the same
                // credentials, whose result then arrives as SuccessLoginEvent or FailedLoginEvent.
                // Any other non-zero id, say 57, posts SuccessFacebookLoginEvent(username, 57). An
                // id of 0 posts FailedLoginEvent.
                if (!response.isSuccessful()) {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                } else if (response.body().getId() == -1) {
                    //username taken: a returning facebook user, log in to get the stored id
                    login(username, password);
                } else if (response.body().getId() != 0) {
                    EventBus.getDefault().post(new UserEvent.SuccessFacebookLoginEvent(username, response.body().getId()));
                } else {
                    EventBus.getDefault().post(new UserEvent.FailedLoginEvent("Please Sign Up..."));
                }
            }

            @Override
            public void onFailure(Call<ResponseID> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }

    @Override
    public void checkFacebookUser(final String username, final String password, final String fullname, final String gender, String phone, final String email) {

        // Same facebookuser signup request as sendUserInfo, but it passes the caller's phone. The
        // parameters are final, so the anonymous callback can pass username and password on to
        // login.
        Call<ResponseID> call = mService.signup(username, password, fullname, gender, phone, email,
                0, "facebookuser", "", "");
        call.enqueue(new Callback<ResponseID>() {
            @Override
            public void onResponse(Call<ResponseID> call, Response<ResponseID> response) {

                if (response.isSuccessful()) {

                    ResponseID responseID = response.body();
                    int id = responseID.getId();

                    // With -1, a second request is sent. A completed facebook sign-in can
                    // therefore surface as either SuccessLoginEvent or SuccessFacebookLoginEvent,
                    // depending on whether the account already existed.
                    if (id == -1) {
                        //returning facebook user: log in to get the stored id
                        login(username, password);
                    } else if (id != 0) {
                        //new facebook user
                        EventBus.getDefault().post(new UserEvent.SuccessFacebookLoginEvent(username, id));
                    } else {
                        EventBus.getDefault().post(new UserEvent.FailedLoginEvent("Please Sign Up..."));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }

            }

            @Override
            public void onFailure(Call<ResponseID> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }

    @Override
    public void signup(final String username, final String password, final String fullname, final String
            gender, final String phone, final String email, int cityid) {

        // Normal registration: usertype normal, with the city id the caller supplies.
        Call<ResponseID> call = mService.signup(username, password, fullname, gender, phone, email,
                cityid, "normal", "", "");
        call.enqueue(new Callback<ResponseID>() {
            @Override
            public void onResponse(Call<ResponseID> call, Response<ResponseID> response) {

                if (response.isSuccessful()) {

                    ResponseID responseID = response.body();
                    int id = responseID.getId();
                    // Here -1 is reported as FailedRegistrationEvent("user_exist") and 0 as
                    // "failed". Any other id, say 12, posts SuccessRegisterEvent("success"), and
                    // the new id itself is not passed on.
                    if (id == -1) {
                        //user is already exist
                        EventBus.getDefault().post(new UserEvent.FailedRegistrationEvent("user_exist"));
                    } else if (id == 0) {
                        EventBus.getDefault().post(new UserEvent.FailedRegistrationEvent("failed"));
                    } else {

                        //register successful.
                        EventBus.getDefault().post(new UserEvent.SuccessRegisterEvent("success"));
                    }
                } else {
                    // A non-2xx status is reported as a registration failure instead of the shared
                    // server error, so it arrives as a UserEvent like the other signup outcomes.
                    EventBus.getDefault().post(new UserEvent.FailedRegistrationEvent("failed"));
                }

            }

            @Override
            public void onFailure(Call<ResponseID> call, Throwable t) {
                // A transport failure, by contrast, goes out as a DataEvent error.
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }


    /********************************** Recommend ************************************************************/

    @Override
    public void loadRecommend() {

        // Starts a two-step chain separate from initDataLoad: the recommend list with the w
        // filter, then recommend items once a non-empty list arrives.
        Call<RecommendResponse> call = mService.loadRecommend("categoryid=3");
        call.enqueue(new Callback<RecommendResponse>() {
            @Override
            public void onResponse(Call<RecommendResponse> call, Response<RecommendResponse> response) {

                RecommendResponse recommendResponse = null;

                if (response.isSuccessful()) {
                    recommendResponse = response.body();
                    List<Recommend> recommendList = recommendResponse.getRecommendList();

                    // Recommend.clearRecommend() runs only for a non-empty list; an empty one
                    // posts OnNoDataEvent and skips the item request.
                    if (recommendList.size() > 0) {

                        Recommend.clearRecommend();

                        EventBus.getDefault().post(new DataEvent.OnRecommendDataLoadedEvent(recommendList));

                        //load recommend item after loading recommend list.
                        loadRecommendItem();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Recommend is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<RecommendResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }


    /**
     * Load Recommend Item
     */
    @Override
    public void loadRecommendItem() {
        // Runs without a filter and ends the recommend chain. Through Tune4uAgent it can also be
        // called on its own.
        Call<RecommendItemResponse> call = mService.loadRecommendItem();
        call.enqueue(new Callback<RecommendItemResponse>() {
            @Override
            public void onResponse(Call<RecommendItemResponse> call, Response<RecommendItemResponse> response) {

                RecommendItemResponse recommendItemResponse = null;

                if (response.isSuccessful()) {
                    recommendItemResponse = response.body();
                    List<RecommendItem> recommendItemList = recommendItemResponse.getRecommendItemList();

                    // Clears and posts only when items came back; no further request follows in
                    // either case.
                    if (recommendItemList.size() > 0) {

                        RecommendItem.clearRecommendItem();

                        EventBus.getDefault().post(new DataEvent.OnRecommendItemDataLoadedEvent(recommendItemList));

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Recommend Item is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<RecommendItemResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }


    /********************************** Topten ***********************************************************/

    /**
     * Load Topten
     */
    @Override
    public void loadTopten() {
        // Same two-step shape as loadRecommend: topten with the w filter, then topten items.
        Call<ToptenResponse> call = mService.loadTopten("categoryid=3");
        call.enqueue(new Callback<ToptenResponse>() {
            @Override
            public void onResponse(Call<ToptenResponse> call, Response<ToptenResponse> response) {

                ToptenResponse toptenResponse = null;

                if (response.isSuccessful()) {
                    toptenResponse = response.body();
                    List<Topten> toptenList = toptenResponse.getToptenList();

                    // Topten items are requested only after a non-empty topten list has been
                    // cleared and posted.
                    if (toptenList.size() > 0) {

                        Topten.clearTopten();

                        EventBus.getDefault().post(new DataEvent.OnToptenDataLoadedEvent(toptenList));

                        //load topten item after loading topten list.
                        loadToptenItem();

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Topten is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<ToptenResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }


    /**
     * Load Topten Item
     */
    @Override
    public void loadToptenItem() {
        // Ends the topten chain. It takes no filter.
        Call<ToptenItemResponse> call = mService.loadToptenItem();
        call.enqueue(new Callback<ToptenItemResponse>() {
            @Override
            public void onResponse(Call<ToptenItemResponse> call, Response<ToptenItemResponse> response) {

                ToptenItemResponse toptenItemResponse = null;

                if (response.isSuccessful()) {
                    toptenItemResponse = response.body();
                    List<ToptenItem> toptenItemList = toptenItemResponse.getToptenItemList();

                    // An empty item list posts OnNoDataEvent, and ToptenItem.clearToptenItem() is
                    // not called.
                    if (toptenItemList.size() > 0) {

                        ToptenItem.clearToptenItem();

                        EventBus.getDefault().post(new DataEvent.OnToptenItemDataLoadedEvent(toptenItemList));

                    } else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Topten Item is not avaliable in this time!"));
                    }

                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<ToptenItemResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }


    /*******************
     *
     *
     * Music Store
     */

    @Override
    public void loadMusicStore() {
        // Stand-alone request: it calls no clear method and starts no follow-up request. body() is
        // read twice, once for the size test and once for the event, both from the same parsed
        // reply.
        Call<MusicStoreResponse> call = mService.loadMusicStores("categoryid=3");
        call.enqueue(new Callback<MusicStoreResponse>() {
            @Override
            public void onResponse(Call<MusicStoreResponse> call, Response<MusicStoreResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getMusicStoreList().size() > 0) {
                        EventBus.getDefault().post(new DataEvent.OnMusicStoreDataLoadedEvent(response.body().getMusicStoreList()));
                    }else {
                        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Not Found Music Store!"));
                    }
                } else {
                    EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent(SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MusicStoreResponse> call, Throwable t) {
                EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
            }
        });
    }

}
