package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorralix.starnova.R;

/**
 * Bottom sheet with six media options. The clicked view's id goes to the sheet's listener.
 */
public class MediaOptionsBottomSheet extends BaseBottomSheetFragment implements View.OnClickListener {

    /**
     * Each sheet keeps the listener it was made with, so two screens' sheets do not take each
     * other's picks. It must be set before any option is clicked.
     */
    public OptionSelectListener listener;

    public static MediaOptionsBottomSheet newInstance(OptionSelectListener clickListener) {
        Bundle args = new Bundle();
        MediaOptionsBottomSheet fragment = new MediaOptionsBottomSheet();
        fragment.listener = clickListener;
        fragment.setArguments(args);
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        // Shows the sheet only when it is not added yet.
        if (!this.isAdded()) {
            super.show(manager, tag);
        }
    }

    public final void onOptionSelected(int viewId) {
        // dismiss() runs before the listener is notified. A sheet the system recreated has no
        // listener, so its pick is dropped.
        dismiss();
        if (listener != null) {
            listener.onOptionSelected(viewId);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_dialog, null);
        contentView.findViewById(R.id.ll_camera).setOnClickListener(this);
        contentView.findViewById(R.id.ll_audio).setOnClickListener(this);
        contentView.findViewById(R.id.ll_contact).setOnClickListener(this);
        contentView.findViewById(R.id.ll_document).setOnClickListener(this);
        contentView.findViewById(R.id.ll_gallery).setOnClickListener(this);
        contentView.findViewById(R.id.ll_video).setOnClickListener(this);
        dialog.setContentView(contentView);

        // This has to follow setContentView. Only then does contentView have the sheet container
        // as its parent, and that parent's layout params carry the behavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }
    }

    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onClick(View view) {
        onOptionSelected(view.getId());
    }
}
