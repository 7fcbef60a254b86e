package com.dorralix.starnova.views.transforms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ItemClickListener;
import unnamed.PickerItem;

/**
 * Wrapping rows of checkable chips, one per item. A tap flips the item's selected flag, keeps
 * getCheckedItems() (by item id) in step and then tells the listener.
 */
public class CollectionPicker extends ChipGroup {

    public List<PickerItem> items = new ArrayList<>();
    public final Map<String, PickerItem> checkedItems = new HashMap<>();
    public ItemClickListener listener;

    public CollectionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept, not copied, so later changes to it show after refresh().
     */
    public void setItems(List<PickerItem> items) {
        this.items = items;
        refresh();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public Map<String, PickerItem> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Rebuilds the chips and getCheckedItems() from the items' current names and selected flags.
     */
    public void refresh() {
        removeAllViews();
        checkedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            final PickerItem item = items.get(i);
            final int position = i;
            if (item.selected) {
                checkedItems.put(item.id, item);
            }
            final Chip chip = new Chip(getContext());
            chip.setText(item.name);
            chip.setCheckable(true);
            chip.setChecked(item.selected);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip has already flipped its checked state when this runs.
                    item.selected = chip.isChecked();
                    if (item.selected) {
                        checkedItems.put(item.id, item);
                    } else {
                        checkedItems.remove(item.id);
                    }
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
            addView(chip);
        }
    }
}
