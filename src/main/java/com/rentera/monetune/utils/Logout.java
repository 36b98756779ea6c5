/*
 * Signs the user out by setting the saved username and uid in PrefManager to empty strings.
 */
package com.rentera.monetune.utils;

import android.content.Context;

import com.rentera.monetune.Tune4UApp;

public class Logout {

    public static void logout(){
        Context context = Tune4UApp.getContext();
        PrefManager prefManager = new PrefManager(context);
        prefManager.setUsername("");
        prefManager.setUid("");
    }
}
