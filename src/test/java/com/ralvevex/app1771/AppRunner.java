/*
 * Drives the app inside Robolectric the way the Android system would around it. The constructor
 * sets global shadow switches, starts a ReplacementServer, publishes its url through a system
 * property and grants every requested permission. Tests then call launch or launchMenu and advance
 * the app with run, runUntil or awaitStartedActivity. Each step idles the main looper for 50 ms,
 * turns queued service and activity starts into real instances, relaunches recreated activities,
 * tears down finished ones and draws the top window. mActivities serves as the back stack, newest
 * last, and stop must come last to destroy everything and clear the property.
 */
package com.ralvevex.app1771;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.activity.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import backend.ReplacementServer;

/**
 * Plays the host's part for the app under Robolectric: starts the replacement server and points the
 * app at it, launches activities and services as the system would when the app starts them, and
 * runs the main looper while the app's background work (network) completes.
 */
public class AppRunner {

    /** Activities that called recreate(), for the next step to relaunch. */
    private static final List<Activity> sRecreated = new ArrayList<>();
    /**
     * Every controller this runner built, oldest first. Finished and destroyed entries are never
     * removed, so current() and step() skip them by their lifecycle state instead.
     */
    private final List<ActivityController<? extends Activity>> mActivities = new ArrayList<>();
    /**
     * Services created by step, kept so that a later start reaches the same instance and stop can
     * destroy those still listed.
     */
    private final List<Service> mServices = new ArrayList<>();
    /**
     * The start id each service was given last, which running() compares with the id the service
     * passed when it stopped itself.
     */
    private final java.util.Map<Service, Integer> mLastStartIds = new java.util.HashMap<>();
    /**
     * One counter for all services, pre-incremented, so the first start id is 1 and ids keep
     * rising across different services.
     */
    private int mStartId;
    /**
     * Reused drawing target for draw(); it is replaced only when the decor view's size changes.
     */
    private Bitmap mFrame;
    public final ReplacementServer server;
    /** Every activity intent the app started, in order (also those with no component: share sheets, dialers). */
    public final List<Intent> startedActivities = new ArrayList<>();

    /**
     * Sets process-wide state (shadow switches, a static field, a system property); stop clears
     * the property and stops the server again.
     */
    public AppRunner() throws Exception {
        // Frames run only as the looper's clock advances: an endless progress animation would
        // otherwise keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        // View animations run as the screen is drawn (below), so that a view hears of its animation's end.
        ShadowView.setUseRealViewAnimations(true);
        // Logging goes to stdout only when the JVM runs with -Dapp.log=true, because
        // Boolean.getBoolean reads a system property, not an environment variable.
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        // Butterknife's click debouncer is re-enabled by a post on the main looper; a test that ends
        // before that post runs would leave every later test's clicks ignored.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is private and static, so reflection opens it, and null stands for the missing
        // instance in setBoolean.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = ReplacementServer.start(0);
        // The url is read back from the running server rather than built from the port argument.
        System.setProperty(Configuration.SERVER_URL_PROPERTY, server.url());
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // Granting everything the manifest requests lets the app's runtime permission checks pass
        // without any dialog.
        shadowOf(application).grantPermissions(info.requestedPermissions);
    }

    /** A device app (a camera, a gallery) that answers these intents. */
    public static void installApp(String packageName, Intent... intents) {
        // One fake ResolveInfo is registered under every given intent, so package-manager queries
        // for any of them resolve to the same app.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        for (Intent intent : intents) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
        }
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        // Builds an explicit intent in the application's context, so classOf can resolve it.
        return launch(new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /**
     * Pushes a new activity: it reads the current top, builds the new controller, pauses the old
     * top, brings the new one to resumed with setup(), and stops the old top only when the new
     * window covers it. The cast to T is unchecked, and step passes only intents whose component
     * classOf resolved.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        // Read before the new controller is added, otherwise current() would return the new
        // activity itself.
        ActivityController<? extends Activity> below = controllerOf(current());
        ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(
                (Class<T>) classOf(intent), intent);
        mActivities.add(controller);
        // As the system does, the activity below pauses for the new one, and stops when it is covered.
        if (below != null) {
            pause(below);
        }
        controller.setup();
        // A translucent or floating new window leaves the activity below paused but still started.
        if (below != null && opaque(controller.get())) {
            below.stop();
        }
        return controller.get();
    }

    /** Starts the app from its launcher and runs it until the menu opens. */
    public MenuActivity launchMenu() throws Exception {
        // The splash screen moves on by itself; step() picks up that start and launches the menu.
        launch(SplashActivity.class);
        runUntil("the menu", () -> current() instanceof MenuActivity);
        return (MenuActivity) current();
    }

    /** The activity on top that is not finishing. */
    public Activity current() {
        // Scans from the newest controller down, so finishing the top exposes the one launched
        // before it; null when every activity has finished or been destroyed.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Runs the app until the condition holds, or fails after the timeout. */
    public void runUntil(String what, Callable<Boolean> condition) throws Exception {
        // A wall-clock timeout of 30 s, while each step moves the looper clock by only 50 ms. The
        // condition is checked before the first step, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; screen:\n" + describe());
            }
            step();
        }
    }

