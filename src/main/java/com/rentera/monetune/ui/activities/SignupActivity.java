/*
 * Collects the sign-up form, checks it locally and sends it to the server through ApiRetrofit; the
 * outcome arrives later as a UserEvent on the EventBus while the screen is started. chooseCity
 * sets cityId from a dialog built on the city table, and signupProcess will not send until a city
 * is chosen. A successful register closes the screen, while a failed one shows a message and
 * leaves the form open for another try.
 */
package com.rentera.monetune.ui.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.network.ApiRetrofit;
import com.rentera.monetune.events.UserEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers a new user with a city chosen from the city table, then returns to the login screen.
 */
public class SignupActivity extends BaseActivity {

    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.et_fullname)
    TextInputEditText mEtFullName;
    @BindView(R.id.et_user_name)
    TextInputEditText mEtUsername;
    @BindView(R.id.et_password)
    TextInputEditText mEtPassword;
    @BindView(R.id.et_retype_password)
    TextInputEditText mEtRetypePassword;
    @BindView(R.id.rg_gender)
    RadioGroup mRgGender;
    @BindView(R.id.et_phone)
    TextInputEditText mEtPhone;
    @BindView(R.id.et_email)
    TextInputEditText mEtEmail;

    // _id of the chosen city, 0 until one is chosen
    private int cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.tv_city)
    public void chooseCity() {
        // Ids and names are filled side by side, so index i of cityIds is the _id of the city
        // shown at list position i.
        final List<Integer> cityIds = new ArrayList<>();
        List<String> cityNames = new ArrayList<>();
        // Sorted by name so the dialog lists cities alphabetically; a null cursor leaves both
        // lists empty and the dialog shows no items.
        Cursor cursor = getContentResolver().query(DataContents.TABLE_CITY.getUri(), null, null, null, "city ASC");
        try {
            while (cursor != null && cursor.moveToNext()) {
                cityIds.add(cursor.getInt(cursor.getColumnIndex("_id")));
                cityNames.add(cursor.getString(cursor.getColumnIndex("city")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        new MaterialDialog.Builder(this)
                .title("Choose City")
                .items(cityNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // position indexes the names list, which lines up with cityIds: picking
                        // the third city sets cityId to cityIds.get(2).
                        cityId = cityIds.get(position);
                        mTvCity.setText(text);
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_signup)
    public void signupProcess() {
        String fullname = mEtFullName.getText().toString();
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String retypePassword = mEtRetypePassword.getText().toString();
        String phone = mEtPhone.getText().toString();
        String email = mEtEmail.getText().toString();
        // With no gender picked, getCheckedRadioButtonId returns -1 and findViewById(-1) returns
        // null.
        RadioButton gender = (RadioButton) findViewById(mRgGender.getCheckedRadioButtonId());

        // All six text fields must be non-empty, a gender checked and a city chosen (cityId stays
        // 0 until chooseCity sets it); any gap stops here with one shared message.
        if (TextUtils.isEmpty(fullname) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(retypePassword) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(email)
                || gender == null || cityId == 0) {
            Toast.makeText(getApplicationContext(), "Missing some field! Please check", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(retypePassword)) {
            Toast.makeText(getApplicationContext(), "Passwords do not match!", Toast.LENGTH_SHORT).show();
        } else {
            // Nothing is returned here; the screen learns the result from the register events
            // handled below. Gender is sent as the checked button's label text.
            ApiRetrofit.getInstance().signup(username, password, fullname, gender.getText().toString(), phone, email, cityId);
        }
    }

    /**
     * MAIN thread mode lets this subscriber touch the UI whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successRegister(UserEvent.SuccessRegisterEvent event) {
        Toast.makeText(getApplicationContext(), "Sign up successful. Please log in.", Toast.LENGTH_SHORT).show();
        // Finishing returns the user to the previous screen to log in.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void failedRegister(UserEvent.FailedRegistrationEvent event) {
        // Only "user_exist" gets its own message; "failed" and any other text get the generic one.
        if (event.getMessage().equals("user_exist")) {
            Toast.makeText(getApplicationContext(), "Username already exists!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Sign up failed! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate behaves as back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
