package com.dorralix.starnova.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Search field that turns each picked commodity into a chip showing its name.
 */
public class ContactsCompletionView extends TokenCompleteTextView<CommodityBasicModel> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getViewForObject(CommodityBasicModel commodity) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.commodity_token, null, false);
        view.setText(commodity.getCommodity_name());
        return view;
    }

    /**
     * Typed text that matches no commodity of the adapter makes no chip.
     */
    @Override
    public CommodityBasicModel defaultObject(String completionText) {
        return null;
    }
}
