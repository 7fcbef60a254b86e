/*
 * A Picasso request handler that turns video uris into thumbnail bitmaps taken from the file the
 * uri points to.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.IOException;

public class VideoThumbnailFetcher extends RequestHandler {

    public String scheme = "video";

    @Override
    public boolean canHandleRequest(Request request) {
        // Only uris whose scheme is exactly "video" are claimed.
        return scheme.equals(request.uri.getScheme());
    }

    @Override
    public Result load(Request request, int maxSide) throws IOException {

        // Uses the uri path as the file path and ignores maxSide, taking the mini thumbnail size.
        // The result is reported as loaded from disk.
        Bitmap posterBitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);

        return new Result(posterBitmap, Picasso.LoadedFrom.DISK);
    }
}
