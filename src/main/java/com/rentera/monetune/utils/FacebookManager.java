/*
 * Wraps Facebook login and Graph requests for one Activity. sdkInitialize is called once with the
 * Application before use. Each instance then owns a CallbackManager that login registers with
 * LoginManager. The Activity must pass its onActivityResult calls to this object, because that is
 * how the login result reaches the caller's callback. The LoginResult from a successful login
 * feeds newUserDataRequest, which fetches the user's profile asynchronously.
 */
package com.rentera.monetune.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONObject;

public class FacebookManager {
    protected static final String TAG = FacebookManager.class.getSimpleName();

    private Activity mContext;
    private CallbackManager mCallbackManager;

    public static void sdkInitialize(Application application) {
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        AppEventsLogger.activateApp(application);
    }

    public FacebookManager(Activity context) {
        mContext = context;
        mCallbackManager = CallbackManager.Factory.create();
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Reads the app id from the com.facebook.sdk.ApplicationId entry of the manifest metadata;
     * returns null if the package or its metadata cannot be read, or the entry is absent.
     */
    protected String getFacebookAppId() {
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai != null && ai.metaData != null ? ai.metaData.getString("com.facebook.sdk.ApplicationId") : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        mCallbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    public void login(FacebookLoginCallback callback) {
        // Default read permissions: public profile, friends and email.
        login(Arrays.asList("public_profile", "user_friends", "email"), callback);
    }

    public void login(Collection<String> permissions, final FacebookLoginCallback callback) {
        // Forwards each outcome to the caller's callback; a null callback is allowed, and results
        // are then dropped.
        final FacebookCallback<LoginResult> wrapper = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (callback != null)
                    callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                if (callback != null)
                    callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                if (callback != null)
                    callback.onError(error);
            }
        };
        LoginManager.getInstance().registerCallback(mCallbackManager, wrapper);
        // Exceptions from starting the login are printed and swallowed, so in that case the
        // callback receives nothing.
        try {
            LoginManager.getInstance().logInWithReadPermissions(mContext, permissions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void newUserDataRequest(LoginResult loginResult, FacebookGraphCallback callback) {
        Bundle parameters = new Bundle();
        // Requests only these profile fields from the Graph me endpoint.
        parameters.putString("fields", "id,name,first_name,last_name,email,gender");
        newMeRequest(loginResult, parameters, callback);
    }

    public void newMeRequest(LoginResult loginResult, Bundle bundle, final FacebookGraphCallback callback) {

        // With a null loginResult no request is made and the callback is never called.
        if (loginResult != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Log.i(TAG, "performFacebookLoginSuccess = " + response.getRawResponse());
                            // A response error goes to onError as its exception; otherwise
                            // onSuccess gets the whole GraphResponse, so onCancel is never used on
                            // this path.
                            if (callback != null && response.getError() != null)
                                callback.onError(response.getError().getException());
                            else if (callback != null)
                                callback.onSuccess(response);
                        }
                    });
            // A null bundle sends Bundle.EMPTY, meaning no extra parameters.
            if (bundle != null)
                request.setParameters(bundle);
            else
                request.setParameters(Bundle.EMPTY);
            request.executeAsync();
        }

    }


    /**
     * Shared shape of the login and Graph callbacks; the two sub-interfaces fix the result type.
     */
    public interface ResultCallback<R> {
        void onSuccess(R result);

        void onCancel();

        void onError(FacebookException error);
    }

    public interface FacebookLoginCallback extends ResultCallback<LoginResult> {

    }


    public interface FacebookGraphCallback extends ResultCallback<GraphResponse> {
    }

}
