package com.soltelor.cyanbubbles;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hosts' part, not a test: does what a home screen does with this package and prints what
 * each part gave. Run it with {@code mvn -B test -Dtest=HostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    static final String PACKAGE = "com.soltelor.cyanbubbles";

    @Test
    public void run() throws Exception {
        startApp();
    }

    /** Finds the package's MAIN/LAUNCHER activity, as a home screen does, and starts it. */
    static Activity startApp() throws Exception {
        ResolveInfo entry = launcherEntry();
        System.out.println("launcher entry: " + entry.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(entry.activityInfo.name).asSubclass(Activity.class)).setup().get();
        System.out.println("title: " + activity.getTitle());
        printViews(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    static ResolveInfo launcherEntry() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
    }

    /** Prints the id (where it has one) and kind of each view, one line each, nested by depth. */
    static void printViews(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        System.out.println(indent + id + view.getClass().getSimpleName());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
