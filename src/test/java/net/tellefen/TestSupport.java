package net.tellefen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import java.util.function.BooleanSupplier;

import net.tellefen.backend.Backend;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.LoginActivity;
import net.tellefen.tcdsy.R;

import org.robolectric.Robolectric;

/** Shared by the tests and the start: one backend stand-in per JVM, and waiting for the app. */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /** The backend stand-in, started once; the JVM's proxy properties point the app at it. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }

    /**
     * Robolectric gives each test a new Application but keeps static fields: forget the user that
     * an earlier test left in the app's static holders, as a new process would. A new request queue
     * too: Volley holds back a request whose URL an unfinished one of an earlier test still has.
     * An empty header ticker and no recent message pull, too.
     */
    public static void freshApp() {
        backend();
        org.robolectric.util.ReflectionHelpers.setStaticField(net.tellefen.qs.http.RequestManager.class, "instance", null);
        DateApplication.setCurrentUser(null);
        DateApplication.setUserSession(null);
        DateApplication.setHomeActivity(null);
        DateApplication.isOnline = false;
        org.robolectric.util.ReflectionHelpers.setStaticField(net.tellefen.qs.helper.HeadMenuManager.class, "instance", null);
        net.tellefen.qs.helper.HeadMenuManager.getInstance().clearItems();
        org.robolectric.util.ReflectionHelpers.setStaticField(net.tellefen.qs.utils.CMethod.class, "lastPullMessage", 0L);
    }

    /** A user made on the backend stand-in (sex "1" man, "2" woman), with password "secret1" and more name, value pairs. */
    public static String newUser(String sex, String... more) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("sex", sex);
        fields.put("password", "secret1");
        for (int i = 0; i + 1 < more.length; i += 2) fields.put(more[i], more[i + 1]);
        return backend().addUser(fields);
    }

    /** Logs the user in through LoginActivity, as a person would; returns the Home intent it starts. */
    public static Intent login(String userName, String password) {
        backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_account)).setText(userName);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    /** Gives the device a top task (CMethod.isBackground reads it): this app's when inFront, else another app's. */
    public static void topTask(boolean inFront) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(inFront ? app.getPackageName() : "other.app", "Top");
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    /** Pulls the current user's new messages as a push does (CMethod.pullMessage), past its 10 s throttle. */
    public static void pullMessages() {
        org.robolectric.util.ReflectionHelpers.setStaticField(net.tellefen.qs.utils.CMethod.class, "lastPullMessage", 0L);
        net.tellefen.qs.utils.CMethod.pullMessage(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (where Volley delivers replies) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
