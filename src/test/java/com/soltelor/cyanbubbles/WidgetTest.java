/*
 * Places each widget provider the package registers and checks that it inflates its own layout,
 * its own root view and its own AnalogClock, and that the clock's dial comes from its own
 * drawable.
 */
package com.soltelor.cyanbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AnalogClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void eachProviderShowsItsOwnClock() throws Exception {
        // provider -> its layout, root id, clock id and dial
        Map<String, int[]> expected = new HashMap<String, int[]>();
        expected.put(Widget.class.getName(),
                new int[] {R.layout.widget, R.id.widget, R.id.AnalogClock, R.drawable.widgetdial});
        expected.put(Widget2.class.getName(),
                new int[] {R.layout.widget2, R.id.widget2, R.id.AnalogClock2, R.drawable.widgetdial2});

        List<ActivityInfo> providers = HostExample.widgetProviders();
        // Equal sizes together with the null check below make a third provider, or a missing one,
        // fail the test.
        assertEquals(expected.size(), providers.size());
        for (ActivityInfo provider : providers) {
            int[] own = expected.get(provider.name);
            assertNotNull(provider.name, own);
            assertEquals(provider.name, own[0], HostExample.initialLayout(provider));
            // The view returned is the root of the layout that the shadow manager inflated for
            // this provider.
            View widget = HostExample.placeWidget(provider);
            assertEquals(provider.name, own[1], widget.getId());
            AnalogClock clock = (AnalogClock) widget.findViewById(own[2]);
            assertNotNull(provider.name, clock);
            // The dial has no public getter, so AnalogClock's private mDial field is read by
            // reflection. Robolectric's shadow then tells which drawable resource created it.
            Drawable dial = ReflectionHelpers.getField(clock, "mDial");
            assertEquals(provider.name, own[3], shadowOf(dial).getCreatedFromResId());
        }
    }
}
