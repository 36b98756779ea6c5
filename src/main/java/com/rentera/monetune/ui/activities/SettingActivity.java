/*
 * Shows SettingFragment as the whole content and forwards permission results to it, because the
 * fragment's permission requests are answered through this activity. The up arrow in the action
 * bar acts like the back button.
 */
package com.rentera.monetune.ui.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.rentera.monetune.ui.fragments.SettingFragment;

/**
 * Hosts SettingFragment, and hands it the SEND_SMS permission answers it asks for through this
 * activity.
 */
public class SettingActivity extends BaseActivity {

    private SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        settingFragment = new SettingFragment();
        // Replacing android.R.id.content makes the fragment the entire screen; no layout of its
        // own is set.
        getFragmentManager().beginTransaction().replace(android.R.id.content, settingFragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded whatever its request code, so the fragment has to sort out its
        // own codes.
        settingFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate behaves as back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
