/*
 * Starts LoginActivity with the API server stopped and checks what a failed first load leaves
 * behind: the no-internet view is shown, the login form stays hidden, a toast asks for the
 * internet, and no album rows are saved.
 */
package com.rentera.monetune.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.ui.activities.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {

    @BeforeClass
    public static void serverDown() {
        // Starting the server first sets monetune.api.url. Stopping it then leaves the app with an
        // address that refuses connections, not with no address at all.
        Harness.startServer();
        Harness.server.stop();
    }

    @Test
    public void failedLoadShowsTheNoInternetView() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final View noInternet = login.findViewById(R.id.no_internet_view);

        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noInternet.isShown();
            }
        });
        assertFalse(login.findViewById(R.id.layout_container).isShown());
        assertEquals("Please turn on the internet", ShadowToast.getTextOfLatestToast());
        // Zero albums shows that the failed load left the album table empty.
        assertEquals(0, Harness.count(DataContents.TABLE_ALBUM.getUri()));
    }
}
