/*
 * Shows an operator's service-charge page in a WebView, chosen by the operator string in the
 * launching Intent. Window progress is requested before content is set, and a chrome client drives
 * the progress bar and title while the page loads. Links followed inside the page load in the same
 * WebView instead of being handed to another app.
 */
package com.rentera.monetune.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentera.monetune.R;
import com.rentera.monetune.Tune4UApp;

public class ServiceChargesManualDetailActivity extends BaseActivity {
    @BindView(R.id.wv_service_charges)
    WebView wvServiceCharge;

    private static final String OPERATOR = "OPERATOR";

    public static Intent newInstance(String operator) {
        Intent intent = new Intent(Tune4UApp.getContext(), ServiceChargesManualDetailActivity.class);
        intent.putExtra(OPERATOR, operator);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_service_charges_manual_detail);
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without extras no page is loaded and no clients are installed.
        if (getIntent().getExtras() != null) {
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
            wvServiceCharge.getSettings().setJavaScriptEnabled(true);
            String operator = getIntent().getStringExtra(OPERATOR);
            // Matching is exact and case-sensitive, so "mpt" falls through to the last branch.
            if (operator.equals("MPT")) {
                // Clients are installed before loadUrl so the first load already reports progress
                // and keeps followed links inside the view.
                settingWebview();
                wvServiceCharge.loadUrl("http://mpt.com.mm/en/mpt-ring-tune");
            } else if (operator.equals("Telenor")) {
                settingWebview();
                wvServiceCharge.loadUrl("https://mytune.telenor.com.mm/CRBT_TELENOR/PopulateSongs/PageLoader?action=loadTermsConditions");
            } else if (operator.equals("Ooredoo")) {
                settingWebview();
                wvServiceCharge.loadUrl("https://zone.ooredoo.com.mm/mm/funtonenew.aspx");
            } else {
                settingWebview();
                wvServiceCharge.loadUrl("http://admin.ringtones.example/content/song-request");
            }
        }
    }

    private void settingWebview() {
        wvServiceCharge.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Show Loading... as the title while the page loads
                ServiceChargesManualDetailActivity.this.setTitle("Loading...");
                // Window progress runs from 0 to 10000, so the WebView's 0–100 is scaled: 45
                // becomes 4500, and 100 becomes 10000, the end value.
                ServiceChargesManualDetailActivity.this.setProgress(progress * 100); //Make the bar disappear after URL is loaded
                // Return the app name after finish loading
                if (progress == 100)
                    ServiceChargesManualDetailActivity.this.setTitle(R.string.app_name);
            }
        });

        wvServiceCharge.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true after loading the URL itself keeps followed links inside this WebView instead
     * of letting the system pick an app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
