package unnamed;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.IOException;

public class VideoThumbnailFetcher extends ImageDataFetcher {

    public String scheme = "video";

    @Override
    public boolean supportsRequest(ImageRequest request) {
        String s = request.uri.getScheme();
        // Matches only the exact, case-sensitive scheme "video". A null scheme gives false.
        return scheme.equals(s);
    }

    @Override
    public ImageFetchResult decode(ImageRequest request, int maxSide) throws IOException {

        // Only the URI path is used. maxSide is ignored and the size comes from MINI_KIND.
        // ThumbnailUtils returns null when the video cannot be decoded.
        Bitmap posterBitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);

        return new ImageFetchResult(posterBitmap, ImageLoader.ImageOrigin.DISK);
    }
}
