/*
 * Drives the home screen's header ticker. Each message from a new sender is sent through the
 * backend, a tab switch triggers a pull, and the test waits for a matching ticker item to appear.
 * Tapping an item must select tab index 2 and either remove that item or hide the ticker. The
 * close button must hide the ticker and stop auto-scrolling, and running ReshowTask must show it
 * again with the later items. The helpers find items by matching text inside the mbx_contnet
 * container.
 */
package net.tellefen.qs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.tellefen.TestSupport;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The ticker at the top of the home screen, fed by messages pulled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HeaderTickerJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
        TestSupport.topTask(true);
    }

    /**
     * Returns the first child whose tv_content text contains the given text, or null when none
     * does. Callers use the null both to poll for an item appearing and to check that one is gone.
     */
    private static View item(HomeActivity home, String text) {
        ViewGroup box = home.findViewById(R.id.mbx_contnet);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (((TextView) box.getChildAt(i).findViewById(R.id.tv_content)).getText().toString().contains(text)) {
                return box.getChildAt(i);
            }
        }
        return null;
    }

    /** A message from a new sender, pulled when the user switches tab; returns the ticker text it should give. */
    private static String messageArrives(HomeActivity home, String me, int tab) {
        // The suffix is nanoTime modulo 100000, a value from 0 to 99999. It keeps each nickname,
        // and so each expected ticker text, distinct between calls, so a later wait does not match
        // an earlier item.
        String nick = "来信" + System.nanoTime() % 100000;
        TestSupport.backend().send(TestSupport.newUser("2", "nick_name", nick), me, "1", "1", "你好");
        // Reset before every tab click, since each call relies on that click to pull the new
        // message.
        ReflectionHelpers.setStaticField(net.tellefen.qs.utils.CMethod.class, "lastPullMessage", 0L);
        home.findViewById(tab).performClick();
        // The expected text is the sender's nickname followed by the fixed suffix. The wait fails
        // if no item containing it shows up.
        String text = nick + " 发来新消息";
        TestSupport.waitFor("ticker " + text, () -> item(home, text) != null);
        return text;
    }

    @Test
    public void messagesShowInTheTickerATapRemovesOneAndCloseHidesUntilReshown() {
        String me = TestSupport.newUser("1", "age", "28", "province_id", "11");
        HomeActivity home = TestSupport.launch(TestSupport.login(me, "secret1"));
        View ticker = home.findViewById(R.id.head_menu_layout);

        String first = messageArrives(home, me, R.id.tab_search);
        assertEquals(View.VISIBLE, ticker.getVisibility());
        // Tapping a ticker item is expected to switch to the tab at index 2.
        item(home, first).performClick();
        assertEquals(2, home.getTabBar().getSelectedIndex());
        // Either outcome passes: the tapped item has gone, or the whole ticker is no longer
        // visible.
        assertTrue(item(home, first) == null || ticker.getVisibility() != View.VISIBLE);

        String second = messageArrives(home, me, R.id.tab_near);
        String third = messageArrives(home, me, R.id.tab_predestine);
        // Read by reflection from HomeActivity's headerMenu field so the test can inspect
        // autoScrolling directly.
        HeaderMenuView menu = ReflectionHelpers.getField(home, "headerMenu");
        assertTrue(menu.autoScrolling);
        // Close must hide the ticker with INVISIBLE rather than GONE, and it must stop the
        // auto-scroll.
        home.findViewById(R.id.msg_close).performClick();
        assertEquals(View.INVISIBLE, ticker.getVisibility());
        assertFalse(menu.autoScrolling);

        // ReshowTask is run by hand on the test thread. Idling the main looper afterwards lets any
        // work it posted run before the checks.
        new ReshowTask(menu).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ticker.getVisibility());
        // Both later messages must still be listed after the re-show.
        assertTrue(item(home, second) != null && item(home, third) != null);
    }
}
