/*
 * Static launchers that wrap a target in an Intent and start it. Methods that take a Context go
 * through the private startActivity, so a non-activity context gets FLAG_ACTIVITY_NEW_TASK.
 * Methods that take a Fragment start from the fragment directly. Only openStorePage catches
 * ActivityNotFoundException, to retry with its second address; everywhere else it reaches the
 * caller.
 */
package com.ralvevex.app1771.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Builds and starts the intents that hand work to other apps: calendar, browser, store, share
 * sheet, dialler, mail and maps.
 */
public class IntentUtils {

    /**
     * Both store prefixes end in "id=", so appending a package name forms the whole address.
     */
    private static final String PLAY_MARKET_URI = "market://details?id=";
    private static final String PLAY_MARKET_WEB_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Every app of the platform is published under this prefix followed by its app id, as this
     * one is (app id 1771).
     */
    private static final String APP_PACKAGE_PREFIX = "com.ralvevex.app";

    /**
     * Opens the calendar's "new event" screen prefilled with the times (epoch millis), title and
     * description; the user confirms there.
     */
    public static void startNewCalendarEventActivity(Context context, long begin, long end, String title, String description) {
        // ACTION_INSERT on the events URI opens an editor rather than writing the event, so this
        // needs no calendar permission.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);
        startActivity(context, intent);
    }

    /**
     * Opens the calendar app at the day of the given time (epoch millis).
     */
    public static void startShowingCalendarDateActivity(Context context, long time) {
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        // appendId adds the millis as the last path segment after "time", which is the form the
        // calendar app reads as a day to show.
        ContentUris.appendId(builder, time);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
        startActivity(context, intent);
    }

    /**
     * Opens the URL in a browser; an address without a scheme is taken as http. Throws
     * ActivityNotFoundException when nothing can open it.
     */
    public static void openUrl(Context context, String url) {
        String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
        startActivity(context, intent);
    }

    /**
     * Opens the store page of the platform app with the given app id.
     */
    public static void openPlayMarket(Context context, int appId) {
        // For example, app id 42 gives the package com.ralvevex.app42.
        openStorePage(context, APP_PACKAGE_PREFIX + appId);
    }

    /**
     * Opens this app's own store page, where the user can rate it.
     */
    public static void openRateApp(Context context) {
        // Uses the package the app is actually installed under, so the link follows it.
        openStorePage(context, context.getPackageName());
    }

    /**
     * The store app is preferred; without it the store's web page opens in a browser.
     */
    private static void openStorePage(Context context, String packageName) {
        try {
            // The market scheme is handled by the store app. If no app takes it, startActivity
            // throws ActivityNotFoundException and the catch retries with the https page.
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_MARKET_URI + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_MARKET_WEB_URL + packageName)));
        }
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser with a null title always shows the picker, even when the user has set a
        // default share target.
        startActivity(context, Intent.createChooser(intent, null));
    }

    /**
     * Shares the image file at imagePath together with the text.
     */
    public static void startShareImageIntent(Context context, String imagePath, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(context, Intent.createChooser(intent, null));
    }

    public static void startShareVideoIntent(Context context, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        startActivity(context, Intent.createChooser(intent, null));
    }

    /**
     * Calls the number straight away; the caller must hold CALL_PHONE.
     */
    public static void startCallPhone(Fragment fragment, String phoneNumber) {
        // ACTION_CALL dials without a confirmation screen. trim drops surrounding spaces that
        // would otherwise become part of the tel URI.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber.trim(), null));
        fragment.startActivity(intent);
    }

    /**
     * Opens a mail app with a new message to the address.
     */
    public static void startSendingEmail(Fragment fragment, String email) {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        fragment.startActivity(intent);
    }

    /**
     * Opens a map app centred on the coordinates with a pin there. The numbers are written with a
     * dot whatever the locale, as geo URIs require.
     */
    public static void openMapApplication(Fragment fragment, float zoom, double latitude, double longitude) {
        // Arguments 1 and 2 are each used twice, for the centre and for the pin query. %f prints
        // six decimals, and the zoom is rounded to a whole level. For example, 1.5, 2.25 and zoom
        // 14.6 give geo:1.500000,2.250000?z=15&q=1.500000,2.250000.
        String geoUri = String.format(Locale.US, "geo:%1$f,%2$f?z=%3$d&q=%1$f,%2$f",
                latitude, longitude, Math.round(zoom));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        fragment.startActivity(intent);
    }

    /**
     * Adds one copy of the intent per app that can handle it, each aimed at that app's package, so
     * they can be offered side by side in a chooser. Returns the same list.
     */
    public static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        // Flag 0 returns all matching activities, not only those in CATEGORY_DEFAULT. An app with
        // several matching activities yields one copy per activity, so a package can appear more
        // than once.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            // The copy keeps the action, data, type and extras; only the target package differs
            // between entries.
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            list.add(targetedIntent);
        }
        return list;
    }

    /**
     * A context that is not an activity (the application, a service) can start activities only
     * in a new task.
     */
    private static void startActivity(Context context, Intent intent) {
        // The flag is added to the caller's own intent object, so an intent that is reused
        // afterwards keeps it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
