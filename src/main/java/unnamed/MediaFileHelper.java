package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera capture, file picking and the files behind picked Uris. The camera writes to a new file
 * whose path is kept in Constants.CAPTURED_IMAGE_PATH and answers request 103; the document
 * chooser answers request 101.
 */
public class MediaFileHelper {

    private static final int REQUEST_DOCUMENT = 101;
    private static final int REQUEST_CAMERA = 103;

    /**
     * Shared files go through the FileProvider the manifest declares under this suffix.
     */
    private static final String PROVIDER_SUFFIX = ".provider";

    public static void openCameraFromActivity(Activity activity) throws IOException {
        activity.startActivityForResult(cameraIntent(activity), REQUEST_CAMERA);
    }

    public static void openCamera(Fragment fragment) throws IOException {
        openCameraForResult(fragment, REQUEST_CAMERA);
    }

    public static void openCameraForResult(Fragment fragment, int requestCode) throws IOException {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext()), requestCode);
    }

    public static void openFileChooser(Activity activity) {
        activity.startActivityForResult(documentIntent(), REQUEST_DOCUMENT);
    }

    public static void openFileChooserFromFragment(Fragment fragment) {
        fragment.startActivityForResult(documentIntent(), REQUEST_DOCUMENT);
    }

    /**
     * A file Uri gives its path. A content Uri gives the file the provider names when it can be
     * read, else a copy of its content in the cache folder under the Uri's display name. Null when
     * the Uri is null or its content cannot be read.
     */
    public static String getPathFromUri(Uri uri) {
        return getPathFromUri(StarNovaApplication.getInstance(), uri);
    }

    public static String getFilePath(Uri uri) {
        return getPathFromUri(uri);
    }

    public static File getExistingFile(Context context, String path) {
        if (!AppUtils.isNotEmpty(path)) {
            return null;
        }
        if (path.startsWith("content:")) {
            path = getPathFromUri(context, Uri.parse(path));
            if (path == null) {
                return null;
            }
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * The last segment of the path, e.g. "/a/b/IMG_1.jpg" gives "IMG_1.jpg".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Everything from the last dot of the path, dot included, e.g. "/a/b/IMG_1.jpg" gives ".jpg". A
     * path with no dot gives an empty extension.
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf(".");
        return dot >= 0 ? path.substring(dot) : "";
    }

    /**
     * The type the provider reports, or for a Uri it cannot type, the type of its extension.
     */
    public static String getMimeTypeFromUri(Uri uri) {
        String type = StarNovaApplication.getInstance().getContentResolver().getType(uri);
        return type != null ? type : MimeUtils.getMimeType(uri.toString());
    }

    public static String getMimeTypeFromPath(String path) {
        return MimeUtils.getMimeType(path);
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, file);
    }

    /**
     * Old cameras may ignore the output file and return a small bitmap in the "data" extra; it is
     * written to the file as JPEG. Without such a bitmap the file is left as the camera wrote it.
     */
    public static void getBitmapFromIntent(File file, Intent data) throws IOException {
        Bundle extras = data == null ? null : data.getExtras();
        Object bitmap = extras == null ? null : extras.get("data");
        if (bitmap instanceof Bitmap) {
            OutputStream out = new FileOutputStream(file);
            try {
                ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        }
    }

    public static void handleCapturedImage(File file, Intent data) throws IOException {
        getBitmapFromIntent(file, data);
    }

    /**
     * Hands the download to the system's DownloadManager, saving to Downloads/fileName and
     * notifying when done.
     */
    public static void startDownloadService(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Copies the local database to the StarNova folder of external storage and tells the user
     * where it went.
     */
    public static void exportData(Activity activity) {
        String name = AppDatabaseHelper.getInstance().getDatabaseName();
        File folder = new File(Environment.getExternalStorageDirectory(), "StarNova");
        File target = new File(folder, name);
        try {
            folder.mkdirs();
            copy(new FileInputStream(activity.getDatabasePath(name)), target);
            Toast.makeText(activity, "Data exported to " + target.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Export failed", Toast.LENGTH_LONG).show();
        }
    }

    private static Intent cameraIntent(Context context) throws IOException {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        String stamp = DateUtils2.FILE_TIMESTAMP_FORMAT.format(System.currentTimeMillis());
        File file = File.createTempFile("IMG_" + stamp + "_", ".jpg", folder);
        Constants.CAPTURED_IMAGE_PATH = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(context, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Intent documentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        return Intent.createChooser(intent, "Select file");
    }

    private static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String path = queryColumn(resolver, uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        String name = queryColumn(resolver, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "picked";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (name.indexOf('.') < 0 && extension != null) {
            name = name + "." + extension;
        }
        File copy = new File(new File(context.getCacheDir(), "picked"), name.replace('/', '_'));
        try {
            copy.getParentFile().mkdirs();
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            copy(in, copy);
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String queryColumn(ContentResolver resolver, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
