/*
 * Application subclass that, on process start, keeps the application context in a static field,
 * subscribes to four push-message topics, calls three loading methods on the shared Tune4uModel
 * and swaps the four system typeface slots to one bundled font.
 */
package com.rentera.monetune;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.utils.FontsOverride;

public class Tune4UApp extends Application {

    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    private static Context context;
    private static String[] arrTopic = {"MONnew", "MONads", "MONrecommend", "MONtopten"};

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        FacebookSdk.sdkInitialize(context);
        for (String topic : arrTopic) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }

        Tune4uModel.getInstance().initDataLoaded();
        Tune4uModel.getInstance().loadMusicStore();
        Tune4uModel.getInstance().loadCity();

        // Every slot gets the same asset, so all text styles render in one font.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/tharlon.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/tharlon.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/tharlon.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/tharlon.ttf");
    }

    public static Context getContext() {
        return context;
    }
}
