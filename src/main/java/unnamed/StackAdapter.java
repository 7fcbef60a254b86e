package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

/**
 * Custom adapter to handle multiple stack model requirement and keeps them dynamic in functionality
 */
public class StackAdapter extends RecyclerView.Adapter<StackAdapter.StackViewHolder> {

  public StackActionListener listener;
  public ArrayList<StackModel> stacks = new ArrayList<>();
  /**
   * Suggestion sources shared by every row; each holder builds its autocomplete adapters over
   * these same lists.
   */
  public ArrayList<StackModel> twhStacks = new ArrayList<>();
  public ArrayList<StackModel> gslStacks = new ArrayList<>();

  /**
   * Constructor for the stack adapter class, expects stack listing, a StackActionListener Interface
   * and the supporting twh and gsl stack listing data
   *
   * @param stacks    stack listing to be associated for manipulation
   * @param listener  Stack listener for row manipulation events
   * @param twhStacks twh stacks additional data
   * @param gslStacks gsl stacks additional data
   */
  public StackAdapter(ArrayList<StackModel> stacks,
    StackActionListener listener,
    ArrayList<StackModel> twhStacks,
    ArrayList<StackModel> gslStacks) {
    this.stacks = stacks;
    this.listener = listener;
    this.twhStacks = twhStacks;
    this.gslStacks = gslStacks;
  }

  @Override
  public StackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.ncdex_outward_stack_item_layout, parent, false);
    return new StackViewHolder(v);
  }

  @Override
  public void onBindViewHolder(StackViewHolder holder, int position) {
    StackModel stack = stacks.get(position);

    // hide the delete button when there is only one row
    if (stacks.size() == 1) {
      // With a single row left no delete control is shown, so the list cannot be emptied from a
      // row.
      holder.deleteButton.setVisibility(View.GONE);
    } else {
      holder.deleteButton.setVisibility(View.VISIBLE);
    }

    // if there is no twh stacks, we hide the twh stack selector holder
    try {
      // Any exception in this block is only printed, so the gsl, bags and quantity fields below
      // still bind.
      if (twhStacks.isEmpty()) {
        holder.wrapper.setVisibility(View.GONE);
      } else {
        holder.wrapper.setVisibility(View.VISIBLE);

        // if existing twh stack is associated with the stack model, display the twh number
        if (AppUtils.isNotEmpty(stack.getTwh_no())) {
          holder.twhNoInput.setText(stack.getTwh_no());
        } else {
          holder.twhNoInput.setText("");
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // if there is value in `godown stack lot sub id`, display in the text view
    if (AppUtils.isNotEmpty(stack.getGodown_stack_lot_sub_id())) {
      // Each field shows the model's value; an empty value clears any text left from a recycled
      // row.
      holder.gslQtyInput.setText(stack.getGodown_stack_lot_sub_id());
    } else {
      holder.gslQtyInput.setText("");
    }

    // if there is value in withdrawn bags, display in the text view
    if (AppUtils.isNotEmpty(stack.getWithdrawn_bags())) {
      holder.bagsInput.setText(stack.getWithdrawn_bags());
    } else {
      holder.bagsInput.setText("");
    }

    // if there is value in withdrawn quantity, display in text view
    if (AppUtils.isNotEmpty(stack.getWithdrawn_qty())) {
      holder.qtyInput.setText(stack.getWithdrawn_qty());
    } else {
      holder.qtyInput.setText("");
    }
  }

  @Override
  public int getItemCount() {
    return stacks.size();
  }

  /**
   * Holder class for Stack adapter holder to interact with the row components
   */
  public class StackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView deleteButton;
    public RelativeLayout wrapper;

    public AutoCompleteTextViewPlusFilterable twhNoInput;
    public AutoCompleteTextViewPlusFilterable gslQtyInput;

    public EditTextPlus bagsInput;
    public EditTextPlus qtyInput;

    /**
     * Default constructor for the Stack Holder class, which gets the row's Views and initializes
     * them for meaningful interaction
     *
     * @param view view to be associate for manipulation
     */
    public StackViewHolder(View view) {
      super(view);

      deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
      twhNoInput = view.findViewById(R.id.at_twh_no);
      gslQtyInput = view.findViewById(R.id.at_gsl_qty);
      bagsInput = view.findViewById(R.id.et_withdrawl_bag);
      qtyInput = view.findViewById(R.id.et_withdrawn_qty);
      wrapper = view.findViewById(R.id.rl_wr_sr);

      deleteButton.setOnClickListener(this);
      // One suggestion adapter per holder, each backed by the shared gslStacks list rather than a
      // copy.
      StackLotAdapter gslAdapter = new StackLotAdapter(gslStacks);
      gslQtyInput.setAdapter(gslAdapter);

      TwhNoAdapter twhAdapter = new TwhNoAdapter(twhStacks);
      twhNoInput.setAdapter(twhAdapter);

      //on selecting item form the autocomplete suggestions, we set the twh number to the stack
      twhNoInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // position indexes twhStacks, and only the twh number is copied into this row's model.
          stacks.get(getAdapterPosition()).setTwh_no(twhStacks.get(position).getTwh_no());
        }
      });

      //on gsl no item form the autocomplete suggestions, we set the gsl no to the stack
      gslQtyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Only the godown stack lot sub id is copied from the chosen gslStacks entry into this
          // row's model.
          stacks.get(getAdapterPosition()).setGodown_stack_lot_sub_id(gslStacks.get(position).getGodown_stack_lot_sub_id());
        }
      });

      // add text watcher to bags input, and associate the value to stack model
      bagsInput.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Fires on every edit, including setText during binding, and stores the raw text, so
          // clearing the field stores an empty string.
          stacks.get(getAdapterPosition()).setWithdrawn_bags(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });

      // add text watcher to qty input, and associate the value to stack model
      qtyInput.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Same rule as bags: each change, including one from binding, overwrites the stored
          // quantity with the raw text.
          stacks.get(getAdapterPosition()).setWithdrawn_qty(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.iv_delete:
          // on detecting the delete button interaction, call the associated listener callback with the position of the deleted row
          listener.onDeleteClicked(getAdapterPosition());
          break;

        case R.id.rl_add_document_type:
          // on detecting the add button interaction, call the associated listener callback with the position of the row
          listener.onAddClicked(getAdapterPosition());
          break;
      }
    }
  }

  /**
   * Interface to handle row manipulation events
   */
  public interface StackActionListener {
    /**
     * Callback to handle the delete event
     *
     * @param position position of the row for which the event needs to be handled
     */
    void onDeleteClicked(int position);

    /**
     * Callback to handle the add event
     *
     * @param position position of the row for which the event needs to be handled
     */
    void onAddClicked(int position);
  }
}
