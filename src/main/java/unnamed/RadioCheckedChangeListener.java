package unnamed;

import com.dorralix.starnova.views.custom_radio.MaterialRadioGroup;

/**
 * Gets the group and the id of its newly checked button (-1 when cleared).
 */
public interface RadioCheckedChangeListener {
    void onCheckedChanged(MaterialRadioGroup group, int checkedId);
}
