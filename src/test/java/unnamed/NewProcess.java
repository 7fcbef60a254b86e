package unnamed;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import com.dorralix.starnova.core.StarNovaApplication;

import org.junit.rules.ExternalResource;

/**
 * Robolectric starts a new Application for every test in one JVM; Android would start a new process.
 * This rule clears, after each test, the process-wide singletons that the app sets up once per process.
 */
public class NewProcess extends ExternalResource {

    @Override
    protected void after() {
        try {
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            // FileProvider keeps each authority's roots, which lie in this test's folders
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StarNovaApplication.initialized = false;
        StarNovaApplication.gtsAttachments = new ArrayList<>();
        AppDatabaseHelper.instance = null;
        ActivityTracker.instance = null;
    }
}
