/*
 * Signs the user in with a username and password or through Facebook, then stores the resulting
 * username and id in PrefManager before moving on to MainActivity. A saved user skips the form
 * straight away. Results arrive as EventBus events handled on the main thread. A successful login
 * stores the user and opens MainActivity, while failures and load errors update the dialog, toasts
 * and no-internet view. A CursorLoader on the city table hides the loading view once city rows
 * exist while online, and the initial data load starts only when the intent carries a LOGOUT extra
 * of false.
 */
package com.rentera.monetune.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.data.network.ApiRetrofit;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.events.UserEvent;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.utils.DataValidateUtil;
import com.rentera.monetune.utils.FacebookManager;
import com.rentera.monetune.utils.NetworkUtils;
import com.rentera.monetune.utils.PrefManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Intent extra key; true means the screen was opened by logging out, which suppresses the
     * initial data load.
     */
    private static final String LOGOUT = "LOGOUT";
    @BindView(R.id.et_user_name)
    TextInputEditText mEtUsername;
    @BindView(R.id.et_password)
    TextInputEditText mEtPassword;
    @BindView(R.id.no_internet_view)
    RelativeLayout mNoInternetView;
    @BindView(R.id.layout_container)
    LinearLayout actionLayout;
    @BindView(R.id.loading)
    ProgressBar loading;

    private ProgressDialog progressDialog;
    private FacebookManager manager;
    private PrefManager prefManager;

    /**
     * Builds the intent with the logout flag; a false value makes onCreate start the data load
     * when the device is online.
     */
    public static Intent newInstance(Context context, boolean islogout) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.putExtra(LOGOUT, islogout);
        return loginIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize PrefManager here
        prefManager = new PrefManager(this);

        // Check if user is already logged in or not
        if (prefManager.hasUser()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this, this);

        // Initialize Progress Dialog here
        progressDialog = new ProgressDialog(this);

        Window window = getWindow();

        // Clearing translucent status and enabling system bar backgrounds lets the status bar take
        // the color set just below, which needs Lollipop or later.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Initialize FacebookManager
        manager = new FacebookManager(this);

        // Check if network is online or not... init data load or show no internet view
        if ((NetworkUtils.isOnline(this))) {
            // An intent with no extras starts no data load here; the loader below can still hide
            // the loading view once city rows exist.
            if (getIntent().getExtras() != null) {
                boolean isLogout = getIntent().getBooleanExtra(LOGOUT, false);
                if (!isLogout) {
                    showLoading();
                    Tune4uModel.getInstance().initDataLoaded();
                }
            }

        } else {
            loading.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            mNoInternetView.setVisibility(View.VISIBLE);
        }

        // The loader watches the city table, and onLoadFinished reacts whenever it delivers a
        // cursor.
        getSupportLoaderManager().initLoader(Constants.LOGIN_ACTIVITY_LOADER, null, this);
    }

    @OnClick(R.id.no_internet_view)
    public void refreshData() {
        showLoading();
        Tune4uModel.getInstance().initDataLoaded();
    }

    @OnClick(R.id.btn_login)
    public void performLogin() {
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();

        // Both fields must be non-empty; the dialog cannot be cancelled and stays up until a
        // success or failure event arrives.
        if ((!TextUtils.isEmpty(username)) && (!TextUtils.isEmpty(password))) {
            progressDialog.setMessage("Login...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Call perform login api
            ApiRetrofit.getInstance().login(username, password);
        } else {
            Toast.makeText(getApplicationContext(), "Missing some field! Please check", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_facebook_login)
    public void performFacebookLogin() {
        manager.login(new FacebookManager.FacebookLoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After the Facebook login succeeds, the user's profile is requested from the
                // Graph API.
                manager.newUserDataRequest(loginResult, new FacebookManager.FacebookGraphCallback() {
                    @Override
                    public void onSuccess(GraphResponse response) {
                        JSONObject object = response.getJSONObject();
                        try {
                            // Only a response containing a name is sent to the server check, with
                            // the id, name, gender and email plus two empty strings; optString
                            // turns a missing gender or email into an empty string.
                            if (object.has("name")) {
                                ApiRetrofit.getInstance()
                                        .checkFacebookUser(object.getString("id"),
                                                "",
                                                object.getString("name"),
                                                object.optString("gender"),
                                                "",
                                                object.optString("email"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; no event follows, so the screen
                            // stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    /**
     * Hides the loading view and shows the login form when the data load reports no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noDataEvent(DataEvent.OnNoDataEvent event) {
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successedLogin(UserEvent.SuccessLoginEvent event) {
        progressDialog.dismiss();
        // The username and user id are stored before MainActivity opens and this screen finishes.
        prefManager.setUsername(event.getUser().getUsername());
        prefManager.setUid(event.getUser().getId());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void failedLogin(UserEvent.FailedLoginEvent event) {
        // hide keeps the dialog instance for the next attempt instead of dismissing it.
        progressDialog.hide();
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorDataLoaded(DataEvent.OnErrorLoadedEvent event) {
        // A load error swaps the form for the no-internet view, whose tap calls refreshData.
        progressDialog.hide();
        loading.setVisibility(View.GONE);
        actionLayout.setVisibility(View.INVISIBLE);
        mNoInternetView.setVisibility(View.VISIBLE);
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFacebookLogin(UserEvent.SuccessFacebookLoginEvent event) {
        prefManager.setUsername(event.getUsername());
        // The id is turned into a string for storage by concatenating it with an empty string.
        prefManager.setUid("" + event.getId());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's login result comes back through onActivityResult, so it must be forwarded for
        // the login callbacks above to fire.
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_sign_up)
    public void performSignUp() {
        // Sign-up opens only when the city data check passes; otherwise a toast asks the user to
        // turn on the internet.
        if (DataValidateUtil.checkCityData(this)) {
            Intent signupIntent = new Intent(this, SignupActivity.class);
            startActivity(signupIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Please turn on the internet for Signup.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * hideLoading and showLoading switch between the form and the spinner, and both hide the
     * no-internet view.
     */
    public void hideLoading() {
        loading.setVisibility(View.GONE);
        mNoInternetView.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
        mNoInternetView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every column and row of the city table, with no sort order.
        return new CursorLoader(this, DataContents.TABLE_CITY.getUri(), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (NetworkUtils.isOnline(this)) {
            // The loading view is hidden only when the device is online and the cursor holds at
            // least one row; an empty table leaves it to the data-load events.
            if (data != null && data.moveToFirst()) {
                Log.i("onLoadFinished ==> ", "onLoadFinished");
                hideLoading();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
