package com.soltelor.cyanbubbles;

import android.appwidget.AppWidgetProvider;

/** The analog clock widget of xml/widget: the clock keeps its own time, so the provider adds nothing. */
public class Widget extends AppWidgetProvider {
}
