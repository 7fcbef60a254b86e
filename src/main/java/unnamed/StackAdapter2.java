/*
 * RecyclerView adapter that shows a list of StackModel rows, each as four EditTextPlus fields
 * filled from the model's getters. setItems swaps in a new list and calls notifyDataSetChanged so
 * every visible row is rebound.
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

public class StackAdapter2 extends RecyclerView.Adapter<StackAdapter2.StackViewHolder> {

    /**
     * The constructor replaces this empty list with the one passed in; if that list is null,
     * getItemCount returns 0.
     */
    public ArrayList<StackModel> items = new ArrayList<>();

    public StackAdapter2(ArrayList<StackModel> sampleItems, StackItemListener listener) {
        this.items = sampleItems;
    }

    @Override
    public StackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ncdex_outward_stack_view_item_layout, parent, false);
        return new StackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StackViewHolder holder, final int position) {
        // All four fields are written on every bind, so a recycled holder shows only the current
        // item's text.
        StackModel item= items.get(position);
        holder.twhNoView.setText(item.getTwh_no());
        holder.gslIdView.setText(item.getGodown_stack_lot_sub_id());
        holder.withdrawnBagsView.setText(item.getWithdrawn_bags());
        holder.withdrawnQtyView.setText(item.getWithdrawn_qty());
    }


    @Override
    public int getItemCount() {
        return items!= null ? items.size() : 0;
    }

    public void setItems(ArrayList<StackModel> stackModels){
        // The list is stored as given, not copied, and notifyDataSetChanged makes the view rebind
        // all rows.
        this.items = stackModels;
        notifyDataSetChanged();
    }

    public class StackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public EditTextPlus twhNoView;
        public EditTextPlus gslIdView;
        public EditTextPlus withdrawnBagsView;
        public EditTextPlus withdrawnQtyView;

        /**
         * Field views are looked up once when the holder is created and reused on each bind.
         */
        public StackViewHolder(View itemView) {
            super(itemView);
            twhNoView = (EditTextPlus) itemView.findViewById(R.id.et_twh_no);
            gslIdView = (EditTextPlus) itemView.findViewById(R.id.et_gsl_qty);
            withdrawnBagsView = (EditTextPlus) itemView.findViewById(R.id.et_withdrawn_bags);
            withdrawnQtyView = (EditTextPlus) itemView.findViewById(R.id.et_withdrawn_qty);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }

    }

    public interface StackItemListener{

    }
}
