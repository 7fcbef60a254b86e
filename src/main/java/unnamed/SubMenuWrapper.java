/*
 * Presents a SubMenuImpl as a platform SubMenu by forwarding each header and icon call to it.
 * Every setter returns this wrapper rather than the delegate's result, so chained calls stay on
 * the wrapper. getItem passes the delegate's item through the base class's wrapMenuItem, so
 * callers get a wrapped item.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuWrapper extends MenuItemWrapperBase implements SubMenu {
	/**
	 * Holds the same object given to the base constructor, typed as SubMenuImpl so
	 * submenu-specific calls can reach it.
	 */
	public final SubMenuImpl delegate;

	public SubMenuWrapper(final Context context, final SubMenuImpl delegate) {
		super(context, delegate);
		this.delegate = delegate;
	}

	@Override
	public void clearHeader() {
		delegate.clearHeader();
	}

	@Override
	public MenuItem getItem() {
		return wrapMenuItem(delegate.getItem());
	}

	@Override
	public SubMenu setHeaderIcon(final int iconRes) {
		delegate.setHeaderIcon(iconRes);
		return this;
	}

	@Override
	public SubMenu setHeaderIcon(final Drawable icon) {
		delegate.setHeaderIcon(icon);
		return this;
	}

	@Override
	public SubMenu setHeaderTitle(final int titleRes) {
		delegate.setHeaderTitle(titleRes);
		return this;
	}

	@Override
	public SubMenu setHeaderTitle(final CharSequence title) {
		delegate.setHeaderTitle(title);
		return this;
	}

	@Override
	public SubMenu setHeaderView(final View view) {
		delegate.setHeaderView(view);
		return this;
	}

	@Override
	public SubMenu setIcon(final int iconRes) {
		delegate.setIcon(iconRes);
		return this;
	}

	@Override
	public SubMenu setIcon(final Drawable icon) {
		delegate.setIcon(icon);
		return this;
	}
}
