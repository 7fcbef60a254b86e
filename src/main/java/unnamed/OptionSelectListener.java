package unnamed;

/**
 * Receives the view id of the option picked in a sheet or menu.
 */
public interface OptionSelectListener {

    void onOptionSelected(int id);
}
