/*
 * Prints what the app's first two screens show: it launches MainActivity under Robolectric, waits
 * for the activity that one starts and launches it too. For each screen it walks the visible view
 * tree and lists every non-empty text.
 */
package net.tellefen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.tellefen.qs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: README's start command runs this class alone (its name keeps it out of the test run).
 * It starts the backend stand-in, launches the manifest's launcher activity under Robolectric, the
 * app's host here, and prints what the splash and the screen it leads to show.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // Calling backend() here starts the Backend before any request goes out.
        System.out.println("backend stand-in on 127.0.0.1:" + TestSupport.backend().port());
        // setup creates, starts and resumes the activity.
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(splash);
        show(TestSupport.launch(TestSupport.nextStarted(splash)));
    }

    private static void show(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " shows:");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // An invisible group is skipped whole, so its hidden children are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is listed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
