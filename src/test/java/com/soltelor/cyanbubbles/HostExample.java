/*
 * Drives the package the way a home screen and a theming launcher would, and prints what each step
 * yields instead of asserting anything. run starts the launcher activity, then places every widget
 * provider that widgetProviders finds, then reads the theme. The other tests reuse these static
 * helpers to check the same paths. Every resource is looked up by name inside PACKAGE, so a name
 * the package lacks shows up as id 0. attributes and stringArray turn the theme's raw XML configs
 * and string arrays into lists of names, which printDrawables and printIcons then resolve as
 * drawables.
 */
package com.soltelor.cyanbubbles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The hosts' part, not a test: does what a home screen does with this package and prints what
 * each part gave. Run it with {@code mvn -B test -Dtest=HostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Every Intent is limited to this package, and every lookup by name is made in it.
     */
    static final String PACKAGE = "com.soltelor.cyanbubbles";

    @Test
    public void run() throws Exception {
        startApp();
        for (ActivityInfo provider : widgetProviders()) {
            placeWidget(provider);
        }
        readTheme();
    }

    /** Finds the package's MAIN/LAUNCHER activity, as a home screen does, and starts it. */
    static Activity startApp() throws Exception {
        ResolveInfo entry = launcherEntry();
        System.out.println("launcher entry: " + entry.activityInfo.name);
        // setup runs the activity through create, start and resume, so its content view is already
        // inflated when the views are printed.
        Activity activity = Robolectric.buildActivity(
                Class.forName(entry.activityInfo.name).asSubclass(Activity.class)).setup().get();
        System.out.println("title: " + activity.getTitle());
        // android.R.id.content is the frame that setContentView fills, so only the app's views are
        // printed and not the window decor.
        printViews(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    static ResolveInfo launcherEntry() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        // Takes the first match, so an empty result throws IndexOutOfBoundsException.
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
    }

    /** The receivers that the package registers for APPWIDGET_UPDATE, with their meta-data. */
    static List<ActivityInfo> widgetProviders() {
        // Without setPackage the query would also return providers from other packages.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(PACKAGE);
        List<ActivityInfo> providers = new ArrayList<ActivityInfo>();
        // GET_META_DATA must be set so that initialLayout can later read each receiver's provider
        // meta-data.
        for (ResolveInfo receiver : RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            providers.add(receiver.activityInfo);
        }
        return providers;
    }

    /** The initialLayout of the provider info that the receiver's meta-data names. */
    static int initialLayout(ActivityInfo provider) throws Exception {
        XmlResourceParser info = provider.loadXmlMetaData(
                RuntimeEnvironment.getApplication().getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips the start-document event until the parser stands on the root element, which holds
        // initialLayout.
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        // The attribute is read as a resource reference in the android namespace, and 0 comes back
        // when it is absent.
        return info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
    }

    /** Places the widget on the home screen, as a host does, and prints the views it shows. */
    static View placeWidget(ActivityInfo provider) throws Exception {
        int layout = initialLayout(provider);
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The shadow manager creates a widget for this provider class with that layout and returns
        // the id that getViewFor looks up.
        int widgetId = shadowOf(manager).createWidget(
                Class.forName(provider.name).asSubclass(AppWidgetProvider.class), layout);
        System.out.println("widget " + provider.name + ", layout "
                + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout) + ":");
        View view = shadowOf(manager).getViewFor(widgetId);
        printViews(view, "  ");
        return view;
    }

    /** Reads the theme from the package by resource name, as a launcher that applies it does. */
    static void readTheme() throws Exception {
        Resources theme = theme();
        for (String name : attributes(theme, "themecfg", "string")) {
            // getIdentifier gives 0 for a name the package lacks, and getString then throws.
            System.out.println(name + ": " + theme.getString(identifier(theme, name, "string")));
        }
        printDrawables(theme, "thumbnails", attributes(theme, "themecfg", "drawable"));
        // Thumbnails come from themecfg's drawable attributes and wallpapers from a string array;
        // both lists hold names, not ids.
        printDrawables(theme, "wallpapers", stringArray(theme, "wallpapers"));
        System.out.println("app_icon_scale: " + theme.getInteger(identifier(theme, "app_icon_scale", "integer")));
        // The i-th component attribute of appfilter goes with its i-th drawable attribute.
        printIcons(theme, "appfilter",
                attributes(theme, "appfilter", "component"), attributes(theme, "appfilter", "drawable"));
        // Here the keys come from a raw config and the icons from a string array, and they are
        // paired by position in the same way.
        printIcons(theme, "common_component_info_key with common_component_icon",
                attributes(theme, "common_component_info_key", "component"), stringArray(theme, "common_component_icon"));
    }

    /** The package's resources, seen from outside it as a launcher sees them. */
    static Resources theme() throws Exception {
        // Flag 0 leaves out CONTEXT_INCLUDE_CODE, so only the package's resources are used.
        return RuntimeEnvironment.getApplication().createPackageContext(PACKAGE, 0).getResources();
    }

    /** Prints the icon drawable that the theme gives each component. */
    static void printIcons(Resources theme, String label, List<String> components, List<String> icons) {
        System.out.println(label + ":");
        // Pairs by index, so icons must have at least as many entries as components or subList
        // throws. For example, components [a, b] with icons [x, y, z] print a with x and b with y,
        // and z is never printed.
        for (int i = 0; i < components.size(); i++) {
            printDrawables(theme, "  " + components.get(i), icons.subList(i, i + 1));
        }
    }

    static int identifier(Resources theme, String name, String type) {
        return theme.getIdentifier(name, type, PACKAGE);
    }

    static List<String> stringArray(Resources theme, String name) {
        List<String> items = new ArrayList<String>();
        // A missing array gives identifier 0, and getStringArray then throws.
        for (String item : theme.getStringArray(identifier(theme, name, "array"))) {
            items.add(item);
        }
        return items;
    }

    /** Every value of the attribute in the raw XML config, in document order. */
    static List<String> attributes(Resources theme, String raw, String attribute) throws Exception {
        List<String> values = new ArrayList<String>();
        // Raw resources stay plain XML text, so they are opened as a stream and parsed with a pull
        // parser set up here.
        InputStream in = theme.openRawResource(identifier(theme, raw, "raw"));
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Start tags count at any depth. Tags without the attribute add nothing, so the
                // values keep document order.
                String value = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, attribute) : null;
                if (value != null) {
                    values.add(value);
                }
            }
        } finally {
            // Closing in finally keeps a parse error from leaving the stream open.
            in.close();
        }
        return values;
    }

    static void printDrawables(Resources theme, String label, List<String> names) {
        StringBuilder line = new StringBuilder(label).append(":");
        for (String name : names) {
            int id = identifier(theme, name, "drawable");
            // A name that resolves prints with its id as eight hex digits, and one that gives id 0
            // prints as missing.
            line.append(' ').append(name).append(id == 0 ? " (missing)" : String.format(" (0x%08x)", id));
        }
        System.out.println(line);
    }

    /** Prints the id (where it has one) and kind of each view, one line each, nested by depth. */
    static void printViews(View view, String indent) {
        // Views with no id print only their class name.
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
