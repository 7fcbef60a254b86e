package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StackModel;

import java.util.ArrayList;

/**
 * Auto-complete adapter over stacks that matches the stack number by case-insensitive substring.
 */
public class StackAutoCompleteAdapter extends BaseAdapter implements Filterable {

  public ArrayList<StackModel> allStacks;
  public ArrayList<StackModel> filteredStacks = new ArrayList<>();
  public Filter filter = new StackFilter();

  /**
   * filteredStacks is the same list object as allStacks, not a copy. Before the first filter pass
   * every stack is shown.
   */
  public StackAutoCompleteAdapter(ArrayList<StackModel> stacks) {
    allStacks = stacks;
    filteredStacks = stacks;
  }

  @Override public int getCount() {
    DebugLog.logError("tag", filteredStacks.size() + "");
    return filteredStacks.size();
  }

  /**
   * Returns the stack number string, which the text view shows on selection. Use getStack for the
   * model.
   */
  @Override public Object getItem(int position) {
    return filteredStacks.get(position).getStack_no();
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public Filter getFilter() {
    return filter;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // ViewHolder will buffer the assess to the individual field of the row
    // layout

    ViewHolder holder;

    if (convertView == null) {

      // Get LayoutInflator for inflating the row layout
      LayoutInflater inflater =
          LayoutInflater.from(parent.getContext());

      // Inflate the layout for the row
      convertView = inflater.inflate(R.layout.auto_complete_item, parent, false);

      // Create the ViewHolder and store the widgets
      holder = new ViewHolder();

      holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);

      // bind the data with the holder
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Set the data to appropriate row
    holder.titleView.setText(filteredStacks.get(position).getStack_no());
    return convertView;
  }

  public static class ViewHolder {
    public TextView titleView;
  }

  public StackModel getStack(int position) {
    return filteredStacks.get(position);
  }

  public class StackFilter extends Filter {
    /**
     * Filter runs this on its worker thread. A null constraint or a null list gives an empty
     * result, not the full list. An empty constraint matches every stack, since every string
     * contains "".
     */
    @Override public FilterResults performFiltering(CharSequence constraint) {
      // constraint is the result from text you want to filter against.
      // allStacks is the data set to filter from
      ArrayList<StackModel> filterList = new ArrayList<>();
      if (allStacks != null && constraint != null) {
        for (int i = 0; i < allStacks.size(); i++) {

          if (allStacks.get(i)
              .getStack_no()
              .toLowerCase()
              .contains(constraint.toString().toLowerCase())) {
            filterList.add(allStacks.get(i));
          }
        }
      }
      FilterResults results = new FilterResults();
      results.values = filterList;
      results.count = filterList.size();
      return results;
    }

    @Override public void publishResults(CharSequence constraint, FilterResults results) {
      // Swaps in a new list. Positions taken before this call refer to the old list.
      filteredStacks = (ArrayList<StackModel>) results.values;
      if (results.count > 0) {
        notifyDataSetChanged();
      } else {
        notifyDataSetChanged();
      }
    }
  }
}
