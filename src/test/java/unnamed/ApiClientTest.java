package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.SettingsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Application starts from the manifest, and its client's answers reach the screens' callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    private MockWebServer server;
    private final StringBuilder events = new StringBuilder();
    private Object body;

    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(int responseCode, Object response) {
            body = response;
            events.append("success ").append(responseCode);
        }

        @Override
        public void onError(int responseCode, String message) {
            events.append("error ").append(responseCode).append(' ').append(message);
        }

        @Override
        public void onFinish() {
            events.append("finish");
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 500 && events.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void answerReachesOnSuccessAsParsableText() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StarNovaApplication);
        // As after a login: the stored token is taken up when the client is set up again.
        PreferenceUtils.put("token", "tok-1");
        ApiClient.getInstance().initialize(RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setBody("{\"error\":false,\"data\":[{\"app_release_version\":\"2.1.10\",\"android_offline\":1}]}"));

        ApiClient.getInstance().optionsSecure(server.url("/checkVersion.php").toString(), new ApiRequest(callback));
        awaitCallback();

        assertEquals("success 200", events.toString());
        SettingsResponse settings = AppUtils.fromJson((String) body, SettingsResponse.class);
        assertEquals("2.1.10", settings.getData().get(0).app_release_version);
        assertEquals(1, settings.getData().get(0).android_offline);
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("tok-1", request.getHeader("Authorization"));
    }

    @Test
    public void formSendsListsAndModelsAsJsonAndNullsAsEmptyText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"error\":false}"));
        java.util.HashMap<String, Object> form = new java.util.LinkedHashMap<>();
        form.put("trucks", java.util.Arrays.asList("KA25AB1234", "KA25CD5678"));
        form.put("filters", java.util.Collections.singletonMap("recordCount", 20));
        form.put("mandi_id", null);
        form.put("bags", 12);

        ApiClient.getInstance().postForm(server.url("/abcFarmerStock.php").toString(), form, new ApiRequest(callback));
        awaitCallback();

        assertEquals("success 200", events.toString());
        assertEquals("trucks=" + java.net.URLEncoder.encode("[\"KA25AB1234\",\"KA25CD5678\"]", "UTF-8")
                + "&filters=" + java.net.URLEncoder.encode("{\"recordCount\":20}", "UTF-8") + "&mandi_id=&bags=12",
                server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));

        ApiClient.getInstance().postForm(server.url("/login.php").toString(), new java.util.HashMap<String, Object>(), new ApiRequest(callback));
        awaitCallback();

        assertEquals("error 500 broken", events.toString());
    }
}
