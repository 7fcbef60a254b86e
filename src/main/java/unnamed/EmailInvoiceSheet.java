/*
 * Shows a bottom sheet with one email field and submit and cancel controls, and passes a non-empty
 * entry to the listener stored by newInstance. The listener is static, so newInstance must run
 * before a submit, and the latest call applies to every sheet. A submit click within 750 ms of the
 * last accepted one is dropped. The sheet cannot be cancelled, and dragging it to the hidden state
 * dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorralix.starnova.R;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;

public class EmailInvoiceSheet extends BaseBottomSheetFragment {
    /**
     * Shared by all instances; each newInstance call replaces it.
     */
    public static EmailSubmitListener callback;

    /**
     * Mandatory Constructor for instantiating the Fragment
     */
    public EmailInvoiceSheet() {
    }

    /**
     * Elapsed-realtime time of the last accepted submit click. It starts at 0, so the first click
     * passes once the device has been up longer than 750 ms.
     */
    public long lastClickTime = 0;
    public final void submitEmail(String email) {
        callback.onEmailSubmit(email, this);
    }

    public interface EmailSubmitListener {
        void onEmailSubmit(String email, EmailInvoiceSheet callback);
    }

    /**
     * The listener is stored as a side effect; the arguments bundle stays empty.
     */
    public static EmailInvoiceSheet newInstance(EmailSubmitListener emailSubmitListener) {
        callback = emailSubmitListener;
        Bundle args = new Bundle();
        EmailInvoiceSheet fragment = new EmailInvoiceSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView =
                View.inflate(getContext(), R.layout.bottom_sheet_email_invoice, null);
        final EditTextPlus emailEditText = (EditTextPlus) contentView.findViewById(R.id.et_email);
        final TextInputLayoutPlus emailLayout =
                (TextInputLayoutPlus) contentView.findViewById(R.id.til_email);
        emailEditText.setTextChangeListener(emailLayout);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Ignore clicks that follow the previous one within 750 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 750L) {
                    DebugLog.logWarning("********** Click Discarded **********");
                    return;
                }
                // The time is recorded before the text is checked, so a rejected empty entry also
                // opens a new 750 ms window.
                lastClickTime = SystemClock.elapsedRealtime();
                String paramValue = emailEditText.getText().toString();
                if (AppUtils.isNotEmpty(paramValue))
                    submitEmail(paramValue);
                else
                    emailLayout.setError("Enter Valid Khasra Number");
            }
        });
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EmailInvoiceSheet.this.dismiss();
            }
        });
        dialog.setContentView(contentView);
        setCancelable(false);
        // The content's parent exists only after setContentView, which is why the behavior lookup
        // follows it.
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        // Only a BottomSheetBehavior gets sheetCallback; any other behavior, or none, leaves
        // drag-to-hide without the dismiss.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(sheetCallback);
        }
    }

    public BottomSheetBehavior.BottomSheetCallback sheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Only STATE_HIDDEN is handled; every other state, and sliding, is ignored.
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            dismiss();
                            break;
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            };
}
