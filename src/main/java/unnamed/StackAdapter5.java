/*
 * Shows each StackModel as a RecyclerView row of EditTextPlus fields, one per model value plus a
 * status label. The list is held by reference, and setItems replaces it and rebinds every row. A
 * null list is shown as zero rows. The holder looks up its fields once, so binding only sets text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class StackAdapter5 extends RecyclerView.Adapter<StackAdapter5.StackViewHolder> {

    public ArrayList<StackModel> items = new ArrayList<>();

    public StackAdapter5(ArrayList<StackModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StackViewHolder viewHolder, int position) {
        // Reads by the bind position from the list currently set. This is never called for a null
        // list, because getItemCount then reports zero rows.
        StackModel element = items.get(position);
        viewHolder.godownId.setText(element.getFk_godown_id());
        viewHolder.stackId.setText(element.getFk_stack_id());
        viewHolder.lotId.setText(element.getLot_id());
        viewHolder.bagSize.setText(element.getBag_size());
        viewHolder.grossQty.setText(element.getGross_qty_commodity());
        viewHolder.noOfBags.setText(element.getNo_of_bags());
        viewHolder.gunnyWeight.setText(element.getGunny_weight());
        viewHolder.netWeight.setText(element.getNet_weight());
        viewHolder.moisture.setText(element.getMoisture());
        // Only "1" and "2" map to a label; any other status clears the field's text. The
        // status must be non-null, since switching on a null String throws.
        switch (element.getStatus()) {
            case "1":
                viewHolder.status.setText("Complete");
                break;
            case "2":
                viewHolder.status.setText("Partial");
                break;
            default:
                viewHolder.status.setText("");
                break;
        }
        // Set last, independent of which status branch ran.
        viewHolder.godownStackLotId.setText(element.getGodown_stack_lot_id());

    }

    @Override
    public StackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.ncdex_gts_stack_view_item_layout, viewGroup, false);
        return new StackViewHolder(mView);

    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from requesting any bind.
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Stores the caller's list without copying it. Later changes the caller makes to that list
     * appear only after another notify call.
     */
    public void setItems(ArrayList<StackModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class StackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EditTextPlus godownId, stackId, lotId, bagSize, grossQty, noOfBags, gunnyWeight, netWeight, moisture, status, godownStackLotId;

        /**
         * Looks up each field once per holder, so binding a recycled row only sets text.
         */
        public StackViewHolder(View itemView) {
            super(itemView);
            godownId = itemView.findViewById(R.id.et_fk_godown_id);
            stackId = itemView.findViewById(R.id.et_fk_stack_id);
            lotId = itemView.findViewById(R.id.et_lot_id);
            bagSize = itemView.findViewById(R.id.et_bag_size);
            grossQty = itemView.findViewById(R.id.et_gross_qty_commodity);
            noOfBags = itemView.findViewById(R.id.et_no_of_bags);
            gunnyWeight = itemView.findViewById(R.id.et_gunny_weight);
            netWeight = itemView.findViewById(R.id.et_net_weight);
            moisture = itemView.findViewById(R.id.et_moisture);
            status = itemView.findViewById(R.id.et_status);
            godownStackLotId = itemView.findViewById(R.id.et_godown_stack_lot_id);
            EditTextPlus stackNo = itemView.findViewById(R.id.et_stack_no);
            EditTextPlus noBag = itemView.findViewById(R.id.et_no_bag);
            EditTextPlus spillageBags = itemView.findViewById(R.id.et_spillage_bags);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }
}
