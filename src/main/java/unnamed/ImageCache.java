package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dorralix.starnova.core.StarNovaApplication;

/**
 * Every camera capture is written to the same path, and Glide keys its caches by that path, so the
 * cached copies are dropped before a new capture is shown. Glide keeps no per-path entry that can be
 * removed alone, so both of its caches are cleared.
 */
public class ImageCache {

    public static void evict(String path) {
        final Context context = StarNovaApplication.getInstance();
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
