/*
 * Checks JsonUtils.getStringOrNull: a present key gives its string, while a missing key or a null
 * reply gives null rather than throwing.
 */
package net.tellefen.qs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply fields ApiRequest reads: an absent key is null, never an exception. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void readsPresentKeyAndNullForAbsentOne() throws Exception {
        // Only code is present, so asking for result exercises the absent-key path.
        JSONObject reply = new JSONObject("{\"code\":\"200\"}");
        assertEquals("200", JsonUtils.getStringOrNull(reply, "code"));
        assertNull(JsonUtils.getStringOrNull(reply, "result"));
        assertNull(JsonUtils.getStringOrNull(null, "code"));
    }
}
