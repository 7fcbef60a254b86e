package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorralix.starnova.R;

/**
 * Makes the map-layer sheet: a list of map types whose checked radio button id goes to the
 * listener.
 */
public class OptionSheetFactory {

    public static BaseBottomSheetFragment create(OptionSelectListener listener) {
        MapLayerSheet.listener = listener;
        return new MapLayerSheet();
    }

    public static class MapLayerSheet extends BaseBottomSheetFragment {

        /**
         * Static like the other sheets' listeners, so a sheet the system recreates still reports.
         */
        public static OptionSelectListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bottom_sheet_map_layers, container, false);
            RadioGroup layers = view.findViewById(R.id.rg_map_layers);
            layers.setOnCheckedChangeListener((group, checkedId) -> {
                dismiss();
                listener.onOptionSelected(checkedId);
            });
            return view;
        }
    }
}
