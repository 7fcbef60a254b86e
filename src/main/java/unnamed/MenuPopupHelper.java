package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.R;

/**
 * Presents a menu as a small, simple popup anchored to another view.
 */
public class MenuPopupHelper implements MenuPopupContract {
    private final Context context;
    private final MenuBuilder menuBuilder;
    private View anchorView;
    private final boolean showOverflowOnly;
    private final int popupStyleAttr;
    private final int popupStyleRes;

    // If force showing icon.
    private boolean forceShowIcon;

    private BaseMenuPopup popup;
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Resolved against the anchor's layout direction when offsets are applied, so START can mean
     * left or right.
     */
    private int gravity = Gravity.START;

    private MenuPresenter.MenuPresenterCallback presenterCallback;


    /**
     * Construct a new MenuPopupHelper.
     * @param context Context used to resolve layout keyed on style attributes
     * @param menu the {@link MenuBuilder}
     * @param anchorView the anchor {@link android.view.View}
     * @param overflowOnly whether only overflow will be displayed
     * @param popupStyleAttr A style resource id or 0 if no style resource to inflate
     */
    public MenuPopupHelper(Context context, MenuBuilder menu,
                           View anchorView, boolean overflowOnly, int popupStyleAttr) {
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    /**
     * Construct a new MenuPopupHelper.
     * @param context Context used to resolve layout keyed on style attributes
     * @param menu the {@link MenuBuilder}
     * @param anchorView the anchor {@link android.view.View}
     * @param overflowOnly whether only overflow will be displayed
     * @param popupStyleAttr A style resource id or 0 if no style resource to inflate
     * @param popupStyleRes A style resource id or 0 if no style resource to inflate
     */
    public MenuPopupHelper(Context context, MenuBuilder menu,
                           View anchorView, boolean overflowOnly, int popupStyleAttr,
                           int popupStyleRes) {
        this.context = context;
        this.menuBuilder = menu;
        this.anchorView = anchorView;
        this.showOverflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    /**
     * Sets the anchor view to the given view.
     *
     * @param anchor Anchor the popup view to this view.
     */
    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
    }

    /**
     * Sets whether the icon should be forced to be shown
     *
     * @param forceShow Whether should force to show icons in the popup menu.
     */
    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;
        if (popup != null) {
            popup.setForceShowIcon(forceShow);
        }
    }

    /**
     * Set gravity for the popup.
     *
     * @param gravity Gravity used for popup positioning.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Show a MenuPopup.
     * @param x specifies the popup window X alignment mode
     * @param y specifies the popup window Y alignment mode
     * @return true if the popup was shown, false otherwise.
     */
    public boolean showAt(int x, int y) {
        // An already showing popup returns true without being moved to the new offsets.
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        showPopup(x, y, true, true);
        return true;
    }

    /**
     * Show a MenuPopup anchored to the anchor view.
     */
    public void show() {
        // tryShow returns false only when no anchor is set, so that is the only case that throws.
        if (!tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * Show a MenuPopup anchored to the anchor view.
     *
     * @return {@code true} if the popup was shown or the menu was already showing,
     *         {@code false} otherwise
     */
    public boolean tryShow() {
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        showPopup(0, 0, false, false);
        return true;
    }

    private BaseMenuPopup createPopup() {
        final WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final Point displaySize = new Point();
        // The real size includes system decorations and is used on API 17 and above. Older
        // versions fall back to the app-visible size.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(displaySize);
        } else {
            display.getSize(displaySize);
        }
        // The shorter side picks the popup type. On a 1080x1920 screen, 1080 is compared with the
        // cascading-menu minimum.
        final int smallestWidth = Math.min(displaySize.x, displaySize.y);
        final boolean hasEnoughSpace = smallestWidth >= context.getResources()
                .getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
        final BaseMenuPopup popup;
        if (hasEnoughSpace) {
            popup = new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes,
                    showOverflowOnly);
        } else {
            popup = new StandardMenuPopup(context, menuBuilder, anchorView,
                    popupStyleAttr, popupStyleRes, showOverflowOnly);
        }
        // Every stored setting is copied onto the new popup, so setters called before the first
        // show still take effect.
        popup.setMenu(menuBuilder);
        popup.setOnDismissListener(internalDismissListener);
        popup.setAnchorView(anchorView);
        popup.setCallback(presenterCallback);
        popup.setForceShowIcon(forceShowIcon);
        popup.setGravity(gravity);
        return popup;
    }

    private void showPopup(int xOffset, int yOffset, boolean useOffsets,
                           boolean showTitle) {
        final BaseMenuPopup popup = getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            // With right gravity the x offset counts from the anchor's right edge. For example, x
            // 100 with an anchor 300 wide becomes -200.
            if ((GravityCompat.getAbsoluteGravity(gravity, ViewCompat.o(anchorView))
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                xOffset -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(xOffset);
            popup.setVerticalOffset(yOffset);
            // Half of 48dp in pixels. At density 2 the radius is 48, so the epicenter is a
            // 96-pixel square centred on the offsets.
            final int dpEpicenterRadius = (int) (48f /* dp */
                    * context.getResources().getDisplayMetrics().density / 2f);
            popup.setEpicenterBounds(
                    new Rect(
                            xOffset - dpEpicenterRadius,
                            yOffset - dpEpicenterRadius,
                            xOffset + dpEpicenterRadius,
                            yOffset + dpEpicenterRadius));
        }

        popup.show();
    }

    /**
     * Set a listener to receive a callback when the menu is dismissed.
     *
     * @param listener Listener that will be notified when the menu is dismissed.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Dismiss the currently showing menu.
     */
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Returns the popup, creating it on first use.
     *
     * @return the current popup
     */
    public BaseMenuPopup getPopup() {
        if (popup == null) {
            popup = createPopup();
        }
        return popup;
    }

    /**
     * Whether the popup is currently showing.
     *
     * @return True if the popup is showing, false otherwise.
     */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    protected void onDismissed() {
        // Cleared before the caller's listener runs, so the next show builds a fresh popup with
        // the current anchor and settings.
        popup = null;

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Sets the callback passed to the popup, also updating a popup that already exists.
     *
     * @param callback the presenter callback
     */
    public void setPresenterCallback(MenuPresenter.MenuPresenterCallback callback) {
        presenterCallback = callback;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    /**
     * Routes the popup's dismissal through onDismissed, so the helper drops its popup before
     * notifying dismissListener.
     */
    private final PopupWindow.OnDismissListener internalDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MenuPopupHelper.this.onDismissed();
                }
            };
}
