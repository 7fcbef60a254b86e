package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a button inside a marker's info window. The map draws the window as a
 * picture, so the button only gets the touches MapWrapperLayout reroutes to it; a release inside
 * the button reports a click for the marker the window belongs to.
 */
public abstract class SelectButtonTouchListener implements View.OnTouchListener {

    public final View button;
    public Marker marker;

    public SelectButtonTouchListener(View button) {
        this.button = button;
    }

    /**
     * The marker whose window currently shows the button.
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean inside = event.getX() >= 0 && event.getX() <= button.getWidth()
                && event.getY() >= 0 && event.getY() <= button.getHeight();
        int action = event.getActionMasked();
        if (inside && action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (inside && action == MotionEvent.ACTION_UP && button.isPressed()) {
            setPressed(false);
            if (marker != null) {
                onButtonClicked(button, marker);
            }
        } else if (!inside || action == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
        }
        return false;
    }

    /**
     * The window is only a picture of the views, so it is shown again to draw the new state.
     */
    public void setPressed(boolean pressed) {
        if (button.isPressed() != pressed) {
            button.setPressed(pressed);
            if (marker != null && marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }
        }
    }

    public abstract void onButtonClicked(View view, Marker marker);
}
