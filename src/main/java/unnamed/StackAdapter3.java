/*
 * Binds StackModel entries into RecyclerView rows made of three EditTextPlus fields, filled from
 * the stack number, the number of bags and the spillage bags. setStacks replaces the list and
 * refreshes all rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class StackAdapter3 extends RecyclerView.Adapter<StackAdapter3.StackViewHolder> {

    /**
     * The empty list assigned here is replaced by whatever the constructor receives, which may be
     * null. getItemCount allows for that by reporting zero.
     */
    public ArrayList<StackModel> stacks = new ArrayList<>();

    public StackAdapter3(ArrayList<StackModel> stacks) {
        this.stacks = stacks;
    }

    @NonNull
    @Override
    public StackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.gts_stack_view_item_layout, viewGroup, false);
        return new StackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StackViewHolder holder, int pos) {
        // Indexes by the position argument given to this bind call.
        StackModel stack = stacks.get(pos);
        holder.stackNo.setText(stack.getStack_no());
        holder.noOfBags.setText(stack.getNo_of_bags());
        holder.spillageBags.setText(stack.getSpillage_bag());
    }

    public void setStacks(ArrayList<StackModel> stacks) {
        this.stacks = stacks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stacks != null ? stacks.size() : 0;
    }

    class StackViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        EditTextPlus stackNo, noOfBags, spillageBags;

        /**
         * The three fields are looked up once per inflated row and reused each time the holder is
         * rebound.
         */
        StackViewHolder(@NonNull View itemView) {
            super(itemView);
            stackNo = (EditTextPlus) itemView.findViewById(R.id.et_stack_no);
            noOfBags = (EditTextPlus) itemView.findViewById(R.id.et_no_bag);
            spillageBags = (EditTextPlus) itemView.findViewById(R.id.et_spillage_bags);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