    /** Runs the app for a while, letting it follow its own course. */
    public void run(long millis) throws Exception {
        // Real time bounds the loop, so the number of steps depends on how long each step takes,
        // not on millis alone.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** A share intent is started from a background task's result: watch for it as the system would. */
    public Intent awaitStartedActivity() throws Exception {
        // Only idles the looper and polls, without starting services, launching or drawing. The
        // intent it returns is taken off the queue, so it is never launched and never added to
        // startedActivities.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started; screen:\n" + describe());
    }

    /**
     * Services are handled before activities, so a service started during an activity's setup in
     * this step waits for the next step.
     */
    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        Application application = RuntimeEnvironment.getApplication();
        Intent started;
        // Drains the whole queue, so several starts queued in one tick all run now; intents whose
        // class is not a service or cannot be loaded are dropped.
        while ((started = shadowOf(application).getNextStartedService()) != null) {
            Class<?> cls = classOf(started);
            if (cls != null && Service.class.isAssignableFrom(cls)) {
                // As the system does, a start reaches the running instance of the service if any.
                Service service = running(cls);
                if (service == null) {
                    @SuppressWarnings("unchecked")
                    Service created = Robolectric.buildService((Class<Service>) cls, started).create().get();
                    service = created;
                    mServices.add(service);
                }
                // A service that is already running still gets a new id for each start, e.g. two
                // starts give ids 1 then 2, and mLastStartIds keeps 2.
                int startId = ++mStartId;
                mLastStartIds.put(service, startId);
                // Called on the instance directly, so the flags are always 0 and the returned mode
                // is ignored.
                service.onStartCommand(started, 0, startId);
            }
        }
        // Every started intent is recorded, but only those naming a loadable class are launched;
        // implicit ones such as a share sheet are only recorded.
        while ((started = shadowOf(application).getNextStartedActivity()) != null) {
            startedActivities.add(started);
            if (classOf(started) != null) {
                launch(started);
            }
        }
        // Iterates over a copy because relaunch adds controllers during the loop; those added ones
        // are not visited in this pass.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(mActivities)) {
            if (sRecreated.remove(controller.get())) {
                relaunch(controller);
            }
            // Finished but not yet destroyed means finish() was called since the last step; once
            // destroyed, later steps skip it.
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                // The activity below comes back to the top before the finished one stops.
                pause(controller);
                Activity top = current();
                // The new top may already be resumed, e.g. when the finished activity was not on
                // top, so restart runs only for one that is not.
                if (top != null && !top.isResumed()) {
                    controllerOf(top).restart().resume().postResume();
                }
                controller.stop().destroy();
            }
        }
        // Drawn after the lifecycle changes, so the frame belongs to the activity now on top.
        draw();
        // A short real pause lets the app's background threads, such as network calls to the
        // server, progress between looper idles.
        Thread.sleep(20);
    }

    /**
     * As the system relaunches a recreated activity: the instance saves its state and is destroyed,
     * and a new one is created from that state.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> void relaunch(ActivityController<T> old) {
        // The old instance's saved state travels to the new instance through this bundle.
        Bundle state = new Bundle();
        // The old controller stays in mActivities; being destroyed, it is skipped by current() and
        // by later steps.
        old.pause().stop().saveInstanceState(state).destroy();
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) old.get().getClass(), old.get().getIntent());
        mActivities.add(controller);
        controller.setup(state);
    }

    /**
     * Robolectric's own recreate lays out the new window through a frame that the paused
     * Choreographer never runs; this one leaves the relaunch to the runner.
     */
    @Implements(Activity.class)
    public static class RelaunchingShadowActivity extends ShadowActivity {
        @Implementation
        protected void recreate() {
            // Only queued here; nothing happens until the runner's next step relaunches it, and
            // the list is static, shared by every runner.
            sRecreated.add(realActivity);
        }
    }

    /** Draws the screen as the display would, which runs the views' scrolls (a drawer's slide). */
    private void draw() {
        // Nothing is drawn when no activity is left on top.
        Activity activity = current();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // A decor not yet laid out has zero size, and Bitmap.createBitmap rejects zero dimensions,
        // so drawing waits for layout.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            if (mFrame == null || mFrame.getWidth() != decor.getWidth() || mFrame.getHeight() != decor.getHeight()) {
                mFrame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // The display's clock, which the views' animations read as they are drawn.
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            // Views read mDrawingTime while drawing; stamping uptimeMillis, which advances as the
            // looper idles, makes animations move by the time idleFor added. The bitmap is only a
            // target and its pixels are never read.
            decor.draw(new Canvas(mFrame));
        }
    }

    /**
     * Skips an activity that is already paused, e.g. one covered by an earlier launch, so the
     * controller never pauses twice.
     */
    private static void pause(ActivityController<? extends Activity> controller) {
        if (controller.get().isResumed()) {
            controller.pause();
        }
    }

    /**
     * Matches by identity; null for an activity this runner did not build, and then launch neither
     * pauses nor stops anything below.
     */
    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : mActivities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** Whether the activity's window covers the one below: neither translucent nor floating. */
    private static boolean opaque(Activity activity) {
        // Reads the activity's own theme; the default false makes an attribute that the theme
        // omits count as opaque.
        TypedArray window = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean opaque = !window.getBoolean(0, false) && !window.getBoolean(1, false);
        // Both values are read before the array is recycled.
        window.recycle();
        return opaque;
    }

    /** The running instance of the service class; one that stopped itself is destroyed first. */
    private Service running(Class<?> cls) {
        // Iterates over a copy since stopped services are removed while scanning; a self-stopped
        // service is destroyed even when it is not of the class asked for.
        for (Service service : new ArrayList<>(mServices)) {
            int stopId = shadowOf(service).getStopSelfId();
            // An id of 0 always counts as a stop; any other id counts only when it equals the last
            // start id, e.g. with starts 3 and 4, a stop with id 3 leaves the service running.
            if (shadowOf(service).isStoppedBySelf() && (stopId == 0 || stopId == mLastStartIds.get(service))) {
                mServices.remove(service);
                service.onDestroy();
            } else if (service.getClass() == cls) {
                return service;
            }
        }
        return null;
    }

    /**
     * Null for implicit intents and for components whose class is not on the classpath, such as
     * the apps added by installApp; callers take null as nothing to run.
     */
    private static Class<?> classOf(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public void stop() {
        // Lets pending posts run (ButterKnife re-enables clicks through one) before the next test.
        try {
            // run declares Exception, and wrapping it keeps stop usable from tearDown without a
            // throws clause.
            run(200);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Destroys in list order, oldest first, and pauses only the ones still resumed.
        for (ActivityController<? extends Activity> controller : mActivities) {
            if (!controller.get().isDestroyed()) {
                pause(controller);
                controller.stop().destroy();
            }
        }
        // Services that running() already swept were destroyed there and removed, so every service
        // left here gets onDestroy exactly once.
        for (Service service : mServices) {
            service.onDestroy();
        }
        server.stop();
        System.clearProperty(Configuration.SERVER_URL_PROPERTY);
    }

    /** What the screen shows: activity, toolbar title, visible texts and the last toast. */
    public String describe() {
        // Used in timeout messages; collectTexts writes toolbar titles into sb as it meets them,
        // so they appear before the texts line.
        Activity activity = current();
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(activity == null ? "none" : activity.getClass().getSimpleName()).append('\n');
        if (activity != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts, sb);
            sb.append("texts: ").append(texts).append('\n');
        }
        // The latest toast shown anywhere, which may come from an earlier screen; with no toast it
        // prints null.
        sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return sb.toString();
    }

    /** The user pulls the SwipeRefreshLayout down past its trigger distance and lets go. */
    public static void pullToRefresh(View layout) {
        // From the top edge straight down 200 dp converted by density, e.g. at density 1.5 the
        // finger travels 300 px.
        drag(layout, layout.getWidth() / 2f, 0, layout.getWidth() / 2f, 200 * layout.getResources().getDisplayMetrics().density);
    }

    /** One finger goes down, moves in a straight line in ten steps of 10 ms, and lifts. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All events share down time t; the moves come at t+10 to t+100 and the lift at t+110.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move covers a tenth of the distance, e.g. from y 0 to 300 the moves land at 30,
            // 60, and so on up to 300.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The shown TextView below root whose text is exactly this, or null. */
    public static View findText(View view, String text) {
        // String.valueOf turns a null text into "null" instead of throwing; the match is exact and
        // case-sensitive.
        return find(view, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())));
    }

    /** The first shown view below root (root included, parents before children) that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        // isShown also needs every ancestor to be visible, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Toolbar titles go into a throwaway builder; only non-empty TextView texts come back, in
     * depth-first order.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts, new StringBuilder());
        return texts;
    }

    private static void collectTexts(View view, List<String> texts, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        // A toolbar title is written into sb apart from the texts list, and only when the toolbar
        // is shown.
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            sb.append("toolbar title: ").append(((Toolbar) view).getTitle()).append('\n');
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts, sb);
            }
        }
    }
}
