/*
 * Handles the server reply to a warehouse tag request sent by TagWarehouseFragment. It keeps the
 * fragment and the posted data so a retry can resend the same data. Success shows a dialog whose
 * dismissal leaves the fragment, while error and finish pass a retry listener to showRetryMessage.
 */
package unnamed;

import com.dorralix.starnova.model.UserSignUp;

import java.util.HashMap;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class WarehouseTagCallback implements ResponseCallback
{
    public final HashMap params;
    public final TagWarehouseFragment fragment;

    public WarehouseTagCallback(TagWarehouseFragment fragment, HashMap data)
    {
        this.fragment = fragment;
        this.params = data;
    }

    @Override
    public void onSuccess(int code, Object response)
    {
        fragment.hideHostLoading();
        UserSignUp signUpResponse = AppUtils.fromJson(String.valueOf(response), UserSignUp.class);
        // Both a null parse result and a reply flagged as an error count as failure; they get the
        // failure dialog, with no retry listener.
        if (signUpResponse != null && !signUpResponse.isError())
        {
            MessageDialog dialog = new MessageDialog(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText("Success!");
            dialog.setContentText("Warehouse tagged successfully.");
            dialog.setDismissListener(new WarehouseTagDismissListener(this));
            dialog.show();
        }
        else
        {
            MessageDialog dialog = new MessageDialog(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Failed!");
            dialog.setContentText("Couldn't Tag warehouse!");
            dialog.show();
        }
    }

    @Override
    public void onError(int code, String message)
    {
        fragment.hideHostLoading();
        fragment.showRetryMessage("Something went wrong ", new WarehouseTagRetryListener(this));

    }

    @Override
    public void onFinish()
    {
        fragment.hideHostLoading();
        fragment.showRetryMessage("Couldn't connect to server ", new WarehouseTagConnectionRetryListener(this));
    }
}
