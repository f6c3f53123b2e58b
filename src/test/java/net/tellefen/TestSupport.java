/*
 * Helpers shared by the tests and Launch. backend() starts one Backend per JVM. freshApp, run when
 * a test begins, first stops what the test before left running, then resets the app's static
 * singletons and flags and starts recording new activities. newUser, login, topTask and
 * pullMessages drive the app as a person, the device or a push would. waitFor is the loop behind
 * every wait: it steps the main looper until a condition holds or 20 seconds pass.
 */
package net.tellefen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import net.tellefen.backend.Backend;
import net.tellefen.date.ActivityStack;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.activity.LoginActivity;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.image.cache.ImageCacheManager;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** Shared by the tests and the start: one backend stand-in per JVM, and waiting for the app. */
public final class TestSupport {
    /**
     * Null until the first backend() call, then kept for the JVM's life.
     */
    private static Backend backend;
    /** Every activity made since the last freshApp, whatever made it. */
    private static final List<Activity> made = new ArrayList<>();

    private TestSupport() {
    }

    /** The backend stand-in, started once; the JVM's proxy properties point the app at it. */
    public static synchronized Backend backend() {
        // synchronized on the class, so concurrent first callers still start only one.
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }

    /**
     * Robolectric gives each test a new Application but keeps static fields: forget the user that
     * an earlier test left in the app's static holders, as a new process would. A new request queue
     * too: Volley holds back a request whose URL an unfinished one of an earlier test still has.
     * An empty header ticker and no recent message pull, too. What the test before left going is
     * stopped first: its request queues (no reply of theirs reaches this test), its timers, its
     * background work, the activities it left and the starts it did not take.
     */
    public static void freshApp() {
        // Started before anything else, so requests made during the reset find it.
        backend();
        // Stopped before the statics are reset, while they still point at the old objects.
        stopLeftovers();
        // The old queue is already stopped; null keeps this test from using that stopped queue.
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        DateApplication.setCurrentUser(null);
        DateApplication.setUserSession(null);
        DateApplication.setHomeActivity(null);
        DateApplication.isOnline = false;
        ReflectionHelpers.setStaticField(HomeActivity.class, "sFirstRun", true);
        // AppInfo is dropped and initialised again against this test's new Application, not the
        // previous one.
        ReflectionHelpers.setStaticField(AppInfo.class, "instance", null);
        AppInfo.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(net.tellefen.qs.helper.HeadMenuManager.class, "instance", null);
        net.tellefen.qs.helper.HeadMenuManager.getInstance().clearItems();
        // Zero lets the first pull of this test through the throttle at once.
        ReflectionHelpers.setStaticField(net.tellefen.qs.utils.CMethod.class, "lastPullMessage", 0L);
        // Registered on this test's Application, which is new for each test, so earlier
        // registrations never see these activities.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new MadeActivities());
    }

