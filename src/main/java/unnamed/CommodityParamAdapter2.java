/*
 * Shows one numeric field per CommodityParam in a RecyclerView and checks typed values against
 * each item's min and max. Binding fills the field; a TextWatcher on each holder then validates
 * the text, sets the item's error flag, stores the text as selected_param and notifies the
 * ParamsChangeListener. The shared binding flag keeps text set during binding from notifying.
 * Callers check hasErrors before collectValues turns stored text into default_val.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityParam;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class CommodityParamAdapter2 extends RecyclerView.Adapter<CommodityParamAdapter2.ParamViewHolder> {
    private ArrayList<CommodityParam> items;
    /**
     * The constructor stores the same list object in both fields; setItems replaces only items,
     * and setEditable(false) points items back at this list.
     */
    private ArrayList<CommodityParam> originalItems;
    private boolean editable = false;
    /**
     * True only while onBindViewHolder runs; setText there fires onTextChanged, and this flag
     * keeps that from calling the listener.
     */
    private boolean binding;
    private ParamsChangeListener listener;


    public CommodityParamAdapter2(ArrayList<CommodityParam> items, ParamsChangeListener listener) {
        this.items = items;
        this.originalItems = items;
        this.listener = listener;
    }


    @Override
    public ParamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.param_input_item, parent, false);
        return new ParamViewHolder(v);
    }

    public boolean hasErrors() {
        for (CommodityParam commodityParam : items) {
            if (commodityParam.isHasError()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses each non-empty selected_param into default_val and returns the live items list, not a
     * copy; text such as "0.5" becomes 0.5f.
     */
    public ArrayList<CommodityParam> collectValues() {
        for (CommodityParam commodityParam : items) {
            if(AppUtils.isNotEmpty(commodityParam.getSelected_param())){
                commodityParam.setDefault_val(Float.parseFloat(commodityParam.getSelected_param()));
            }
        }
        return items;
    }

    @Override
    public void onBindViewHolder(ParamViewHolder holder, int position) {
        CommodityParam commodityParam = items.get(holder.getAdapterPosition());
        binding = true;
        // Stored text is shown only in edit mode; otherwise the default is formatted and also
        // written back to selected_param, replacing any earlier entry.
        if (AppUtils.isNotEmpty(commodityParam.getSelected_param()) && editable) {
            holder.editText.setText(commodityParam.getSelected_param());
        } else {
            // Locale.US keeps the decimal point a dot whatever the device locale, and at most two
            // decimals are kept: 12.0 shows as "12", 7.5 as "7.5".
            DecimalFormat formatter = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
            String defaultText = ""+formatter.format(commodityParam.getDefault_val());
            commodityParam.setSelected_param(defaultText);
            holder.editText.setText(defaultText);
        }


        holder.inputLayout.setHint(commodityParam.getParam_name().toUpperCase() + " (" + commodityParam.getParam_unit() + ")");
        holder.editText.setEnabled(editable);

        binding = false;

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Leaving edit mode points items back at the construction list and rebinds, which reformats
     * every default into its field.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!this.editable) {
            this.items = this.originalItems;
        }
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<CommodityParam> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ParamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextInputLayoutPlus inputLayout;
        private EditTextPlus editText;


        public ParamViewHolder(View itemView) {
            super(itemView);
            inputLayout = itemView.findViewById(R.id.til_param);
            editText = itemView.findViewById(R.id.et_param);
            TextViewPlus unitView = itemView.findViewById(R.id.tv_unit);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    CommodityParam commodityParam = items.get(getAdapterPosition());

                    if (editable) {
                        if (AppUtils.isNotEmpty(s.toString())) {

                            // A leading dot is prefixed with zero, so ".5" is checked and stored
                            // as "0.5".
                            if (s.toString().startsWith(".")) {
                                s = "0" + s;
                            }

                            // On a range error the item is flagged and selected_param keeps its
                            // last accepted value.
                            if (commodityParam.getMax_val() <  Float.parseFloat(s.toString())) {
                                inputLayout.setError("value cannot exceed " + commodityParam.getMax_val());
                                commodityParam.setHasError(true);
                                return;
                            }
                            if(commodityParam.getMin_val() > Float.parseFloat(s.toString())){
                                inputLayout.setError("value cannot be less than " + commodityParam.getMin_val());
                                commodityParam.setHasError(true);
                                return;
                            }

                        } else {
                            // Empty text shows the allowed range but leaves the error flag and
                            // selected_param unchanged.
                            inputLayout.setError("Enter values between " + commodityParam.getMin_val() + " & " + commodityParam.getMax_val());
                            return;
                        }
                    }
                    // Reached for a value in range, or for any text when not editable, which skips
                    // all checks.
                    commodityParam.setHasError(false);
                    inputLayout.setError(null);
                    commodityParam.setSelected_param(s.toString());

                    if (!binding)
                        listener.onParamsChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface ParamsChangeListener {
        public void onParamsChanged();
    }
}
