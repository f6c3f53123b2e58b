/*
 * Checks that a boot fetches the server config, that PayUrls then builds its pay-page and media
 * URLs from it, and that album uploads are refused before that config exists but succeed
 * afterwards. The upload helper turns FileUploader's callback into a blocking call by polling a
 * shared array. The test then reads the uploaded bytes back through the media URL.
 */
package net.tellefen.qs.helper;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import net.tellefen.TestSupport;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.receiver.BootReceiver;
import net.tellefen.qs.utils.FileUploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /** Uploads the file to the album; returns the key, or null when the upload was refused. */
    static String upload(File f) {
        // Slot 0 holds the key from onSuccess and slot 1 marks that either callback ran. An array
        // is used because the anonymous class can only capture effectively final locals, so it
        // could not assign a local String.
        String[] result = new String[2];
        new FileUploader(RuntimeEnvironment.getApplication()).uploadAlbumFile(f.getPath(), null, new FileUploader.UploadCallback() {
            public void onSuccess(String key) {
                result[0] = key;
                result[1] = "done";
            }

            public void onFailure(String message) {
                // Failure leaves slot 0 null, which is how the helper reports a refused upload.
                result[1] = "done";
            }
        });
        // Waits on slot 1, which both callbacks set; without this wait the method would return
        // before the upload had an outcome.
        TestSupport.waitFor("upload", () -> result[1] != null);
        return result[0];
    }

    @Test
    public void bootSyncsConfigReadBackByPayUrlsUploadsAndMedia() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // No config has been synced before the boot, and the test expects this first upload to be
        // refused.
        assertNull(upload(photo));

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        SharedPreferences config = app.getSharedPreferences("config-preferences", 0);
        // The test takes the cowPicToken entry appearing in config-preferences as the sign that
        // the boot sync has stored the config.
        TestSupport.waitFor("config", () -> config.contains("cowPicToken"));
        // This is called only after the config is stored, so the getters checked below are read
        // after the sync.
        PayUrls.resetUrls();
        assertEquals("http://pay.example/wap/buyVipUrl.html", PayUrls.getVipBuyUrl());
        assertEquals("http://pay.example/wap/buyMonthlyUrl.html", PayUrls.getMonthBuyUrl());
        assertEquals("http://pay.example/wap/buyBeanUrl.html", PayUrls.getBeansBuyUrl());
        assertEquals("http://pay.example/wap/buyServiceUrl.html", PayUrls.getInterceptUrl());
        assertEquals("http://media.example/files/", PayUrls.cdnBaseUrl);

        // The same file is uploaded again after the config sync, and this time it must succeed and
        // yield a key.
        String key = upload(photo);
        assertNotNull(key);
        // Fetches the media base URL plus the key and compares the result byte for byte with the
        // uploaded file.
        try (InputStream in = new URL(PayUrls.cdnBaseUrl + key).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }
}
