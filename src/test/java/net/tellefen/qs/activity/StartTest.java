/*
 * Checks the first launch of the app under Robolectric: the start activity must show its splash
 * animation running and then start the login splash screen.
 */
package net.tellefen.qs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import net.tellefen.TestSupport;
import net.tellefen.tcdsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Runs before each test so the launch starts from whatever state freshApp prepares.
        TestSupport.freshApp();
    }

    @Test
    public void firstStartShowsSplashThenQuickRegistration() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView animation = splash.findViewById(R.id.animationIv);
        // setup() drives the activity to resumed and visible, so the animation is expected to be
        // running already by this point.
        assertTrue(((AnimationDrawable) animation.getDrawable()).isRunning());
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(LoginSplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
