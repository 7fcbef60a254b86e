package com.dorralix.starnova.maputils;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;


/**
 * Layout meant to host the map, which reroutes touches to the view shown as a marker's InfoWindow
 * so that its child views can react to them.
 */
public class MapWrapperLayout extends RelativeLayout {
    public Marker marker;
    public View infoWindow;
    /**
     * Vertical offset in pixels between the bottom edge of our InfoWindow
     * and the marker position (by default it's bottom edge too).
     * It's a good idea to use custom markers and also the InfoWindow frame,
     * because we probably can't rely on the sizes of the default marker and frame.
     */
    public int offsetY;
    public GoogleMap map;
    public MapWrapperLayout(Context context) {
        super(context);
    }

    /**
     * Touches are rerouted only once a map and a marker with its window have both been set.
     */
    public void setMap(GoogleMap map, int offsetY){
        this.map = map;
        this.offsetY = offsetY;
    }

    /**
     * If user clicks on another marker or on the map (outside the InfoWindow),
     * call this method with {@code marker} set to {@code null}.
     * @param marker  the marker whose InfoWindow shall be displayed,
     *                or {@code null} to disable rerouting
     */
    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Make sure that the infoWindow is shown and we have all the needed references
        if (marker != null && marker.isInfoWindowShown() && this.map != null && this.infoWindow != null) {
            // Get a marker position on the screen
            Point point = this.map.getProjection().toScreenLocation(marker.getPosition());

            // Make a copy of the MotionEvent and adjust it's location
            // so it is relative to the infoWindow left top corner
            MotionEvent copyEv = MotionEvent.obtain(ev);
            // Shifts the touch so it is relative to the window's top left corner, centred above
            // the marker. With the marker at (300, 800), a 200x100 window and offsetY 20, the
            // shift is (-200, -680), so a touch at (250, 700) becomes (50, 20).
            copyEv.offsetLocation(
                    -point.x + (infoWindow.getWidth() / 2),
                    -point.y + infoWindow.getHeight() + offsetY);

            // The shifted copy goes to the window, so ev keeps its original coordinates for the
            // map if the window does not consume it.
            ret = infoWindow.dispatchTouchEvent(copyEv);
            copyEv.recycle();
        }

        // If the infoWindow consumed the touch event, then just return true.
        // Otherwise pass this event to the super class and return it's result
        return ret || super.dispatchTouchEvent(ev);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
