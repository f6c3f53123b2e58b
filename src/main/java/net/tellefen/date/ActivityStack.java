/*
 * Keeps one process-wide list of live activities, added by push and taken out by remove, so code
 * can finish all but one or check whether an activity of some class is open.
 */
package net.tellefen.date;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishOthers(Activity keep) {
        // Iterates a copy, so remove calls made while activities finish cannot disturb the loop.
        for (Activity a : new ArrayList<Activity>(activities)) {
            if (a != keep) {
                a.finish();
            }
        }
    }

    public boolean containsActivity(String simpleName) {
        for (Activity a : activities) {
            // Only the simple class name is compared, so classes with the same name in different
            // packages all match.
            if (a.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }
}
