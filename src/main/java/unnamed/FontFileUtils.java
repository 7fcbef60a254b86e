/*
 * Turns font data from a file, a content Uri or a raw resource into a read-only memory-mapped
 * ByteBuffer, returning null on IOException instead of throwing. Raw resources can't be mapped
 * directly, so mapRawResource copies them into a uniquely named cache file through
 * copyResourceToFile and copyStreamToFile, maps that file with mapFile and then deletes it.
 * closeQuietly is the shared helper that closes streams while swallowing close errors.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FontFileUtils {

    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids in the name keep concurrent callers from colliding; suffixes 0 to
        // 99 are tried, and null is returned if createNewFile fails or throws for all of them.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    public static ByteBuffer mapFile(File file) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            FileChannel channel = inputStream.getChannel();
            long size = channel.size();
            // The whole file is mapped, and a mapping stays valid after its channel is closed,
            // which is why the buffer can outlive the try-with-resources block.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
        } catch (IOException ignored) {
            return null;
        }
    }

    public static ByteBuffer mapUri(Context context, CancellationSignal cancellationSignal, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            // A null descriptor from the provider is handled like an I/O failure and returns null.
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException ignored) {
            return null;
        }
    }

    public static ByteBuffer mapRawResource(Context context, Resources resources, int resId) {
        File tempFile = createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (copyResourceToFile(tempFile, resources, resId)) {
                return mapFile(tempFile);
            }
            return null;
        } finally {
            // The temp file is deleted on every path, including after a successful map, so nothing
            // is left in the cache directory.
            tempFile.delete();
        }
    }

    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed under StrictMode for this thread only while copying; the
        // previous policy is restored in finally.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            try {
                // Passing false truncates the file, so any earlier contents are overwritten.
                fileOutputStream = new FileOutputStream(file, false);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        // Reaching end of stream, when read returns -1, is the only way this
                        // method returns true.
                        return true;
                    }
                }
            } catch (IOException e) {
                new StringBuilder().append("Error copying resource contents to temp file: ").append(e.getMessage());
                return false;
            }
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int resId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resId);
            return copyStreamToFile(file, inputStream);
        } finally {
            // The resource stream is closed here even when copying fails; copyStreamToFile closes
            // only its own output stream.
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
