package unnamed;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * MessageDialog2 with the listener types some screens pass. Type as MessageDialog2.
 */
public class MessageDialog extends MessageDialog2 {

    public MessageDialog(Context context) {
        super(context, NORMAL_TYPE);
    }

    public MessageDialog(Context context, int type) {
        super(context, type);
    }

    public void setDialogType(int type) {
        changeAlertType(type);
    }

    public void setCancelButtonShown(boolean shown) {
        showCancelButton(shown);
    }

    public void setPositiveButton(String text, final DialogButtonListener listener) {
        setConfirmText(text);
        setConfirmClickListener(dialog -> listener.onClick(this));
    }

    public interface DialogActionListener extends OnSweetClickListener {

        void onAction(MessageDialog dialog);

        @Override
        default void onClick(SweetAlertDialog dialog) {
            onAction((MessageDialog) dialog);
        }
    }

    public interface DialogButtonListener {

        void onClick(MessageDialog dialog);
    }
}
