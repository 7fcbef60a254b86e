package unnamed;

/**
 * Gets the tapped item of a CollectionPicker, with its selected flag already flipped, and its
 * position.
 */
public interface ItemClickListener {
    void onItemClick(PickerItem item, int position);
}
