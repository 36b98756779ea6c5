/*
 * Shows one song, streams it for preview, and lets the user buy it by sending an SMS to the
 * carrier's number. onCreate reads the Song from the intent extra, fills the title, album image
 * and singer name from content provider queries, and loads the song's per-operator items into the
 * list. playMusic toggles a MediaPlayer: the first tap prepares the stream and starts a background
 * thread that sends the playback position through a Handler to the seek bar. buySong and buy_sure
 * look up the network operator and the song code, confirm in a dialog, then send the SMS at once
 * or after the SEND_SMS permission result. The operator name, code and price that buy_sure stores
 * in fields are read again later by onRequestPermissionsResult and by onNewIntent, which reports
 * the purchase to the server.
 */
package com.rentera.monetune.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentera.monetune.R;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.network.ApiRetrofit;
import com.rentera.monetune.data.response.ResponseID;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.data.vos.SongItem;
import com.rentera.monetune.ui.adapters.SongBuyRvAdapter;
import com.rentera.monetune.utils.AdsSliderHelper;
import com.rentera.monetune.utils.PrefManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongBuyActivity extends AppCompatActivity {

    @BindView(R.id.tv_song_title)
    TextView mSongTitle;

    @BindView(R.id.tv_song_title_bold)
    TextView mSongTitleBold;

    @BindView(R.id.rv_songs_buy)
    RecyclerView rvSongBuy;

    @BindView(R.id.iv_album_image)
    ImageView ivAlbumImage;

    @BindView(R.id.sb_tunes)
    SeekBar mSbTunes;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.tv_singer_name)
    TextView mTvSingerName;

    /**
     * Views inside the buy dialog's inflated layout, looked up again each time buy_sure builds a
     * confirm dialog.
     */
    private TextView tvSongTitle, tvSongAmount, tvSingerName;
    private ProgressDialog progressDialog;

    private static final String SONG = "SONG";
    private Song song;
    /**
     * Volatile because positionThread reads it off the main thread, while the main thread replaces
     * it in playMusic and clears it in onDestroy.
     */
    private volatile MediaPlayer mediaPlayer;
    /**
     * True once a stream has been prepared, so playMusic resumes the current player instead of
     * preparing a new one; onPause and onDestroy set it back to false.
     */
    private boolean isPlaying;
    private PrefManager prefManager;

    /**
     * Set by buy_sure from the song item row; buy_sure treats null as "this song is not offered
     * for the operator".
     */
    private String songCode;

    /**
     * Filled by buy_sure from the operator and song item tables and kept in fields because the
     * permission callback and onNewIntent read them after the dialog is gone.
     */
    private String operatorName, songAmount, operatorid;
    private String operatorCode;

    /**
     * Request code that onRequestPermissionsResult matches to know the result belongs to the SMS
     * request.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 100;
    private SongBuyRvAdapter mAdapter;

    /**
     * Builds the intent that opens this screen, carrying the Song as a Serializable extra under
     * SONG for onCreate to read back; the caller starts it.
     */
    public static Intent newInstance(Song song){
        Intent intent = new Intent(Tune4UApp.getContext(),SongBuyActivity.class);
        intent.putExtra(SONG,song);
        return intent;
    }

    /**
     * Created with the activity on the main thread, so seek bar updates run there; msg.what is the
     * position in milliseconds, the same unit as the seek bar's max.
     */
    private Handler threadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSbTunes.setProgress(msg.what);
        }
    };
    // Polls the playback position and forwards it to the seek bar
    private Thread positionThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // The loop reads the mediaPlayer field on every pass, so it follows the new
                // instance that playMusic assigns, and ends when onDestroy clears it.
                MediaPlayer player;
                while ((player = mediaPlayer) != null) {
                    int position;
                    try {
                        position = player.getCurrentPosition();
                    } catch (IllegalStateException released) {
                        // released by playMusic or onDestroy since the read: read the field again
                        continue;
                    }
                    // The position fits in Message.what because it is an int; 12.5 seconds into
                    // the track is sent as 12500.
                    Message msg = new Message();
                    msg.what = position;
                    threadHandler.sendMessage(msg);
                    // Waits 100 ms between reads, giving about ten seek bar updates per second.
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_buy);
        ButterKnife.bind(this, this);
        prefManager = new PrefManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        // An unprepared player exists from the start, so playMusic, onPause and onDestroy have an
        // instance to call before any stream is prepared; playMusic replaces it on the first play.
        mediaPlayer = new MediaPlayer();

        if(getIntent().getExtras() !=null){
             // The Song was put in by newInstance under the same SONG key.
             song = (Song) getIntent().getSerializableExtra(SONG);
            mSongTitle.setText(song.getSongtitle());
            mSongTitleBold.setText(song.getSongtitle());

            getAlbumImage(String.valueOf(song.getAlbumid()));


            // Reads the singer name for this song's _id through AdsSliderHelper.context's
            // resolver; only the first matching row is used, and with no row the view keeps its
            // layout text.
            Cursor cursor = AdsSliderHelper.context.getContentResolver()
                    .query(DataContents.getAnyUri("SingerName"),
                            null,
                            "songs._id = ?",
                            new String[]{String.valueOf(song.getId())}, null);
            try {
                if (cursor.getCount() > 0 && cursor != null && cursor.moveToFirst()) {
                    mTvSingerName.setText(cursor.getString(cursor.getColumnIndex("singername")));
                }
            }finally {
                cursor.close();
            }
        }

        mAdapter = new SongBuyRvAdapter(this);
        rvSongBuy.setHasFixedSize(true);
        rvSongBuy.setLayoutManager(new LinearLayoutManager(this));
        rvSongBuy.setAdapter(mAdapter);



        // Only drags by the user seek; the progress is in milliseconds because the max is the
        // duration, so it goes straight to seekTo. Updates from the position thread arrive with
        // fromUser false and do not seek.
        mSbTunes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Runs after the adapter is attached so the rows it adds appear in the shown list.
        getSongItemFromDb();

    }

    /**
     * Looks up the album row by _id and, if found, loads its image with Glide from the server's
     * stream path with the stored file name as the file parameter; the playing icon shows while
     * loading and on error, and with no row the image is left unchanged.
     */
    private void getAlbumImage(String albumid) {
        Cursor cursor = getContentResolver().query(
                DataContents.TABLE_ALBUM.getUri(),
                null,
                "_id = ?",
                new String[]{albumid},
                null);
        try {
            if (cursor.getCount() > 0 && cursor != null && cursor.moveToFirst()) {
                String albumUrl = cursor.getString(cursor.getColumnIndex("albumimage"));
                Glide.with(this).load(Constants.BASE_URL + "/file/stream?file=" + albumUrl)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.playing)
                        .placeholder(R.mipmap.playing)
                        .into(ivAlbumImage);
            }
        }finally {
            cursor.close();
        }
    }

    @OnClick (R.id.btn_help)
    public void navigateToHelp(){
        Intent intent =new Intent(this, ServiceChargesManualActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.iv_play)
    public void playMusic() {
        // Three cases: a playing player is paused; a prepared but paused one (isPlaying true)
        // resumes; otherwise a new stream is prepared.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        } else {
            if (isPlaying) {
                mediaPlayer.start();
                ivPlay.setImageResource(R.drawable.ic_pause_black_24dp);
            } else {
                progressDialog.setMessage("Streaming music...");
                progressDialog.show();
                // The dialog cannot be dismissed by the user; onPrepared or onError hides it.
                progressDialog.setCancelable(false);
                try {
                    // The previous instance, the one from onCreate or from a failed attempt, is
                    // released before it is replaced so its resources are freed.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    Log.i("songurl >>> ", Constants.BASE_URL + "/file/stream?file=" + song.getFilename());
                    mediaPlayer.setDataSource(Constants.BASE_URL + "/file/stream?file=" + song.getFilename());
                    // Preparation runs in the background and ends in onPrepared or onError, both
                    // set below.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            mSbTunes.setSecondaryProgress(percent);
                        }
                    });

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            progressDialog.hide();
                            mp.start();

                            isPlaying = true;
                            // The seek bar range becomes the duration in milliseconds, so a
                            // three-minute track gives max 180000 and thread positions and seekTo
                            // values share that scale.
                            mSbTunes.setMax(mp.getDuration());
                            // The progress thread can only be started once
                            if (positionThread.getState() == Thread.State.NEW) {
                                positionThread.start();
                            }
                        }
                    });

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // isPlaying stays false, so the next tap prepares the stream again
                            progressDialog.hide();
                            Toast.makeText(getApplicationContext(), "Streaming Problem. Try Again.", Toast.LENGTH_SHORT).show();
                            ivPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to report completion.
                            return true;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.hide();
                    Toast.makeText(getApplicationContext(), "Streaming Problem. Try Again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs right after preparation is queued, so the bar restarts at zero and the icon
                // shows pause while streaming; the error listener turns the icon back.
                mSbTunes.setProgress(0);
                ivPlay.setImageResource(R.drawable.ic_pause_black_24dp);

            }
        }
    }

    /**
     * Reads the network operator name; one name in the code goes straight to buy_sure, any other
     * first asks whether the user has subscribed, where yes continues to buy_sure and no opens
     * SubscribeActivity.
     */
    @OnClick(R.id.btn_buy)
    public void buySong() {
        final String carrierName;

        final TelephonyManager telManager = (TelephonyManager) AdsSliderHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
        carrierName = telManager.getNetworkOperatorName();

        if (carrierName.equals("Ooredoo")) {
            buy_sure(carrierName);
        } else {
            new MaterialDialog.Builder(this)
                    .title("Please SUBSCRIBE first!")
                    .content("Have you already subscribed?")
                    .positiveText("Yes")
                    .positiveColor(ContextCompat.getColor(this, R.color.blue))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            buy_sure(carrierName);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(SongBuyActivity.this, SubscribeActivity.class);
                            startActivity(intent);
                        }
                    })
                    .negativeText("NO")
                    .negativeColor(ContextCompat.getColor(this, R.color.helpButtonColor))
                    .show();

        }

    }

    /**
     * Finds the operator row whose operatorname equals the given carrier name, then the song item
     * row for this song and that operator's _id, which gives the price and song code; with no song
     * code it shows a "not available" dialog, otherwise a confirm dialog with the title and price.
     */
    public void buy_sure(final String carrierName_sure) {

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // The content root is passed only so the layout gets matching layout params; attach is
        // false because the dialog's customView takes the view.
        View view = inflater.inflate(R.layout.content, (ViewGroup) findViewById(android.R.id.content), false);

        Cursor operator = getContentResolver().query(
                DataContents.TABLE_MOBILE_OPERATOR.getUri(),
                null,
                "operatorname = ?",
                new String[]{carrierName_sure},
                null

        );
        try {
            if (operator.getCount() > 0 && operator != null && operator.moveToFirst()) {
                operatorName = operator.getString(operator.getColumnIndex("operatorname"));
                operatorid = operator.getString(operator.getColumnIndex("_id"));
                operatorCode = operator.getString(operator.getColumnIndex("operatorcode"));
            }
        } finally {
            operator.close();
        }

        Cursor song_code = getContentResolver().query(
                DataContents.TABLE_SONG_ITEM.getUri(),
                null,
                "songid = ? AND operatorid = ?",
                new String[]{song.getId(), String.valueOf(operatorid)},
                null
        );
        try {
            if (song_code.getCount() > 0 && song_code != null && song_code.moveToFirst()) {
                songAmount = song_code.getString(song_code.getColumnIndex("price"));
                songCode = song_code.getString(song_code.getColumnIndex("songcode"));
            }
        }finally {
            song_code.close();
        }

        if(songCode==null){
            new MaterialDialog.Builder(this)
                    .title("Sorry")
                    .content("This tune is not available for " + carrierName_sure + ".")
                    .positiveText("Ok")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .show();

        }else {
            MaterialDialog buyDialog = new MaterialDialog.Builder(this)
                    .title("Are you sure want to buy?")
                    .customView(view, true)
                    .positiveText("BUY")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The SMS path runs only when the operator lookup matched the
                            // network's name.
                            if (carrierName_sure.equals(operatorName)) {
                                if (ContextCompat.checkSelfPermission(SongBuyActivity.this, Manifest.permission.SEND_SMS)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // If permission is missing it is requested, after a toast on
                                    // why when it was denied before. The result arrives in
                                    // onRequestPermissionsResult, which sends the SMS there.
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(SongBuyActivity.this, Manifest.permission.SEND_SMS)) {
                                        ActivityCompat.requestPermissions(SongBuyActivity.this, new String[]{Manifest.permission.SEND_SMS}, MY_PERMISSIONS_REQUEST_SEND_SMS);
                                    } else {
                                        Toast.makeText(SongBuyActivity.this, "Please allow SMS to buy this tune.", Toast.LENGTH_SHORT).show();
                                        ActivityCompat.requestPermissions(SongBuyActivity.this, new String[]{Manifest.permission.SEND_SMS}, MY_PERMISSIONS_REQUEST_SEND_SMS);
                                    }
                                } else {
                                    // Each operator name in the code gets its own message format,
                                    // sent to operatorCode: a keyword before the code, or the code
                                    // in angle brackets, so song code 123 becomes "MT 123", "buy
                                    // 123" or "<123>".
                                    if (operatorName.equals("Telenor")) {
                                        smsProcess(operatorCode, "MT " + songCode);
                                    } else if (operatorName.equals("MPT")) {
                                        smsProcess(operatorCode, "buy " + songCode);
                                    } else if (operatorName.equals("Ooredoo")) {
                                        smsProcess(operatorCode, "<" + songCode + ">");
                                    }
                                }
                            }
                        }
                    })
                    .negativeText("CANCLE")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();

            // The views are found in the inflated custom view after build, so they belong to this
            // dialog.
            tvSongTitle = (TextView) view.findViewById(R.id.tv_song_title);
            tvSongAmount = (TextView) view.findViewById(R.id.tv_song_amount);
            tvSingerName = (TextView) view.findViewById(R.id.tv_singer_name);

            tvSongTitle.setText(song.getSongtitle());
            // The price is shown as stored with " Ks" after it, for example "300 Ks".
            tvSongAmount.setText(songAmount + " Ks");
            tvSingerName.setText("");

            buyDialog.show();

        }
    }

    /**
     * Posts the purchase with the user id from PrefManager, the song id, the operator name passed
     * as the operator id, the price and two empty strings; a successful response is checked for a
     * positive id, and a failed call shows a toast about the connection.
     */
    private void sendReport(String songid, String carrierName_sure, String songAmount) {

        String userid = prefManager.getUid();
        String operatorId = carrierName_sure;
        ApiRetrofit.getInstance().getmService().purchase(userid,songid,operatorId,songAmount,"","").enqueue(new Callback<ResponseID>() {
            @Override
            public void onResponse(Call<ResponseID> call, Response<ResponseID> response) {
                if(response.isSuccessful()){
                    if(response.body().getId()>0){

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseID> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please Turn On Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one text through the default SmsManager with no sent or delivery intents, so the
     * result of the send is not reported back here; the SEND_SMS permission must already be
     * granted.
     */
    private void smsProcess(String phone, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(phone, null, message, null, null);
    }

    /**
     * Adds every song item row for this song to the adapter, one SongItem per row, then refreshes
     * the list once after the loop.
     */
    private void getSongItemFromDb() {
        Cursor cursor = getContentResolver().query(
                DataContents.TABLE_SONG_ITEM.getUri(),
                null,
                "songid = ?",
                new String[]{song.getId()},
                null
        );
        try {
            if (cursor.getCount() > 0 && cursor != null && cursor.moveToFirst()) {
                do {
                    SongItem data = SongItem.parseFromCursor(cursor);
                    mAdapter.addSongBuyList(data);
                }
                while (cursor.moveToNext());
                mAdapter.notifyDataSetChanged();
            }
        }finally {
            cursor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("requestcode >>> ", requestCode + "");
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (operatorName.equals("Telenor")) {
                        smsProcess(operatorCode, "MT " + songCode);
                        Toast.makeText(getApplicationContext(), "Song Buy with Telenor", Toast.LENGTH_SHORT).show();
                    } else if (operatorName.equals("MPT")) {
                        smsProcess(operatorCode, "buy " + songCode);
                        Toast.makeText(getApplicationContext(), "Song Buy with MPT", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (operatorName.equals("Ooredoo")) {
                        Toast.makeText(getApplicationContext(),
                                "Your card is ooredoo already register.",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops playback and clears isPlaying, so after returning the next tap prepares the stream
        // again instead of resuming.
        mediaPlayer.stop();
        super.onPause();
        isPlaying = false;
        ivPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.stop();
        isPlaying = false;
        // frees the player; the cleared field ends the position thread
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When the activity gets a new intent with extras, the purchase is reported using the song and
     * the operator name and price that buy_sure stored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getExtras() != null){
            sendReport(song.getId(),operatorName,songAmount);
        }
    }
}
