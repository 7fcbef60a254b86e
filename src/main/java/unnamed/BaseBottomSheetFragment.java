package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Time of the last accepted tap (SystemClock.elapsedRealtime()), for ignoring repeated taps.
     */
    public long lastClickTime = 0;
}
