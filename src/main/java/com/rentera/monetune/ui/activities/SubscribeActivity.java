/*
 * Lets the user turn a carrier subscription on or off by sending a fixed command text by SMS.
 * onCreate reads the network operator name once into carrierName. Each of the four click handlers
 * first checks that name against the one operator it serves. It then sends the command at once if
 * SEND_SMS is already granted, or asks for the permission with a request code unique to that
 * action. onRequestPermissionsResult maps the code back to the same action and sends only on a
 * grant, so each action's operator check, number and command appear twice and must be kept in
 * step.
 */
package com.rentera.monetune.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentera.monetune.R;
import com.rentera.monetune.utils.AdsSliderHelper;

public class SubscribeActivity extends AppCompatActivity {
    /**
     * Request codes tie each permission prompt to the action that raised it; all four values
     * differ so onRequestPermissionsResult can tell which command to send after the dialog closes.
     */
    private static final int MY_PERMISSIONS_REQUEST_TELENOR_SEND_SMS = 1000;
    private static final int MY_PERMISSIONS_REQUEST_TELENOR_UN_SEND_SMS = 2000;
    private static final int MY_PERMISSIONS_REQUEST_MPT_SEND_SMS = 3000;
    private static final int MY_PERMISSIONS_REQUEST_MPT_UN_SEND_SMS = 4000;
    /**
     * Compared with exact, case-sensitive equals in every handler, so a name with other casing or
     * extra text fails each check and only the mismatch toast is shown.
     */
    private String carrierName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The telephony service is fetched through the static context held by AdsSliderHelper
        // rather than this activity, so this line depends on that field already holding a value
        // when the screen opens.
        TelephonyManager tm = (TelephonyManager)AdsSliderHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Read only here; if the network changes while the screen stays open, the stored name is
        // not refreshed until the activity is created again.
        carrierName = tm.getNetworkOperatorName();
    }

    /**
     * Order of checks: operator first, then permission, then send. A mismatched operator never
     * triggers a permission prompt.
     */
    @OnClick(R.id.btn_telenor_subscribe)
    public void telenorSubscribe(){
        if(carrierName.equals("Telenor")) {
            if (ContextCompat.checkSelfPermission(SubscribeActivity.this, Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted; request it, after a toast on why if it was denied before
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.SEND_SMS)) {
                    // No rationale is due, either on the first ask or after the user chose not to
                    // be asked again; in the latter case the system denies at once and the result
                    // handler shows the failure toast.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_TELENOR_SEND_SMS);
                } else {
                    // The user refused before, so the reason is shown just ahead of the second
                    // system dialog.
                    Toast.makeText(getApplicationContext(), "Please allow SMS to send the request.", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_TELENOR_SEND_SMS);
                }
            } else {
                // Permission already held: the command goes to 333 now with no success toast,
                // unlike the path through onRequestPermissionsResult, which toasts after sending.
                if (carrierName.equals("Telenor"))
                    smsProcess("333", "MT ON");
                else {
                    Toast.makeText(getApplicationContext(), "Your Card 1 is not Telenor!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Operator does not match: nothing is sent and no permission is asked for.
            Toast.makeText(getApplicationContext(), "Your Card 1 is not Telenor!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the subscribe handler, with the off command and its own request code so the
     * result handler sends "MT OFF" rather than "MT ON".
     */
    @OnClick(R.id.btn_telenor_unsubscribe)
    public void telenorUnsubscribe(){
        if(carrierName.equals("Telenor")) {
            if (ContextCompat.checkSelfPermission(SubscribeActivity.this, Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted; request it, after a toast on why if it was denied before
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.SEND_SMS)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_TELENOR_UN_SEND_SMS);
                } else {
                    Toast.makeText(getApplicationContext(), "Please allow SMS to send the request.", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_TELENOR_UN_SEND_SMS);
                }
            } else {
                if (carrierName.equals("Telenor"))
                    smsProcess("333", "MT OFF");
                else {
                    Toast.makeText(getApplicationContext(), "Your Card 1 is not Telenor!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Your Card 1 is not Telenor!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow for the second operator name, sending "reg m" to 7979; request code 3000 routes
     * the permission result back to this action.
     */
    @OnClick(R.id.btn_mpt_subscribe)
    public void mptSubscribe(){
        if(carrierName.equals("MPT")) {
            if (ContextCompat.checkSelfPermission(SubscribeActivity.this, Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted; request it, after a toast on why if it was denied before
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.SEND_SMS)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_MPT_SEND_SMS);
                } else {
                    Toast.makeText(getApplicationContext(), "Please allow SMS to send the request.", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_MPT_SEND_SMS);
                }
            } else {
                if(carrierName.equals("MPT")) {
                    smsProcess("7979", "reg m");
                } else {
                    Toast.makeText(getApplicationContext(), "Your Card 1 is not MPT!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Your Card 1 is not MPT!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Off command for the second operator, "unr" to 7979, under request code 4000.
     */
    @OnClick(R.id.btn_mpt_unsubscribe)
    public void mptUnsubscribe(){
        if(carrierName.equals("MPT")) {
            if (ContextCompat.checkSelfPermission(SubscribeActivity.this, Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted; request it, after a toast on why if it was denied before
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.SEND_SMS)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_MPT_UN_SEND_SMS);
                } else {
                    Toast.makeText(getApplicationContext(), "Please allow SMS to send the request.", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_MPT_UN_SEND_SMS);
                }
            } else {
                if(carrierName.equals("MPT")) {
                    smsProcess("7979", "unr");
                } else {
                    Toast.makeText(getApplicationContext(), "Your Card 1 is not MPT!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Your Card 1 is not MPT!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one text to the number `phone`, with `message` as the body, for both on and off commands.
     * No sent or delivery intents are passed, so the outcome is never reported back.
     */
    private void smsProcess(String phone, String message){
        // The default SmsManager sends through the device's default subscription.
        SmsManager smsManager = SmsManager.getDefault();
        // A null service centre address makes the platform use the device default.
        smsManager.sendTextMessage(phone, null, message, null, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each case matches one handler's request code; any other code falls out of the switch
        // with no action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_TELENOR_SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The operator is checked again against the name stored in onCreate before
                    // anything is sent.
                    if(carrierName.equals("Telenor")) {
                        smsProcess("333", "MT ON");
                        // The success toast follows the send call itself, since smsProcess gets no
                        // report of delivery.
                        Toast.makeText(getApplicationContext(), "Successfully subscribe with Telenor", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Your Card 1 is not Telenor!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached on denial and also on a cancelled dialog, where grantResults is
                    // empty.
                    Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                }
                // Each case returns, so no case can fall into the next one.
                return;
            }

            case MY_PERMISSIONS_REQUEST_TELENOR_UN_SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(carrierName.equals("Telenor")) {
                        smsProcess("333", "MT OFF");
                        Toast.makeText(getApplicationContext(), "Successfully Unsubscribe with Telenor", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Your Card 1 is not Telenor!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_MPT_SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(carrierName.equals("MPT")) {
                        smsProcess("7979", "reg m");
                        Toast.makeText(getApplicationContext(), "Successfully Subscribe with MPT", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Your Card 1 is not MPT!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_MPT_UN_SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(carrierName.equals("MPT")) {
                        smsProcess("7979", "unr");
                        Toast.makeText(getApplicationContext(), "Successfully Unsubscribe with MPT", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Your Card 1 is not MPT!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in onCreate behaves like the back button.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        // The superclass is still called, and its result returned, even after handling the up
        // arrow.
        return super.onOptionsItemSelected(item);
    }
}
