/*
 * Bottom sheet that lets the user pick one of six firm types with radio buttons and reports the
 * choice to a listener given to newInstance. setupDialog inflates the sheet, wires the radio group
 * and the Apply button to selectFirmType, checks the button matching selectedFirmType, and
 * attaches a callback that dismisses the fragment when the sheet is hidden. selectFirmType closes
 * the sheet and notifies the listener only when the stored value changes. restoreSelection sets
 * selectedFirmType quietly and has to run before setupDialog for the restored choice to show as
 * checked.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorralix.starnova.R;

public class FirmTypeBottomSheet extends BaseBottomSheetFragment {

    /**
     * Static, so every instance shares the listener last passed to newInstance; it must be set
     * before any selection, because selectFirmType calls it without a null check.
     */
    public static OnFirmTypeSelectedListener listener;
    public int selectedFirmType;


    /**
     * The listener is kept in the static field, so the arguments Bundle stays empty.
     */
    public static FirmTypeBottomSheet newInstance(OnFirmTypeSelectedListener onDateListener) {
        listener = onDateListener;
        Bundle bundle = new Bundle();
        FirmTypeBottomSheet bottomSheet = new FirmTypeBottomSheet();
        bottomSheet.setArguments(bundle);
        return bottomSheet;
    }

    public void selectFirmType(int fk_firm_type_id) {
        // Dismissal is requested before the listener runs.
        dismiss();

        // Remembered so the listener fires only on a real change; picking the value already stored
        // just closes the sheet.
        int prevFirmType = selectedFirmType;
        switch (fk_firm_type_id) {
            case R.id.rb_firm_company:
                selectedFirmType = 2;
                break;
            case R.id.rb_huf:
                selectedFirmType = 5;
                break;
            case R.id.rb_others:
                selectedFirmType = 6;
                break;
            case R.id.rb_partnership:
                selectedFirmType = 3;
                break;
            case R.id.rb_sole_proprietorship:
                selectedFirmType = 1;
                break;
            case R.id.rb_trust:
                selectedFirmType = 4;
                break;
        }

        selectedFirmType = fk_firm_type_id;
        if (prevFirmType != selectedFirmType)
            listener.onFirmTypeSelected(selectedFirmType);
    }

    /**
     * Sets the stored selection without dismissing the sheet or calling the listener.
     */
    public void restoreSelection(int fk_firm_type_id) {
        switch (fk_firm_type_id) {
            case R.id.rb_firm_company:
                selectedFirmType = 2;
                break;
            case R.id.rb_huf:
                selectedFirmType = 5;
                break;
            case R.id.rb_others:
                selectedFirmType = 6;
                break;
            case R.id.ll_parternership:
                selectedFirmType = 3;
                break;
            case R.id.rb_sole_proprietorship:
                selectedFirmType = 1;
                break;
            case R.id.rb_trust:
                selectedFirmType = 4;
                break;
        }

        selectedFirmType = fk_firm_type_id;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_firm_type, null);

        final RadioGroup radioGroup = contentView.findViewById(R.id.rg_sort);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skips the call when the checked id already equals selectedFirmType, so an
                // unchanged check leaves the sheet open.
                if (selectedFirmType != group.getCheckedRadioButtonId())
                    selectFirmType(group.getCheckedRadioButtonId());
            }
        });

        contentView.findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply passes whatever is checked; with nothing checked the group reports -1.
                selectFirmType(radioGroup.getCheckedRadioButtonId());
            }
        });

        final RadioButton rbSoleProprietorship = contentView.findViewById(R.id.rb_sole_proprietorship);
        final RadioButton rbFirmCompany = contentView.findViewById(R.id.rb_firm_company);
        final RadioButton rbPartnership = contentView.findViewById(R.id.rb_partnership);
        final RadioButton rbTrust = contentView.findViewById(R.id.rb_trust);
        final RadioButton rbHUF = contentView.findViewById(R.id.rb_huf);
        final RadioButton rbOthers = contentView.findViewById(R.id.rb_others);

        // First treats selectedFirmType as a view id; if no view has that id, the lookup returns
        // null and the exception from setChecked is caught and printed.
        int selectedRadio = selectedFirmType;
        if (selectedRadio != 0)
            try {
                RadioButton radioButton = contentView.findViewById(selectedRadio);
                radioButton.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Then treats the stored value as a firm type code from 1 to 6 and checks the matching
        // button; any other value leaves the group unchanged.
        if (selectedFirmType != 0)
            switch (selectedFirmType) {
                case 2:
                    rbFirmCompany.setChecked(true);
                    break;
                case 5:
                    rbHUF.setChecked(true);
                    break;
                case 6:
                    rbOthers.setChecked(true);
                    break;
                case 3:
                    rbPartnership.setChecked(true);
                    break;
                case 1:
                    rbSoleProprietorship.setChecked(true);
                    break;
                case 4:
                    rbTrust.setChecked(true);
                    break;
            }

        // setContentView must come first: only after it does contentView have a parent, and that
        // parent's CoordinatorLayout params carry the bottom sheet behavior.
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

    }

    /**
     * Built when the fragment is constructed, before setupDialog registers it; reaching
     * STATE_HIDDEN dismisses the fragment so the dialog does not stay open with nothing visible,
     * and slide offsets are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public interface OnFirmTypeSelectedListener {
        void onFirmTypeSelected(int firmType);
    }

}
