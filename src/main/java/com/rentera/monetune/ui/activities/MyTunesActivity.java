/*
 * Shows the user's bought tunes by asking the mobile operator for them over SMS and matching the
 * reply against the local song database. onCreate sets up the song list, then picks an SMS number
 * and text from the network operator name, first asking for SEND_SMS permission if needed. The
 * permission callback sends the same message once access is granted. A reply delivered later
 * through onNewIntent is scanned for song codes, and each code's songs are queried and appended to
 * the adapter. carrierName links the request step and the permission callback.
 */
package com.rentera.monetune.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.adapters.SongRvAdapter;
import com.rentera.monetune.utils.AdsSliderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTunesActivity extends BaseSongPlayActivity {
    /**
     * Request code that onRequestPermissionsResult matches to identify this permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;

    @BindView(R.id.rv_buy_songs)
    RecyclerView rvBuySongs;

    /**
     * Saved in configMessage so the permission callback can choose the same SMS target later.
     */
    private String carrierName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tunes);
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cardMusicControl.setVisibility(View.GONE);

        setupRecyclerView();

        configMessage();
    }

    private void setupRecyclerView() {
        // Assigns the base activity's songadapter field, which loadSongsFromDb appends to.
        songadapter = new SongRvAdapter(this, 0, this);
        rvBuySongs.setHasFixedSize(true);
        rvBuySongs.setLayoutManager(new LinearLayoutManager(this));
        rvBuySongs.setAdapter(songadapter);
    }

    /**
     * Compares the operator name exactly, so any other name, including an empty one, sends nothing
     * and shows nothing.
     */
    private void configMessage() {


        TelephonyManager manager = (TelephonyManager) AdsSliderHelper.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        carrierName = manager.getNetworkOperatorName();

        if (carrierName.equals("MPT")) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {

                // Denied before: a toast says why, then the permission is asked again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.SEND_SMS)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_SEND_SMS);
                } else {
                    Toast.makeText(this, "Please allow SMS to get your tune list.", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_SEND_SMS);
                }

            } else {
                // Permission is already held, so the request goes out at once and no callback is
                // needed.
                smsProcess("7979", "mylib");
            }
        } else if (carrierName.equals("Telenor")) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {

                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.SEND_SMS)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_SEND_SMS);
                } else {
                    Toast.makeText(this, "Please allow SMS to get your tune list.", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            MY_PERMISSIONS_REQUEST_SEND_SMS);
                }

            } else {
                smsProcess("333", "MTLIST");
            }
        } else if (carrierName.equals("Ooredoo")) {
            // This operator gets an info dialog instead of an SMS, and OK closes the screen.
            new MaterialDialog.Builder(this)
                    .title("My Tunes")
                    .content("This is not support for Ooredoo.")
                    .positiveText("OK")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            finish();

                        }
                    })
                    .show();
        }
    }

    private void smsProcess(String phone, String message) {

        SmsManager smsManager = SmsManager.getDefault();
        // With null sent and delivery intents, no success or failure of the send is reported back.
        smsManager.sendTextMessage(phone, null, message, null, null);

    }

    /**
     * Songs matching one code are sorted by title and added to the list, so a reply with several
     * codes builds up one combined list.
     */
    private void loadSongsFromDb(String songcode) {
        List<Song> songList = new ArrayList<>();
        Cursor mySongCursor = getContentResolver()
                .query(DataContents.getAnyUri("SongFromSongCode"), null, "songcode = ?",
                        new String[]{songcode}, "songs.songtitle ASC");

        // A null cursor means the query could not run; the list is left unchanged.
        if (mySongCursor == null) {
            return;
        }

        Log.i("mysong >>> ", "" + mySongCursor.getCount());

        try {

            if (mySongCursor.getCount() > 0 && mySongCursor != null && mySongCursor.moveToFirst()) {
                do {
                    Song song = Song.parseFromCursor(mySongCursor);
                    songList.add(song);
                } while (mySongCursor.moveToNext());
                songadapter.addSong(songList);
            }
        } finally {
            // The cursor is closed in finally so it is released even if parsing throws.
            mySongCursor.close();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String strMessage;
        // Captures the digits after each "Code:"; for example "Code:12 Code:345" loads songs for
        // 12 and then 345.
        Pattern codePattern = Pattern.compile("Code:([\\d]+)");
        if (intent.getExtras() != null) {
            strMessage = intent.getStringExtra("strMessage");
            Matcher codeMatcher = codePattern.matcher(strMessage);
            while (codeMatcher.find()) {
                Log.i("code >>> ", codeMatcher.group(1));
                loadSongsFromDb(codeMatcher.group(1));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.i("requestcode >>> ", requestCode + "");
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS:
                // An empty results array means the request was interrupted, which is treated like
                // a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Picks the same number and text as configMessage for each operator name.
                    if (carrierName.equals("Telenor")) {
                        smsProcess("333", "MTLIST");
                    } else if (carrierName.equals("MPT")) {
                        smsProcess("7979", "mylib");
                    }
                } else {
                    if (carrierName.equals("Ooredoo")) {
                        smsProcess("7979", "mylib");
                    }
                }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and shows the play icon when the screen leaves the foreground.
        mediaPlayer.pause();
        mPlayerControl.setImageResource(R.drawable.ic_play_arrow_black_24dp);
    }
}
