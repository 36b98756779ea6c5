/*
 * Menu of operator service-charge pages: each of three text views opens the detail screen with a
 * fixed operator name, and that screen maps the name to the page it loads. Up in the action bar
 * acts as back.
 */
package com.rentera.monetune.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentera.monetune.R;

public class ServiceChargesManualActivity extends BaseActivity {

    @BindView(R.id.tv_telenor_service)
    TextView mTelenorService;

    @BindView(R.id.tv_mpt_service)
    TextView mMPTService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_charges_manual);
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.tv_telenor_service)
    public void performTelenorService() {
        // The string must exactly match what ServiceChargesManualDetailActivity compares against;
        // any other value loads its fallback page.
        Intent intent = ServiceChargesManualDetailActivity.newInstance("Telenor");
        startActivity(intent);
    }

    @OnClick(R.id.tv_mpt_service)
    public void performMPTService() {
        Intent intent = ServiceChargesManualDetailActivity.newInstance("MPT");
        startActivity(intent);
    }

    @OnClick(R.id.tv_ooredoo_service)
    public void performOoredooService() {
        // No field is declared for this view; it is bound only for the click.
        Intent intent = ServiceChargesManualDetailActivity.newInstance("Ooredoo");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
