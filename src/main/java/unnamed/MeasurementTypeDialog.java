/*
 * Shows a bottom sheet of radio buttons and reports the user's choice to a static listener as the
 * item position plus the checked radio-button id. newInstance must run first to set the listener.
 * showWithId stores the position before showing the sheet. Either checking a button or an accepted
 * Apply tap goes through onOptionSelected, which dismisses the sheet and then notifies the
 * listener. Hiding the sheet by dragging also dismisses the fragment, through the behavior
 * callback.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorralix.starnova.R;

public class MeasurementTypeDialog extends BaseBottomSheetFragment {

    public static OnTypeSelectedListener listener;
    public int selectedType, itemPosition;

    public static MeasurementTypeDialog newInstance(OnTypeSelectedListener sortListener) {
        listener = sortListener;
        Bundle bundle = new Bundle();
        MeasurementTypeDialog dialog = new MeasurementTypeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Dismisses the fragment once the sheet is dragged fully hidden, so the dialog does not stay
     * open with no sheet showing.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // do nothing
        }
    };

    /**
     * The sheet is dismissed before the listener runs, so the listener sees a closing dialog.
     */
    public void onOptionSelected(int checkedRadioButtonId) {
        dismiss();
        if (checkedRadioButtonId == R.id.rb_manual) {
            selectedType = 1;
        } else if (checkedRadioButtonId == R.id.rb_gps) {
            selectedType = 2;
        }

        selectedType = checkedRadioButtonId;
        listener.onSelected(itemPosition, selectedType);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View view = View.inflate(getContext(), R.layout.bottom_sheet_measurement_type, null);

        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_sort);

        // A change of check sends the choice at once, so Apply mostly resends the current check.
        // If nothing is checked, getCheckedRadioButtonId gives -1, and Apply passes -1 on.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onOptionSelected(group.getCheckedRadioButtonId());
            }
        });

        view.findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long currentClickTime = SystemClock.elapsedRealtime();
                // Worked example: a tap at 1200 ms after one accepted at 800 ms gives 400 < 750
                // and is dropped. lastClickTime advances only for taps that are accepted.
                long elapsedTime = currentClickTime - lastClickTime;

                // ignore repeated taps within 750 ms
                if (elapsedTime < 750L) {
                    DebugLog.logWarning("********** Click Discarded **********");
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onOptionSelected(radioGroup.getCheckedRadioButtonId());
            }
        });
        RadioButton manualType = (RadioButton) view.findViewById(R.id.rb_manual);
        RadioButton gpsType = (RadioButton) view.findViewById(R.id.rb_gps);


        dialog.setContentView(view);

        // The view's parent exists only after setContentView, so this lookup must come after it.
        // The parent's CoordinatorLayout params carry the sheet behavior that the callback is
        // attached to.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

    }

    /**
     * The position is stored before showing so that a later selection reports the row it was
     * opened for.
     */
    public void showWithId(int pos, FragmentManager manager, String tag) {
        itemPosition = pos;
        super.show(manager, tag);
    }


    public interface OnTypeSelectedListener {

        void onSelected(int itemPosition, int selectedId);
    }
}
