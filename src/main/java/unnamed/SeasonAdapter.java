package unnamed;

import com.dorralix.starnova.model.PackagingType;

import java.util.ArrayList;

/**
 * Dropdown of seasons by name.
 */
public class SeasonAdapter extends LookupAdapter<PackagingType> {
    public SeasonAdapter(ArrayList<PackagingType> items) {
        super(items);
    }

    @Override
    public String labelOf(PackagingType item) {
        return item.getSeason_name();
    }

    public PackagingType getSeasonAt(int position) {
        return getItemOrNull(position);
    }

    /**
     * Replaces the list and redraws the rows.
     */
    public void updateSeasons(ArrayList<PackagingType> items) {
        setItems(items);
    }
}
