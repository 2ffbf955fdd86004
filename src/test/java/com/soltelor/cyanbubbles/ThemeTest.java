/*
 * Checks the theme data from outside the package, as HostExample reads it. Every drawable or
 * string name in any raw XML config, and every name in the wallpapers and common_component_icon
 * arrays, must resolve. Component keys must match icons one for one.
 */
package com.soltelor.cyanbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void everyResourceThatTheThemesDataNamesExists() throws Exception {
        Resources theme = HostExample.theme();
        int named = 0;
        for (Field raw : R.raw.class.getFields()) {
            // Each raw resource is parsed for both attributes, and configs without them add
            // nothing.
            for (String type : new String[] {"drawable", "string"}) {
                for (String name : HostExample.attributes(theme, raw.getName(), type)) {
                    assertNotEquals(raw.getName() + ": " + name, 0, HostExample.identifier(theme, name, type));
                    named++;
                }
            }
        }
        for (String array : new String[] {"wallpapers", "common_component_icon"}) {
            for (String name : HostExample.stringArray(theme, array)) {
                assertNotEquals(array + ": " + name, 0, HostExample.identifier(theme, name, "drawable"));
                named++;
            }
        }
        // Requiring more names than raw files makes parsing that finds almost nothing fail.
        assertTrue(named > R.raw.class.getFields().length);
    }

    @Test
    public void eachComponentKeyHasAnIcon() throws Exception {
        Resources theme = HostExample.theme();
        List<String> keys = HostExample.attributes(theme, "common_component_info_key", "component");
        // The keys must be non-empty and equal in number to the icons, which printIcons needs to
        // pair each key with its icon by index.
        assertFalse(keys.isEmpty());
        assertEquals(keys.size(), HostExample.stringArray(theme, "common_component_icon").size());
    }
}
