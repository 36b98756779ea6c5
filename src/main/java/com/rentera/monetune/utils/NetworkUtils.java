/*
 * Returns true only when the system reports an active network that is connected; a null active
 * network, as when no network exists, yields false.
 */
package com.rentera.monetune.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isOnline(Context context){
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cm.getActiveNetworkInfo();
        if (nf !=null && nf.isConnected()){
            return true;
        }
        return false;
    }
}
