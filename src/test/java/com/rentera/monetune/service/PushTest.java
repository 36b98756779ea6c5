/*
 * Checks push handling. The app subscribes to four topics at start, and a message on the recommend
 * topic posts a notification. That notification's intent opens MainActivity, and MainActivity
 * built from it lands its pager on item 3.
 */
package com.rentera.monetune.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.rentera.monetune.Harness;
import com.rentera.monetune.ui.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Test
    public void recommendPushOpensTheMainScreenOnTheRecommendTab() {
        // Topics are compared as a set, so the order of subscription does not matter.
        assertEquals(new HashSet<>(Arrays.asList("MONnew", "MONads", "MONrecommend", "MONtopten")),
                FirebaseMessaging.getInstance().getSubscribedTopics());

        NotificationService service = Robolectric.setupService(NotificationService.class);
        service.onMessageReceived(new RemoteMessage("/topics/MONrecommend", "Editor Picks", "New songs to hear"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the only notification this test posts.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Editor Picks", shadowOf(notification).getContentTitle());
        // The pending intent can hold several intents; the last one saved is the one checked here
        // as the screen to open.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent open = intents[intents.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // MainActivity reaches the Application through AdsSliderHelper, which would otherwise
        // still hold an earlier test's Application.
        Harness.useThisTestsApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Item 3 of the pager is the page the recommend topic selects.
        assertEquals(3, main.viewPager.getCurrentItem());
    }
}
