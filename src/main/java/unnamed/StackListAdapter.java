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

/**
 * Editable rows, one per stack, that write every keystroke straight back into the matching
 * StackModel.
 */
public class StackListAdapter extends RecyclerView.Adapter<StackListAdapter.StackViewHolder> {
    public ArrayList<StackModel> stacks = new ArrayList<>();
    public StackListener listener;

    public StackListAdapter(ArrayList<StackModel> stacks, StackListener listener) {
        this.stacks = stacks;
        this.listener = listener;
    }

    @Override
    public StackViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gts_stack_item_layout, viewGroup, false);
        return new StackViewHolder(view);

    }

    @Override
    public void onBindViewHolder(StackViewHolder dayViewHolder, int i) {
        StackModel model = stacks.get(i);
        // With only one stack the delete button is hidden, so this button can never empty the
        // list.
        if (stacks.size() == 1) {
            dayViewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            dayViewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        // Text is set before this bind's watchers are added, so filling the fields does not
        // trigger them.
        dayViewHolder.stackNoField.removeTextChangedListener(dayViewHolder.stackNoWatcher);
        dayViewHolder.bagsField.removeTextChangedListener(dayViewHolder.bagsWatcher);
        dayViewHolder.spillageField.removeTextChangedListener(dayViewHolder.spillageWatcher);
        if (AppUtils.isNotEmpty(model.getStack_no())) {
            dayViewHolder.stackNoField.setText(model.getStack_no());
        } else {
            dayViewHolder.stackNoField.setText("");
        }
        if (AppUtils.isNotEmpty(model.getNo_of_bags())) {
            dayViewHolder.bagsField.setText(model.getNo_of_bags());
        } else {
            dayViewHolder.bagsField.setText("");
        }
        if (AppUtils.isNotEmpty(model.getSpillage_bag())) {
            dayViewHolder.spillageField.setText(model.getSpillage_bag());
        } else {
            dayViewHolder.spillageField.setText("");
        }

        // The row is looked up again on every change rather than using the model captured above.
        dayViewHolder.stackNoField.addTextChangedListener(dayViewHolder.stackNoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    stacks.get(dayViewHolder.getAdapterPosition()).setStack_no(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dayViewHolder.bagsField.addTextChangedListener(dayViewHolder.bagsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    stacks.get(dayViewHolder.getAdapterPosition()).setNo_of_bags(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dayViewHolder.spillageField.addTextChangedListener(dayViewHolder.spillageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    stacks.get(dayViewHolder.getAdapterPosition()).setSpillage_bag(s.toString());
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


    /**
     * Only the delete button gets this click listener.
     */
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
