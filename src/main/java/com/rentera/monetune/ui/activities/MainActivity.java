/*
 * Hosts the home screen: a toolbar, a navigation drawer and a five-tab ViewPager of song, singer,
 * album, recommend and top-ten fragments. newInstance can ask for a starting tab by topic name,
 * and onCreate reads that tab index back from the intent after the pager is built. Toolbar menu
 * and drawer items mostly start other activities. Back presses first close the drawer, and
 * otherwise need a second press within two seconds to exit. Playback state such as mediaPlayer and
 * cardMusicControl comes from BaseSongPlayActivity.
 */
package com.rentera.monetune.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.R;
import com.rentera.monetune.ui.adapters.ViewPagerAdapter;
import com.rentera.monetune.ui.fragments.AlbumFragment;
import com.rentera.monetune.ui.fragments.RecommendFragment;
import com.rentera.monetune.ui.fragments.SingerFragment;
import com.rentera.monetune.ui.fragments.SongFragment;
import com.rentera.monetune.ui.fragments.ToptenFragment;
import com.rentera.monetune.sync.Tune4uSyncUtil;
import com.rentera.monetune.utils.AdsSliderHelper;
import com.rentera.monetune.utils.Logout;
import com.rentera.monetune.utils.PrefManager;
import com.rentera.monetune.utils.clicklistener.OnSingerClickListener;

import java.util.HashMap;

public class MainActivity extends BaseSongPlayActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnSingerClickListener {

    /**
     * Intent extra key under which newInstance stores the tab index and onCreate reads it.
     */
    private static final String TOPICID = "TOPICID";

    /**
     * Maps topic names to pager positions that match the order in setupViewPager, so "recommend"
     * gives 3 and "topten" gives 4, while "new" and "ads" both open the first tab (index 0).
     */
    private static final HashMap<String, Integer> mapTopic = new HashMap<String, Integer>() {{
        put("new", 0);
        put("ads", 0);
        put("recommend", 3);
        put("topten", 4);
    }};

    public PrefManager prefManager;

    @BindView(R.id.tabs)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * Set by the first back press and cleared two seconds later by the handler in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * For a topic not in the map, get returns null and a null Integer is stored; getIntExtra then
     * falls back to 0, so the first tab opens.
     */
    public static Intent newInstance(Context context, String topic) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra(TOPICID, mapTopic.get(topic));
        return mainIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before the lines below use them.
        ButterKnife.bind(this, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // hide the music control card
        cardMusicControl.setVisibility(View.GONE);

        // Reads the network operator name through a context held by AdsSliderHelper and shows it
        // in a toast.
        TelephonyManager manager = (TelephonyManager) AdsSliderHelper.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        Toast.makeText(this, "Your card 1 is " + carrierName, Toast.LENGTH_SHORT).show();

        // setting viewpager
        viewPager.setOffscreenPageLimit(5);
        // The adapter must be set before setupWithViewPager so the tabs are built from its pages.
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);

        // initialize MediaPlayer
        mediaPlayer = new MediaPlayer();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Tune4uSyncUtil.initialize(this);

        // Runs only when extras exist; if the TOPICID key is absent the pager stays on tab 0.
        if (getIntent().getExtras() != null) viewPager
                .setCurrentItem(getIntent().getIntExtra(TOPICID, 0));

    }

    /**
     * The order of addFragment calls fixes the tab indexes that mapTopic refers to, so both must
     * change together.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(SongFragment.newInstance(), getString(R.string.song));
        adapter.addFragment(SingerFragment.newInstance(), getString(R.string.singer));
        adapter.addFragment(AlbumFragment.newInstance(), getString(R.string.album));
        adapter.addFragment(RecommendFragment.newInstance(), getString(R.string.recommend));
        adapter.addFragment(ToptenFragment.newInstance(), getString(R.string.topten));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press, and the exit timer is not started.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Reached only if the previous press was under two seconds ago; otherwise the press
            // just arms the flag and shows the hint.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                finish();
                return;
            }

            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();


            // Clears the flag after 2000 ms, so a back press later than that counts as a first
            // press again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_search) {
            performSearch();
            return true;
        } else if (id == R.id.action_call) {
            // The call starts only from the dialog's positive button; CANCEL just closes the
            // dialog.
            new MaterialDialog.Builder(this)
                    .title("Are you sure to call?")
                    .positiveText("CALL")
                    .positiveColor(ContextCompat.getColor(this, R.color.blue))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            performPhoneCall();
                        }
                    })
                    .negativeText("CANCEL")
                    .negativeColor(ContextCompat.getColor(this, R.color.helpButtonColor))
                    .show();
            return true;
        } else if (id == R.id.action_my_tune) {
            // This branch does not return here, so the result comes from
            // super.onOptionsItemSelected.
            performMyTunes();
        } else if (id == R.id.action_search_by_category) {
            startActivity(new Intent(this, SearchByCategoryActivity.class));
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home does nothing but still reaches the drawer close below.
        if (id == R.id.nav_home) {
            // already on the home screen
        } else if (id == R.id.nav_service_charges_manual) {
            performServiceChargesManual();
        } else if (id == R.id.nav_request_song) {
            performSongRequest();
        } else if (id == R.id.nav_setting) {
            performSetting();
        } else if (id == R.id.nav_my_tune) {
            performMyTunes();
        } else if (id == R.id.nav_favourite) {
            performFavouriteSong();
        } else if (id == R.id.nav_music_store) {
            performMusicStoreAddress();
        } else if (id == R.id.nav_logout) {
            // Logs out, then opens the login screen and finishes this activity so back does not
            // return to the home screen.
            Logout.logout();
            startActivity(LoginActivity.newInstance(this, true));
            finish();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Every drawer item, including home and logout, closes the drawer and reports the item as
        // handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void performServiceChargesManual() {
        Intent intent = new Intent(this, ServiceChargesManualActivity.class);
        startActivity(intent);
    }

    private void performSongRequest() {
        Intent intent = ServiceChargesManualDetailActivity.newInstance("RequestSong");
        startActivity(intent);
    }

    private void performFavouriteSong() {
        Intent intent = new Intent(this, FavouriteSongActivity.class);
        startActivity(intent);
    }

    private void performMusicStoreAddress() {
        Intent musicStoreIntent = new Intent(this, MusicStoreAddressActivity.class);
        startActivity(musicStoreIntent);
    }

    private void performSetting() {
        Intent settingIntent = new Intent(this, SettingActivity.class);
        startActivity(settingIntent);
    }

    private void performSearch() {
        Intent searchIntent = new Intent(this, SearchActivity.class);
        startActivity(searchIntent);
    }

    private void performMyTunes() {
        Intent myTunesIntent = new Intent(this, MyTunesActivity.class);
        startActivity(myTunesIntent);
    }

    private void performNewSong() {
        Intent newSongIntent = new Intent(this, NewSongActivity.class);
        startActivity(newSongIntent);
    }

    private void performPhoneCall() {
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        Intent phoneIntent = new Intent(Intent.ACTION_VIEW);
        phoneIntent.setData(Uri.parse("tel:09000000000"));
        startActivity(phoneIntent);
    }

    /**
     * Tapping the play/pause card toggles playback through the base activity.
     */
    @OnClick(R.id.play_pause_card)
    public void play() {
        togglePlayPause();
    }

    @Override
    public void onTapSinger(String singerid) {
        Intent intent = SingerSongActivity.newInstance(singerid);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
}
