package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

/** The result FacebookActivity hands back for a granted login, built for the request it was started with. */
public final class FacebookLoginResults {

    private FacebookLoginResults() {
    }

    public static Intent granted(Intent facebookActivityIntent, AccessToken token) {
        LoginClient.Request request = facebookActivityIntent
                .getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        return new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
    }
}
