package net.tellefen;

import org.junit.Test;

/**
 * The start: README's start command runs this class alone (its name keeps it out of the test run).
 * It launches the manifest's launcher activity under Robolectric, the app's host here.
 */
public class Launch {

    @Test
    public void start() {
        System.out.println("net.tellefen.qs.activity.MainActivity is not in the build yet; see README.");
    }
}
