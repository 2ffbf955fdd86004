/*
 * Checks that the launcher entry is MainActivity, and that starting it the way a home screen does
 * gives the declared title and inflates every listed view of activity_main.
 */
package com.soltelor.cyanbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherEntryStartsMainActivityShowingActivityMain() throws Exception {
        assertEquals(MainActivity.class.getName(), HostExample.launcherEntry().activityInfo.name);
        Activity activity = HostExample.startApp();
        assertEquals(MainActivity.class, activity.getClass());
        assertEquals(activity.getString(R.string.title_activity_main), activity.getTitle().toString());
        // Each id must be found in the started activity's view tree, and the failure message is
        // its entry name, so a missing view is named.
        int[] views = {R.id.download_top, R.id.show_button, R.id.download_button, R.id.download_textview,
                R.id.indicator_container, R.id.show_image, R.id.download_show_image, R.id.wallpaper,
                R.id.gallery, R.id.set, R.id.icon_grid, R.id.wallpaper_image, R.id.analogClock1};
        for (int id : views) {
            assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }
    }
}
