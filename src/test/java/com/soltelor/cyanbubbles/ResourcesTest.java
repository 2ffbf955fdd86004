/*
 * Reads every public int field of each type nested in R as a resource id and checks that it
 * resolves back to that same type name and entry name.
 */
package com.soltelor.cyanbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyIdOfRResolvesToItsOwnTypeAndName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Static fields are read with a null receiver.
                int id = field.getInt(null);
                String where = type.getSimpleName() + "." + field.getName();
                assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(where, field.getName(), res.getResourceEntryName(id));
                count++;
            }
        }
        // The lower bound makes the test fail instead of passing when reflection finds few or no
        // fields.
        assertTrue(count > 1200);
    }
}
