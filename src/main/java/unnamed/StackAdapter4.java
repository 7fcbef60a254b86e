/*
 * Shows a list of stack rows, each a form of dropdowns and text fields that edits one StackModel
 * in the caller's list. Each holder builds its own suggestion adapters over the godown,
 * packaging-type and status lists held by this adapter. It attaches all its listeners once, so
 * every edit is written into whichever model sits at the holder's current adapter position. Two
 * fields are derived rather than typed: a godown~stack~lot id rebuilt when its parts change, and a
 * total gunny weight computed from the picked bag size and the bag count. Delete and add taps go
 * to the StackActionListener, which owns changes to the list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.GodownModel;
import com.dorralix.starnova.model.IdValue;
import com.dorralix.starnova.model.PackagingType;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class StackAdapter4 extends RecyclerView.Adapter<StackAdapter4.StackViewHolder> {
    /**
     * This list is shared with the caller, and the row watchers write straight into its models, so
     * the caller reads the entered values from this list.
     */
    private ArrayList<StackModel> stackModels = new ArrayList<>();
    private ArrayList<GodownModel> godownModels = new ArrayList<>();
    /**
     * The constructor fills this with the two lot statuses that the status dropdown offers.
     */
    private ArrayList<IdValue> statusValues = new ArrayList<>();
    private StackActionListener listener;

    /**
     * This is assigned in the constructor, before any holder exists, and each holder's bag-size
     * adapter is built over it.
     */
    private ArrayList<PackagingType> packagingTypes;

    public interface StackActionListener {
        void onRemoveClick(int position);
        void onAddClick(int position);
    }

    public class StackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView deleteButton;
        private AutoCompleteTextViewPlusFilterable godownNoInput;
        private AutoCompleteTextViewPlusFilterable bagSizeInput;
        private AutoCompleteTextViewPlusFilterable statusInput;
        private EditTextPlus stackNoInput;
        private EditTextPlus lotIdInput;
        private EditTextPlus godownStackLotInput;
        private EditTextPlus grossQtyInput;
        private EditTextPlus noOfBagsInput;
        private EditTextPlus gunnyWeightInput;
        private EditTextPlus moistureInput;
        /**
         * Held per row: the bag size last picked in this row is the one its bag-count edits use
         * for the gunny weight.
         */
        private PackagingType selectedPackagingType;

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so it follows rows that were moved or
            // removed after binding.
            switch (v.getId()) {
                case R.id.iv_delete:
                    listener.onRemoveClick(getAdapterPosition());
                    break;
                case R.id.rl_add_document_type:
                    listener.onAddClick(getAdapterPosition());
                    break;
            }
        }
        /**
         * This runs once per row view. Listeners are attached here and never in onBindViewHolder,
         * so each event looks up its model through getAdapterPosition at the moment it fires.
         */
        public StackViewHolder(View itemView) {
            super(itemView);

            deleteButton = itemView.findViewById(R.id.iv_delete);
            godownNoInput = itemView.findViewById(R.id.at_godown_no);
            stackNoInput = itemView.findViewById(R.id.et_stack_no);
            noOfBagsInput = itemView.findViewById(R.id.et_no_bag);
            lotIdInput = itemView.findViewById(R.id.et_lot_no);
            godownStackLotInput = itemView.findViewById(R.id.et_gsl);
            bagSizeInput = itemView.findViewById(R.id.at_bag_size);
            grossQtyInput = itemView.findViewById(R.id.et_gross_wt);
            noOfBagsInput = itemView.findViewById(R.id.et_no_bag);
            gunnyWeightInput = itemView.findViewById(R.id.et_gunny_wt);
            moistureInput = itemView.findViewById(R.id.et_moisturee);

            statusInput = itemView.findViewById(R.id.at_lot_st);

            // Each holder's dropdown adapters receive the outer adapter's lists, so those fields
            // must be set before onCreateViewHolder first runs.
            GodownAutoCompleteAdapter godownAutoCompleteAdapter = new GodownAutoCompleteAdapter(godownModels);
            godownNoInput.setAdapter(godownAutoCompleteAdapter);

            final PackagingTypeAdapter2 packagingTypeAdapter = new PackagingTypeAdapter2(packagingTypes);
            bagSizeInput.setAdapter(packagingTypeAdapter);

            IdValueAdapter idValueAdapter = new IdValueAdapter(statusValues);
            statusInput.setAdapter(idValueAdapter);
            deleteButton.setOnClickListener(this);
            bagSizeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a suggestion fixes this row's bag size and recomputes the gunny
                    // weight at once from the stored bag count. Typing a bag size only updates the
                    // model.
                    selectedPackagingType = packagingTypeAdapter.getPackagingTypeAt(position);
                    double weight_gunny = 0;
                    double no_of_bags = 0;

                    if (AppUtils.isNotEmpty(selectedPackagingType.getGunny_weight())){
                        weight_gunny = Double.parseDouble(selectedPackagingType.getGunny_weight());
                    }

                    // The bag count is read from the model, which the bag-count watcher keeps
                    // equal to the field text.
                    if (AppUtils.isNotEmpty(stackModels.get(getAdapterPosition()).getNo_of_bags())){
                        no_of_bags = Double.parseDouble(stackModels.get(getAdapterPosition()).getNo_of_bags());
                    }

                    // total gunny weight: per-bag weight divided by 1000, times the bag count
                    if (weight_gunny != 0 && no_of_bags != 0 ) {
                        // For example, a per-bag weight of 500 and 25 bags gives 500 / 1000 = 0.5,
                        // times 25 = 12.5, shown as "12.5". The field's own watcher then stores
                        // that value in the model. If either number is zero or missing, the field
                        // keeps its old text.
                        gunnyWeightInput.setText((weight_gunny / 1000)*no_of_bags +"");
                    }

                }
            });
            godownNoInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String stack_no = stackNoInput.getText().toString();
                    String lot_id = lotIdInput.getText().toString();

                    if(AppUtils.isNotEmpty(lot_id) && AppUtils.isNotEmpty(stack_no)){
                        // For godown G1, stack 7 and lot 3 this writes "G1~7~3". The id is written
                        // only when both the stack and lot fields are filled, while the godown
                        // number is stored in the model either way.
                        godownStackLotInput.setText(parent.getItemAtPosition(position)+"~"+stack_no+"~"+lot_id);
                    }
                    // The cast requires the godown dropdown's items to be Strings; any other type
                    // throws a ClassCastException here.
                    stackModels.get(getAdapterPosition()).setGodown_no((String) parent.getItemAtPosition(position));
                }
            });
            stackNoInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String lot_id = lotIdInput.getText().toString();
                    // Here the godown part is the field's text, while the item-click path takes it
                    // from the picked suggestion.
                    String godown = godownNoInput.getText().toString();

                    if(AppUtils.isNotEmpty(godown) && AppUtils.isNotEmpty(lot_id)){
                        godownStackLotInput.setText(godown+"~"+s.toString()+"~"+lot_id);
                    }
                    // The model is updated even when the composite id is not rebuilt, so a partly
                    // filled row still keeps its stack number.
                    stackModels.get(getAdapterPosition()).setStack_no(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            lotIdInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This follows the same rule as the stack-number watcher, with the lot id as
                    // the part that changed.
                    String stack_no = stackNoInput.getText().toString();
                    String godown = godownNoInput.getText().toString();

                    if(AppUtils.isNotEmpty(godown) && AppUtils.isNotEmpty(stack_no)){
                        godownStackLotInput.setText(godown+"~"+stack_no+"~"+s.toString());
                    }
                    stackModels.get(getAdapterPosition()).setLot_id(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            bagSizeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This stores whatever text is in the field, whether typed or filled in by a
                    // dropdown pick. It never changes selectedPackagingType.
                    stackModels.get(getAdapterPosition()).setBag_size(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            noOfBagsInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The count is stored first so that the recompute below reads the new value
                    // back from the model.
                    stackModels.get(getAdapterPosition()).setNo_of_bags(s.toString());

                    double weight_gunny = 0;
                    double no_of_bags = 0;

                    // Null until a bag size is picked from this row's dropdown; typed bag-size
                    // text alone never sets it.
                    if (selectedPackagingType != null && AppUtils.isNotEmpty(selectedPackagingType.getGunny_weight())) {
                        weight_gunny = Double.parseDouble(selectedPackagingType.getGunny_weight());
                    }
                    if (AppUtils.isNotEmpty(stackModels.get(getAdapterPosition()).getNo_of_bags())){
                        // Text that Double.parseDouble cannot read, such as a lone ".", throws a
                        // NumberFormatException here.
                        no_of_bags = Double.parseDouble(stackModels.get(getAdapterPosition()).getNo_of_bags());
                    }
                    if (weight_gunny != 0 && no_of_bags != 0) {
                        gunnyWeightInput.setText((weight_gunny / 1000)*no_of_bags +"");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            grossQtyInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stackModels.get(getAdapterPosition()).setGross_qty_commodity(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            gunnyWeightInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This also receives the totals computed by the bag-size and bag-count code,
                    // so a calculated weight is stored just like a typed one.
                    stackModels.get(getAdapterPosition()).setGunny_weight(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            statusInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This stores the text shown in the field, such as "Partial", not the IdValue
                    // id.
                    stackModels.get(getAdapterPosition()).setStatus(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            moistureInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stackModels.get(getAdapterPosition()).setMoisture(s.toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * The constructor adds Complete with id "1" and Partial with id "2" to statusValues, and every
     * holder created afterwards offers them in its status dropdown.
     */
    public StackAdapter4(ArrayList<StackModel> stack_models, ArrayList<GodownModel> godownModels, ArrayList<PackagingType> pkg_types, StackActionListener stackActionListener) {
        this.stackModels = stack_models;
        this.godownModels = godownModels;
        this.listener = stackActionListener;
        this.packagingTypes = pkg_types;

        IdValue complete = new IdValue();
        complete.setId("1");
        complete.setValue("Complete");;

        IdValue partial = new IdValue();
        partial.setId("2");
        partial.setValue("Partial");;
        statusValues.add(complete);
        statusValues.add(partial);

    }

    /**
     * setText here fires the holder's watchers, which write each value back into stackModels and
     * can rebuild the composite id and gunny weight. An empty model value clears the field.
     */
    @Override
    public void onBindViewHolder(@NonNull StackViewHolder holder, int position) {
        final StackModel stackModel = stackModels.get(position);

        // With a single row the delete button is hidden, so the last remaining row cannot be
        // removed from here.
        if (stackModels.size() == 1){
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        if (AppUtils.isNotEmpty(stackModel.getGodown_no())){
            holder.godownNoInput.setText(stackModel.getGodown_no());
        } else {
            holder.godownNoInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getStack_no())){
            // This fires the stack-number watcher before the lot field has been refilled for this
            // row. That is why the composite id is set again at the end of this method.
            holder.stackNoInput.setText(stackModel.getStack_no());
        } else {
            holder.stackNoInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getGodown_stack_lot_id())){
            holder.godownStackLotInput.setText(stackModel.getGodown_stack_lot_id());
        } else {
            holder.godownStackLotInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getNo_of_bags())){
            holder.noOfBagsInput.setText(stackModel.getNo_of_bags());
        } else {
            holder.noOfBagsInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getBag_size())){
            holder.bagSizeInput.setText(stackModel.getBag_size());
        } else {
            holder.bagSizeInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getGross_qty_commodity())){
            holder.grossQtyInput.setText(stackModel.getGross_qty_commodity());
        } else {
            holder.grossQtyInput.setText("");
        }
        // The gunny weight is set after the bag count, so the stored weight replaces any total the
        // bag-count watcher computed during this bind.
        if (AppUtils.isNotEmpty(stackModel.getGunny_weight())){
            holder.gunnyWeightInput.setText(stackModel.getGunny_weight());
        } else {
            holder.gunnyWeightInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getMoisture())){
            holder.moistureInput.setText(stackModel.getMoisture());
        } else {
            holder.moistureInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getStatus())){
            holder.statusInput.setText(stackModel.getStatus());
        } else {
            holder.statusInput.setText("");
        }
        if (AppUtils.isNotEmpty(stackModel.getLot_id())){
            holder.lotIdInput.setText(stackModel.getLot_id());
        } else {
            holder.lotIdInput.setText("");
        }
        // This step runs last so the composite id matches the model, whatever the watchers built
        // while the fields were being filled. With godown G1, stack 7 and no lot it shows "G1~7~".
        // Without a godown or stack number, the field keeps the value set from
        // getGodown_stack_lot_id.
        if (AppUtils.isNotEmpty(stackModel.getGodown_no()) && AppUtils.isNotEmpty(stackModel.getStack_no())){
            holder.godownStackLotInput.setText(stackModel.getGodown_no()+"~"+stackModel.getStack_no()+"~"+(AppUtils.isNotEmpty(stackModel.getLot_id()) ? stackModel.getLot_id() : ""));
        }

    }

    @NonNull
    @Override
    public StackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Rows are created with every listener already attached, so binding only refills the
        // fields.
        View view = inflater.inflate(R.layout.ncdex_gts_stack_item_layout, viewGroup, false);
        return new StackViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stackModels.size();
    }
}
