/*
 * Shows a MenuBuilder's items as a list in an AlertDialog and keeps the menu and the dialog in
 * step. show() must run first, since it creates mPresenter and mDialog, which the key, click and
 * dismiss callbacks use. A tap on a row runs that item; closing the menu dismisses the dialog, and
 * dismissing the dialog makes the presenter close the menu. Close and submenu events are forwarded
 * to mPresenterCallback when one is set.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MenuDialogHelper implements DialogInterface.OnKeyListener,
		DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener, MenuPresenter.Callback {
	public MenuBuilder mMenu;
	public AlertDialog mDialog;
	public ListMenuPresenter mPresenter;
	public MenuPresenter.Callback mPresenterCallback;

	public MenuDialogHelper(MenuBuilder menu) {
		mMenu = menu;
	}

	public void show(IBinder windowToken) {
		MenuBuilder menu = mMenu;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				menu.getContext());
		// Built with the builder's themed context and registered on the menu, so its adapter
		// supplies the dialog rows and its close events come back to onCloseMenu.
		mPresenter = new ListMenuPresenter(builder.getContext(),
				LayoutIds.abc_list_menu_item_layout);
		mPresenter.setCallback(this);
		mMenu.addMenuPresenter(mPresenter);
		builder.setAdapter(mPresenter.getAdapter(), this);

		View headerView = menu.getHeaderView();
		if (headerView != null) {
			// Receive custom header views.
			builder.setCustomTitle(headerView);
		} else {
			builder.setIcon(menu.getHeaderIcon()).setTitle(
					menu.getHeaderTitle());
		}
		builder.setOnKeyListener(this);

		mDialog = builder.create();
		mDialog.setOnDismissListener(this);

		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// An attached dialog uses the given window token when it is non-null; the OR below adds
		// FLAG_ALT_FOCUSABLE_IM and keeps the existing flags.
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		if (windowToken != null) {
			lp.token = windowToken;
		}
		lp.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

		mDialog.show();
	}

	public void dismiss() {
		// Does nothing if show() has not run.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public void onDismiss(DialogInterface dialog) {
		mPresenter.onCloseMenu(mMenu, true);
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A first press of MENU or BACK (down, repeat count 0) starts tracking through the decor
		// view's dispatcher state, and the tracked, uncancelled up closes the menu and dismisses
		// the dialog. Other keys, or a case where tracking is unavailable, fall through to
		// performShortcut.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				Window window = mDialog.getWindow();
				if (window != null) {
					View decor = window.getDecorView();
					if (decor != null) {
						KeyEvent.DispatcherState ds = decor
								.getKeyDispatcherState();
						if (ds != null) {
							ds.startTracking(event, this);
							return true;
						}
					}
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP
					&& !event.isCanceled()) {
				Window window = mDialog.getWindow();
				if (window != null) {
					View decor = window.getDecorView();
					if (decor != null) {
						KeyEvent.DispatcherState ds = decor
								.getKeyDispatcherState();
						if (ds != null && ds.isTracking(event)) {
							mMenu.close(true);
							dialog.dismiss();
							return true;
						}
					}
				}
			}
		}

		// Menu shortcut matching
		return mMenu.performShortcut(keyCode, event, 0);
	}

	public void onClick(DialogInterface dialog, int which) {
		mMenu.performItemAction((MenuItemImpl) mPresenter.getAdapter().getItem(
				which), 0);
	}

	public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
		// The dialog closes when all menus are closing or when this helper's own menu closes, not
		// when only a submenu closes.
		if (allMenusAreClosing || menu == mMenu) {
			dismiss();
		}
		if (mPresenterCallback != null) {
			mPresenterCallback.onCloseMenu(menu, allMenusAreClosing);
		}
	}

	public boolean onOpenSubMenu(MenuBuilder subMenu) {
		if (mPresenterCallback != null) {
			return mPresenterCallback.onOpenSubMenu(subMenu);
		}
		return false;
	}
}
