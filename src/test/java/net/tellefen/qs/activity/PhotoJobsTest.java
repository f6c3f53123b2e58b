/*
 * Checks the full-screen photo viewers: a photo from the user's own album, which closes on a
 * touch, and the head-photo pager, whose hello row appears only when the intent names another
 * user. Greeting from the pager sets result code 1001, disables the hello row and marks that user
 * as greeted.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import net.tellefen.TestSupport;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.fragment.NewAboutMeActivity;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    private static void tap(View v) {
        // Sends a down/up pair 50 ms apart through dispatchTouchEvent, so touch listeners on the
        // image receive it, which performClick alone does not do.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void albumPhotoAndHeadPhotoFullScreenWithHello() {
        String me = TestSupport.newUser("1", "nick_name", "阿明", "age", "30");
        String other = TestSupport.newUser("2", "nick_name", "小芳");
        HomeActivity home = TestSupport.launch(TestSupport.login(me, "secret1"));
        home.findViewById(R.id.tab_me).performClick();
        TestSupport.waitFor("me tab", () -> home.getSupportFragmentManager().findFragmentByTag("new_me") != null);
        GridView album = ((NewAboutMeActivity) home.getSupportFragmentManager().findFragmentByTag("new_me")).getView().findViewById(R.id.about_me_album_gv);
        // A new user's album adapter holds exactly one entry.
        TestSupport.waitFor("album", () -> album.getAdapter() != null && album.getCount() == 1);
        album.getAdapter().getView(0, null, album).findViewById(R.id.item_show_pic_iv).performClick();
        Activity_ShowPic show = TestSupport.launch(shadowOf(home).getNextStartedActivity());
        assertEquals(1, show.picPager.getAdapter().getCount());
        tap(show.picPager.getChildAt(0).findViewById(R.id.imag));
        // The tap alone must close the viewer.
        assertTrue(show.isFinishing());

        CMethod.showHeadPhoto(DateApplication.getCurrentUser(), home);
        Intent head = shadowOf(home).getNextStartedActivityForResult().intent;
        BigPicActivity big = TestSupport.launch(head);
        assertEquals(1, ((ViewPager) big.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("1/1", ((TextView) big.findViewById(R.id.view_pager_index)).getText().toString());
        // Without other_name there is no one to greet, so the hello row is gone.
        assertEquals(View.GONE, big.findViewById(R.id.rl_say_hello).getVisibility());

        CMethod.showHeadPhoto(DateApplication.getCurrentUser(), home);
        big = TestSupport.launch(shadowOf(home).getNextStartedActivityForResult().intent.putExtra("other_name", other));
        View hello = big.findViewById(R.id.rl_say_hello);
        hello.performClick();
        // The lambda below needs an effectively final variable, and big has already been
        // reassigned.
        BigPicActivity b = big;
        TestSupport.waitFor("greeted", () -> shadowOf(b).getResultCode() == 1001);
        assertEquals(other, shadowOf(b).getResultIntent().getStringExtra(ExtraKeys.otherNameKey));
        // Greeting disables the hello row, so it can't be sent a second time.
        assertFalse(hello.isEnabled());
        assertFalse(CMethod.canGreet(other));
    }
}
