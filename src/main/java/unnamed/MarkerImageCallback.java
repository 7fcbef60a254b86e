package unnamed;

import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;

/**
 * Picasso callback for an image inside a marker's info window: the map draws the window as a
 * picture, so once the image has loaded the window is shown again to draw it.
 */
public class MarkerImageCallback implements Callback {

    public final Marker marker;

    public MarkerImageCallback(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSuccess() {
        if (marker != null && marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void onError() {
        // the placeholder stays
    }
}
