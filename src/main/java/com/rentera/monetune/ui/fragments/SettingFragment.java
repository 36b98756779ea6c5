/*
 * Shows a settings screen from an XML preference resource and wires two of its entries. One entry
 * opens the service charges manual activity. The other opens a single-choice list of operators;
 * when the chosen name equals the network operator name and SEND_SMS is granted, it sends a fixed
 * subscribe SMS and shows a toast. Without the permission it requests it with a request code per
 * operator, and onRequestPermissionsResult maps that code back to the same SMS. No state links the
 * two steps except the request code.
 */
package com.rentera.monetune.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.R;
import com.rentera.monetune.ui.activities.ServiceChargesManualActivity;
import com.rentera.monetune.utils.AdsSliderHelper;

public class SettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The request code records which operator's SMS to send once the permission answer comes back,
     * so the two values must differ.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS_TELENOR = 1;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS_MPT = 2;

    public SettingFragment() {

    }

    protected SharedPreferences getSharedPreferences() {
        return getPreferenceManager().getSharedPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference calls below. Until the XML is added, findPreference
        // returns null and setting the listener throws NullPointerException.
        addPreferencesFromResource(R.xml.setting); //outer xml file name


        // The key must match one declared in R.xml.setting.
        Preference serviceChargesManual = findPreference("service_charges_manual");
        serviceChargesManual.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
               // The Intent is built from the static AdsSliderHelper.context rather than
               // getActivity(), so that field must hold a non-null context by the time of this
               // click.
               startActivity(new Intent(AdsSliderHelper.context, ServiceChargesManualActivity.class));

                // Returning true marks the click as handled.
                return true;
            }
        });

        Preference subscribe = findPreference("subscribe");
        subscribe.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Items come from R.array.subscribe_operator, and index 0 starts selected.
                new MaterialDialog.Builder(getActivity())
                        .title("Subscribe")
                        .items(R.array.subscribe_operator)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                TelephonyManager manager = (TelephonyManager) AdsSliderHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
                                // Read when the choice is made rather than when the dialog opens,
                                // so it reflects the current network. The comparison below is
                                // exact and case-sensitive.
                                String carrierName = manager.getNetworkOperatorName();

                                // The chosen item's text picks the branch, so the array strings
                                // must match these literals exactly; any other text falls to the
                                // last else.
                                if (text.toString().equals("MPT")) {
                                    // A mismatch sends nothing. For example, picking one operator
                                    // while the phone reports another network name only shows the
                                    // change-SIM toast.
                                    if (carrierName.equals("MPT")) {

                                        // If the permission is missing, no SMS is sent now. The
                                        // request code carries the choice to
                                        // onRequestPermissionsResult.
                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                Manifest.permission.SEND_SMS)
                                                != PackageManager.PERMISSION_GRANTED) {

                                            // Should we show an explanation?
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                                    Manifest.permission.SEND_SMS)) {
                                                // Denied before: say why, then ask again.
                                                Toast.makeText(getActivity(), "Please allow SMS to subscribe.", Toast.LENGTH_SHORT).show();
                                                ActivityCompat.requestPermissions(getActivity(),
                                                        new String[]{Manifest.permission.SEND_SMS},
                                                        MY_PERMISSIONS_REQUEST_SEND_SMS_MPT);
                                            } else {

                                                // No explanation needed, we can request the permission.
                                                ActivityCompat.requestPermissions(getActivity(),
                                                        new String[]{Manifest.permission.SEND_SMS},
                                                        MY_PERMISSIONS_REQUEST_SEND_SMS_MPT);
                                            }
                                        } else {
                                            // The toast follows at once, with no check of the send
                                            // result, so it only reports that the message was
                                            // handed to SmsManager.
                                            smsProcess("7979", "reg m");
                                            Toast.makeText(getActivity(), "Subscribed with MPT", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "Unable to Subscribe.Please change your sim with MPT", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (text.toString().equals("Telenor")) {
                                    // Same flow as the branch above, with its own request code,
                                    // number and message text.
                                    if (carrierName.equals("Telenor")) {

                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                Manifest.permission.SEND_SMS)
                                                != PackageManager.PERMISSION_GRANTED) {

                                            // Should we show an explanation?
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                                    Manifest.permission.SEND_SMS)) {
                                                // Denied before: say why, then ask again.
                                                Toast.makeText(getActivity(), "Please allow SMS to subscribe.", Toast.LENGTH_SHORT).show();
                                                ActivityCompat.requestPermissions(getActivity(),
                                                        new String[]{Manifest.permission.SEND_SMS},
                                                        MY_PERMISSIONS_REQUEST_SEND_SMS_TELENOR);
                                            } else {

                                                // No explanation needed, we can request the permission.
                                                ActivityCompat.requestPermissions(getActivity(),
                                                        new String[]{Manifest.permission.SEND_SMS},
                                                        MY_PERMISSIONS_REQUEST_SEND_SMS_TELENOR);
                                            }
                                        } else {
                                            smsProcess("333", "MT ON");
                                            Toast.makeText(getActivity(), "Subscribed with Telenor", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "Unable to Subscribe.Please change your sim with Telenor", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Reached for any item text that matches neither literal.
                                    Toast.makeText(getActivity(), "Unable to Subscribe.Please chack something wrong.", Toast.LENGTH_SHORT).show();
                                }

                                return true;
                            }
                        })
                        .widgetColor(ContextCompat.getColor(getActivity(), R.color.helpButtonColor))
                        .positiveText("OK")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.blue))
                        .negativeText("CANCEL")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.helpButtonColor))
                        .show();
                return true;
            }
        });

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The request code is turned into a string for the log.
        Log.i("requestcode >>> ", requestCode + "");

        // Only the two codes declared above are handled; any other code does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS_TELENOR: {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Sends the same number and text as the direct path in the dialog, so both
                    // routes subscribe the same way.
                    smsProcess("333", "MT ON");
                    Toast.makeText(getActivity(), "Subscribed with Telenor", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            }
            // This is the last case, so the missing break lets nothing fall through.
            case MY_PERMISSIONS_REQUEST_SEND_SMS_MPT: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    smsProcess("7979", "reg m");
                    Toast.makeText(getActivity(), "Subscribed with MPT", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Sends one text through the default SmsManager with no sent or delivery PendingIntents, so
     * callers get no report of success or failure.
     */
    private void smsProcess(String phone, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        // A null service centre address means the default one is used.
        smsManager.sendTextMessage(phone, null, message, null, null);
    }

}
