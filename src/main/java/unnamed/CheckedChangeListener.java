/*
 * Callback contract notified when a MaterialCompoundButton's checked state changes.
 */
package unnamed;

import com.dorralix.starnova.views.custom_radio.MaterialCompoundButton;

public interface CheckedChangeListener {
    void onCheckedChanged(MaterialCompoundButton button, boolean isChecked);
}
