package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's message dialog: a SweetAlertDialog under the names the screens call. The type is
 * SweetAlertDialog's: 0 normal, 1 error, 2 success, 3 warning, 5 progress.
 */
public class MessageDialog2 extends SweetAlertDialog {

    public ProgressWheelController progressWheel;

    public MessageDialog2(Context context, int type) {
        super(context, type);
        progressWheel = new ProgressWheelController(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wheel exists only once the layout is set.
        progressWheel.setProgressWheel(getProgressHelper().getProgressWheel());
    }

    public ProgressWheelController getProgressWheel() {
        return progressWheel;
    }

    public void setHeaderText(String text) {
        setTitleText(text);
    }

    public void setMessage(String text) {
        setContentText(text);
    }

    public void setMessageText(String text) {
        setContentText(text);
    }

    public void showMessage(String text) {
        setContentText(text);
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void setNegativeButton(String text) {
        setCancelText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setPositiveButton(String text) {
        setConfirmText(text);
    }

    public void setNegativeVisible(boolean visible) {
        showCancelButton(visible);
    }

    public void setCancelVisible(boolean visible) {
        showCancelButton(visible);
    }

    public void showNegativeButton(boolean show) {
        showCancelButton(show);
    }

    public void showConfirmButton(boolean show) {
        if (!show)
            hideConfirmButton();
    }

    public void setExtraText(String text) {
        setNeutralText(text);
    }

    /**
     * The extra button shows while it has text.
     */
    public void showExtraButton(boolean show) {
        if (!show)
            setNeutralText(null);
    }

    public void setExtraClickListener(OnSweetClickListener listener) {
        setNeutralClickListener(listener);
    }

    /**
     * Wins over the inherited overload, so a lambda receives this dialog as a MessageDialog2.
     */
    public void setConfirmClickListener(DialogActionListener listener) {
        super.setConfirmClickListener(listener);
    }

    public void setPositiveListener(OnSweetClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setPositiveAction(OnSweetClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setActionListener(OnSweetClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setOnActionListener(OnSweetClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setConfirmListener(OnSweetClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setListener(OnSweetClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setDismissCallback(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    /**
     * Called with the dialog whose button was pressed.
     */
    public interface DialogActionListener extends OnSweetClickListener {

        void onAction(MessageDialog2 dialog);

        @Override
        default void onClick(SweetAlertDialog dialog) {
            onAction((MessageDialog2) dialog);
        }
    }
}
