package unnamed;

import com.dorralix.starnova.model.Attachment;

import java.util.ArrayList;

/**
 * Dropdown of the attachment types (documents) a screen asks for, by document name.
 */
public class AttachmentTypeAdapter extends LookupAdapter<Attachment> {
    public AttachmentTypeAdapter(ArrayList<Attachment> items) {
        super(items);
    }

    @Override
    public String labelOf(Attachment item) {
        return item.getDoc_name();
    }
}
