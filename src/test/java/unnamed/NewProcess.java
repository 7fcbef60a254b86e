package unnamed;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.Map;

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
            // the file provider's roots, which hold the last test's data folder
            Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
            fileProviderRoots.setAccessible(true);
            ((Map<?, ?>) fileProviderRoots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppDatabaseHelper.instance = null;
        ActivityTracker.instance = null;
    }
}
