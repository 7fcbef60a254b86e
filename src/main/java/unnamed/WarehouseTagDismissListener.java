/*
 * Closes the tag warehouse screen once the success dialog is dismissed, through the fragment's
 * leave, which either dismisses the dialog or goes back.
 */
package unnamed;

import android.content.DialogInterface;

public class WarehouseTagDismissListener implements DialogInterface.OnDismissListener
{
    public final WarehouseTagCallback callback;

    public WarehouseTagDismissListener(WarehouseTagCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        callback.fragment.leave();
    }
}
