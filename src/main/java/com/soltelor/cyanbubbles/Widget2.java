package com.soltelor.cyanbubbles;

import android.appwidget.AppWidgetProvider;

/** The analog clock widget of xml/widget2: the clock keeps its own time, so the provider adds nothing. */
public class Widget2 extends AppWidgetProvider {
}
