/*
 * Edits a list of StackModel rows in a RecyclerView, each with editable stack number, bag count
 * and spillage fields and a delete icon. Typing writes straight back into the matching model
 * through TextWatchers that the adapter replaces on every bind, so the shared list holds what the
 * user has entered. Delete and add taps are passed to the StackListener as a row index. The
 * adapter itself never removes rows or calls a notify method, so any removal must happen in the
 * listener.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class StackListAdapter extends RecyclerView.Adapter<StackListAdapter.StackViewHolder> {
    /**
     * This initial empty list is always overwritten by the constructor's argument.
     */
    public ArrayList<StackModel> stacks = new ArrayList<>();
    public StackListener listener;

    public StackListAdapter(ArrayList<StackModel> stacks, StackListener listener) {
        this.stacks = stacks;
        this.listener = listener;
    }

    @Override
    public StackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gts_stack_item_layout, viewGroup, false);
        return new StackViewHolder(view);

    }

    @Override
    public void onBindViewHolder(StackViewHolder holder, int position) {
        StackModel model = stacks.get(position);
        // The delete icon is hidden when there is exactly one row and shown otherwise; both
        // branches are needed because recycled holders keep their last visibility.
        if (stacks.size() == 1) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // Old watchers are detached first, so setText below does not trigger model writes and each
        // field keeps exactly one watcher instead of gaining one per bind.
        holder.stackNoField.removeTextChangedListener(holder.stackNoWatcher);
        holder.bagsField.removeTextChangedListener(holder.bagsWatcher);
        holder.spillageField.removeTextChangedListener(holder.spillageWatcher);
        // A value that fails AppUtils.isNotEmpty clears the field, so text left from a previously
        // bound row does not remain.
        if (AppUtils.isNotEmpty(model.getStack_no())) {
            holder.stackNoField.setText(model.getStack_no());
        } else {
            holder.stackNoField.setText("");
        }
        if (AppUtils.isNotEmpty(model.getNo_of_bags())) {
            holder.bagsField.setText(model.getNo_of_bags());
        } else {
            holder.bagsField.setText("");
        }
        if (AppUtils.isNotEmpty(model.getSpillage_bag())) {
            holder.spillageField.setText(model.getSpillage_bag());
        } else {
            holder.spillageField.setText("");
        }

        // The new watcher is stored on the holder in the same expression, so the next bind can
        // remove it.
        holder.stackNoField.addTextChangedListener(holder.stackNoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Uses the holder's current adapter position rather than the bind-time
                    // position, so edits reach the right model after rows shift; if the position
                    // is -1 (NO_POSITION) during removal, get throws, the exception is printed and
                    // that edit is dropped.
                    stacks.get(holder.getAdapterPosition()).setStack_no(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.bagsField.addTextChangedListener(holder.bagsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Same position lookup as the stack number watcher; the bag count is stored as
                    // the raw text.
                    stacks.get(holder.getAdapterPosition()).setNo_of_bags(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.spillageField.addTextChangedListener(holder.spillageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Spillage text is stored unparsed, like the other two fields.
                    stacks.get(holder.getAdapterPosition()).setSpillage_bag(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return stacks.size();
    }


    public class StackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView deleteButton;
        public EditTextPlus stackNoField;
        public EditTextPlus bagsField;
        public EditTextPlus spillageField;
        private TextWatcher stackNoWatcher;
        private TextWatcher bagsWatcher;
        private TextWatcher spillageWatcher;

        public StackViewHolder(View itemView) {
            super(itemView);

            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            stackNoField = (EditTextPlus) itemView.findViewById(R.id.et_stack_no);
            bagsField = (EditTextPlus) itemView.findViewById(R.id.et_no_bag);
            spillageField = (EditTextPlus) itemView.findViewById(R.id.et_spillage_bags);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Routes by the clicked view's id and passes the holder's current adapter position,
            // which is -1 (NO_POSITION) while the row is being removed or not yet laid out.
            switch (v.getId()) {
                case R.id.iv_delete:
                    listener.onDeleteStack(getAdapterPosition());
                    break;
                case R.id.rl_add_document_type:
                    listener.onAddDocumentType(getAdapterPosition());
                    break;
            }

        }
    }

    public interface StackListener {
        void onDeleteStack(int index);

        void onAddDocumentType(int index);
    }
}
