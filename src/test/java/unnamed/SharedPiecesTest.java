package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Rules of the shared pieces that the screens' jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    @Test
    public void onlineCheckFollowsTheSystemsActiveNetwork() {
        assertTrue(NetworkUtils.isNetworkAvailable());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        assertFalse(NetworkUtils.isNetworkAvailable());
        assertFalse(NetworkUtils.isConnected());
    }

    @Test
    public void pickedFileIsReadableByPathWithItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picked = new File(app.getFilesDir(), "IMG_20240305.jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(bytes);
        }
        Uri uri = MediaFileHelper.getUriForFile(app, picked);
        assertEquals("content", uri.getScheme());

        String path = MediaFileHelper.getPathFromUri(uri);

        assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));
        assertTrue(path.endsWith("IMG_20240305.jpg"));
        assertEquals("image/jpeg", MediaFileHelper.getMimeTypeFromUri(uri));
        assertEquals("image/jpeg", MimeUtils.getMimeType(path));
        assertEquals("application/pdf", MimeUtils.getMimeType("/docs/invoice.PDF"));
        assertNull(MimeUtils.getMimeType("/docs.d/invoice"));
    }

    @Test
    public void storedValuesAreKeptWhereTheNextStartReadsThem() {
        PreferenceUtils.put("token", "tok-7");
        PreferenceUtils.put("logout_time", 1700000000000L);
        PreferenceUtils.put("emp_checked_in", true);
        PreferenceUtils.put("user_company", null);

        // What the next process reads: the app's preferences file.
        assertEquals("tok-7", RuntimeEnvironment.getApplication()
                .getSharedPreferences(CacheStore.FILE_NAME, Context.MODE_PRIVATE).getString("token", null));
        assertEquals(1700000000000L, PreferenceUtils.getLong("logout_time", 0));
        assertTrue(PreferenceUtils.getOrDefault("emp_checked_in", false));
        assertEquals("16", PreferenceUtils.getOrDefault("user_company", "16"));
    }

    @Test
    public void anAuctionQueryComesBackWholeThroughBase64() {
        String query = "type=1&status=1&pageNumber=1&count=20";
        assertEquals(query, AppUtils.decodeBase64(AppUtils.encodeBase64(query)));
    }
}
