/*
 * Shows a list of GST credential rows, each an editable form tied to one GstDetailModel in the
 * list the caller passes in. onCreateViewHolder inflates a row, and its holder sends delete and
 * add-state taps to the GstActionListener with the row's current position, leaving every change to
 * the list itself to the caller. onBindViewHolder fills the fields from the model, then attaches
 * fresh text watchers that write each edit straight back into that model, so the shared list
 * always holds what the user typed. setGstDetails swaps in a new list and redraws every row.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.GstDetailModel;

import java.util.ArrayList;

public class GstDetailAdapter extends RecyclerView.Adapter<GstDetailAdapter.GstViewHolder> {
    /**
     * The constructor and setGstDetails replace this reference with the caller's list, not a copy,
     * so edits written by the watchers are visible to the caller.
     */
    private ArrayList<GstDetailModel> gstDetails = new ArrayList<>();
    private GstActionListener listener;

    public interface GstActionListener {
        void onRemoveClick(int position);
        void onAddStateClick(int position);
    }

    public class GstViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView headingText;
        private ImageView deleteButton;
        private RelativeLayout addStateLayout;
        private EditText stateSelectInput;
        private EditText provisionalIdInput;
        private EditText gstinInput;
        private EditText businessPlaceInput;
        /**
         * These are the watchers that onBindViewHolder last attached. They are kept so the next
         * bind of this recycled holder can detach them before reusing the fields.
         */
        private TextWatcher provisionalIdWatcher;
        private TextWatcher gstinWatcher;
        private TextWatcher businessPlaceWatcher;

        @Override
        public void onClick(View v) {
            // Both ids are registered in the constructor. The position is read when the tap
            // happens, so it follows any moves or removals since the row was bound.
            switch (v.getId()) {
                case R.id.iv_delete:
                    listener.onRemoveClick(getAdapterPosition());
                    break;
                case R.id.rl_add_gst_states:
                    listener.onAddStateClick(getAdapterPosition());
                    break;
            }
        }
        public GstViewHolder(View itemView) {
            super(itemView);

            headingText = itemView.findViewById(R.id.tv_gst_heading);
            addStateLayout= itemView.findViewById(R.id.rl_add_gst_states);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            stateSelectInput = itemView.findViewById(R.id.et_state_select);
            provisionalIdInput = itemView.findViewById(R.id.et_provisional_id);
            gstinInput = itemView.findViewById(R.id.et_gst_no);
            businessPlaceInput = itemView.findViewById(R.id.et_place_of_bussiness);

            deleteButton.setOnClickListener(this);
            addStateLayout.setOnClickListener(this);
        }
    }

    public GstDetailAdapter(ArrayList<GstDetailModel> gstDetailModels, GstActionListener gstActionListener) {
        this.gstDetails = gstDetailModels;
        this.listener = gstActionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull GstViewHolder holder, final int position) {
        final GstDetailModel gstDetailModel = gstDetails.get(position);
        // The previous row's watchers must be detached before the setText calls below. Otherwise
        // filling this row would write its values into the model the holder was last bound to.
        holder.provisionalIdInput.removeTextChangedListener(holder.provisionalIdWatcher);
        holder.gstinInput.removeTextChangedListener(holder.gstinWatcher);
        holder.businessPlaceInput.removeTextChangedListener(holder.businessPlaceWatcher);

        // The first row gets its own heading and no delete button, so it can never be removed
        // through this adapter. Every later row shows the delete button.
        if (position == 0){
            holder.headingText.setText("Statewise GST Credential");
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.headingText.setText("New GST Credential");
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        if (gstDetailModel != null) {
            // An empty model value clears the field explicitly, because a recycled holder would
            // otherwise keep the previous row's text.
            if (AppUtils.isNotEmpty(gstDetailModel.getState_name())) {
                holder.stateSelectInput.setText(gstDetailModel.getState_name());
            } else {
                holder.stateSelectInput.setText("");
            }

            if (AppUtils.isNotEmpty(gstDetailModel.getProvisional_id())) {
                holder.provisionalIdInput.setText(gstDetailModel.getProvisional_id());
            } else {
                holder.provisionalIdInput.setText("");
            }

            if (AppUtils.isNotEmpty(gstDetailModel.getGstin())) {
                holder.gstinInput.setText(gstDetailModel.getGstin());
            } else {
                holder.gstinInput.setText("");
            }

            if (AppUtils.isNotEmpty(gstDetailModel.getBusiness_place())) {
                holder.businessPlaceInput.setText(gstDetailModel.getBusiness_place());
            } else {
                holder.businessPlaceInput.setText("");
            }
        }

        // Each watcher captures this position's model object, so edits reach the right model even
        // though the holder is reused. The state field gets no watcher and is never written back
        // by this adapter.
        holder.provisionalIdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit. s + "" turns the Editable into a String, so clearing
                // the field stores an empty string rather than null.
                gstDetailModel.setProvisional_id(s + "");
            }
        };
        // The watcher is attached only after the setText calls above, so binding itself writes
        // nothing back to the model.
        holder.provisionalIdInput.addTextChangedListener(holder.provisionalIdWatcher);

        holder.gstinWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                gstDetailModel.setGstin(s + "");
            }
        };
        holder.gstinInput.addTextChangedListener(holder.gstinWatcher);

        holder.businessPlaceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                gstDetailModel.setBusiness_place(s + "");
            }
        };
        holder.businessPlaceInput.addTextChangedListener(holder.businessPlaceWatcher);
    }

    @NonNull
    @Override
    public GstViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.client_registration_kyc_gst_item_layout, parent, false);
        return new GstViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gstDetails.size();
    }

    public void setGstDetails(ArrayList<GstDetailModel> gstDetailModels) {
        this.gstDetails = gstDetailModels;
        // Every row is redrawn from the new list, and each rebind detaches and re-creates that
        // row's watchers.
        notifyDataSetChanged();
    }
}
