package unnamed;

import android.app.Activity;
import android.content.Context;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dialogs shown the same way from more than one screen.
 */
public class DialogHelper {

    /**
     * Offers the app's store page. A forced update has no cancel button and can't be dismissed.
     */
    public static void showUpdateDialog(final Activity activity, final boolean force) {
        MessageDialog2 dialog = new MessageDialog2(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("Update Available");
        dialog.setContentText("A new version of the app is available. Please update to continue.");
        dialog.setConfirmText("Update");
        dialog.setCancelable(!force);
        if (!force) {
            dialog.showCancelButton(true);
            dialog.setCancelText("Later");
        }
        dialog.setConfirmClickListener(shown -> {
            if (!force)
                shown.dismiss();
            AppUtils.openPlayStore(activity);
        });
        dialog.show();
    }

    public static void showNoDataDialog(Context context) {
        MessageDialog2 dialog = new MessageDialog2(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("No Data Found");
        dialog.show();
    }
}
