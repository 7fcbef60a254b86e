/*
 * Supplies shared behaviour for popup menus that show a MenuBuilder as a list. Subclasses
 * implement the anchor, offset, gravity, icon, dismiss and menu setters, while this class stores
 * the epicenter bounds and handles list clicks. A click goes from onItemClick through
 * toMenuAdapter to the adapter's menu, which performs the chosen item's action. The static helpers
 * check whether any visible item has an icon and measure the widest list row up to a limit. The
 * MenuPresenter methods return fixed answers: no expand or collapse, id 0, and no setup in
 * initForMenu.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class BaseMenuPopup implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {

    public abstract void setAnchorView(View anchor);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract void setAnchorGravity(int gravity);

    /**
     * Keeps the very Rect object passed to setEpicenterBounds and stays null until that is called.
     */
    public Rect epicenterBounds;

    /**
     * Returns true as soon as one item is both visible and has an icon; an empty menu, or one with
     * only hidden or icon-less items, gives false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    /**
     * Always true here, so onItemClick passes 0 as flags unless a subclass overrides this to
     * return false, which passes 4.
     */
    public boolean isShowIconsEnabled() {
        return true;
    }

    public void setEpicenterBounds(Rect bounds) {
        epicenterBounds = bounds;
    }

    public Rect getEpicenterBounds() {
        return epicenterBounds;
    }

    /**
     * Measures every row with unspecified width and height and returns the widest, or returns
     * maxAllowed as soon as a row reaches it. Widths 120 then 300 with maxAllowed 250 return 250
     * at the second row, and an empty adapter returns 0.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent,
            Context context, int maxAllowed) {
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A row view is only handed back to getView for reuse within the same view type; a
            // type change drops it, so the adapter builds a new one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // A FrameLayout is created only when no parent was given, at most once, and is then
            // reused for the remaining rows.
            if (parent == null) {
                parent = new FrameLayout(context);
            }

            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxAllowed) {
                return maxAllowed;
            } else if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    /**
     * Unwraps a HeaderViewListAdapter to the adapter inside it; if the result is not a
     * MenuAdapter, the cast throws ClassCastException.
     */
    public static MenuAdapter toMenuAdapter(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            return (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (MenuAdapter) adapter;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the outer adapter because the click position counts any header
        // rows, while the menu comes from the unwrapped MenuAdapter.
        final ListAdapter outerAdapter = (ListAdapter) parent.getAdapter();
        final MenuAdapter adapter = toMenuAdapter(outerAdapter);
        final MenuItem item = (MenuItem) outerAdapter.getItem(position);
        adapter.getAdapterMenu().performItemAction(item, this, isShowIconsEnabled() ? 0 : 4);
    }

    public abstract void setHorizontalOffsetEnabled(boolean enabled);

    public abstract void setMenu(MenuBuilder menu);
}
