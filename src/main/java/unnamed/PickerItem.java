package unnamed;

public class PickerItem {
    public String id;
    public String name;
    public boolean selected;

    public PickerItem(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }
}