    private static void stopLeftovers() {
        // Read by reflection so that no instance is made when none exists.
        RequestManager requests = ReflectionHelpers.getStaticField(RequestManager.class, "instance");
        if (requests != null) {
            stop(requests.getRequestQueue());
        }
        ImageCacheManager images = ReflectionHelpers.getStaticField(ImageCacheManager.class, "instance");
        if (images != null) {
            // The image loader's queue only has its requests cancelled; unlike the request queue,
            // it is not stopped.
            ReflectionHelpers.<RequestQueue>getField(images.getImageLoader(), "mRequestQueue").cancelAll(request -> true);
        }
        for (Activity activity : made) {
            // Timers of the activity and of its fragments, including those of app objects they
            // hold one level down.
            stopTimers(activity, true);
            List<Fragment> fragments = activity instanceof FragmentActivity
                    ? ((FragmentActivity) activity).getSupportFragmentManager().getFragments() : null;
            for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
                if (fragment != null) {
                    stopTimers(fragment, true);
                }
            }
            activity.finish();
        }
        made.clear();
        // ActivityStack's own list is emptied too, since it is held statically and outlives the
        // activities and the Application.
        ReflectionHelpers.<List<?>>getField(ActivityStack.getInstance(), "activities").clear();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHolder.getExecutor();
        // waitFor idles the main looper each round, so work that posts back there can finish; it
        // fails after 20 seconds if the pool never empties.
        waitFor("background work of the test before", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads of the app's own Thread subclasses. Each join waits at most 20 seconds,
            // and a thread still running then is left without failing.
            if (thread.getClass().getName().startsWith("net.tellefen.")) {
                try {
                    thread.join(20000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Last, so that starts made by the work just drained are dropped too.
        forgetStarts();
    }

    /** Drops the starts that no test took, so that nextStarted returns only a later one. */
    private static void forgetStarts() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void stop(RequestQueue queue) {
        // Every request is cancelled, then the queue's dispatcher threads are stopped, so no reply
        // arrives later.
        queue.cancelAll(request -> true);
        queue.stop();
    }

    /** Cancels the object's timers, and those of the app's objects it holds (a header view's, say). */
    private static void stopTimers(Object owner, boolean deeper) {
        // Walks the class and its superclasses while they belong to the app, so framework fields
        // such as Activity's are never scanned.
        for (Class<?> type = owner.getClass(); type.getName().startsWith("net.tellefen."); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields and primitives hold no per-instance Timer, so they are skipped.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(owner);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                if (value instanceof Timer) {
                    ((Timer) value).cancel();
                } else if (deeper && value != null && value.getClass().getName().startsWith("net.tellefen.")) {
                    // Held app objects are scanned with deeper false, so the search goes at most
                    // two objects deep and cannot loop through objects that point back.
                    stopTimers(value, false);
                }
            }
        }
    }

    /** The device's geocoder, for a device in Foshan: every place is in Guangdong. */
    @Implements(Geocoder.class)
    public static final class GuangdongGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored: every call gets this same single
            // address.
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("佛山市");
            return java.util.Collections.singletonList(address);
        }
    }

    private static final class MadeActivities implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // Only creation is recorded; the other callbacks are left empty.
            made.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** A user made on the backend stand-in (sex "1" man, "2" woman), with password "secret1" and more name, value pairs. */
    public static String newUser(String sex, String... more) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("sex", sex);
        fields.put("password", "secret1");
        // Reads more as name, value pairs, ignoring an odd last name: with more =
        // {"age","30","city"}, i = 0 puts age, then i = 2 fails 3 < 3.
        for (int i = 0; i + 1 < more.length; i += 2) fields.put(more[i], more[i + 1]);
        return backend().addUser(fields);
    }

    /** Logs the user in through LoginActivity, as a person would; returns the Home intent it starts. */
    public static Intent login(String userName, String password) {
        backend();
        // Drops earlier starts, so the intent returned below is the one this login starts.
        forgetStarts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_account)).setText(userName);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Steps the main looper for up to 20 seconds until the start this click leads to appears,
        // failing otherwise.
        return nextStarted(login);
    }

    /** Gives the device a top task (CMethod.isBackground reads it): this app's when inFront, else another app's. */
    public static void topTask(boolean inFront) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // inFront picks the package, either the app's own or "other.app"; this one task is all the
        // device then reports.
        task.topActivity = new android.content.ComponentName(inFront ? app.getPackageName() : "other.app", "Top");
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    /** Pulls the current user's new messages as a push does (CMethod.pullMessage), past its 10 s throttle. */
    public static void pullMessages() {
        // Zeroed on each call, so back-to-back pulls in one test are never throttled.
        ReflectionHelpers.setStaticField(net.tellefen.qs.utils.CMethod.class, "lastPullMessage", 0L);
        net.tellefen.qs.utils.CMethod.pullMessage(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (where Volley delivers replies) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 seconds of wall-clock time from the call.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle runs everything posted to the main looper so far, including delivered replies.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so even a late round gets one last look before fail
            // throws AssertionError.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short sleep lets worker threads make progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity from) {
        // A one-slot array, so the lambda can hand the found intent out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is taken only once.
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component, since its class name is loaded here; an
            // unknown class becomes an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
