package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

/**
 * Custom RecyclerView adapter class which lists the document types and manages the document type
 * selection
 */
public class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.DocViewHolder> {
  public DocSelectListener listener;

  public ArrayList<DocModel> docs;
  /**
   * Holds the full list the filter searches; docs is swapped for filter results while this keeps
   * every document type.
   */
  public ArrayList<DocModel> filteredDocs = new ArrayList<>();

  /**
   * Filter for document type listing
   */
  public Filter filter = new DocFilter();

  /**
   * Custom adapter constructor which expects an Arraylist of all the Document types
   *
   * @param docs     arraylist of all the Document types
   * @param listener listener notified when a document type is selected
   */
  public DocListAdapter(ArrayList<DocModel> docs, DocSelectListener listener) {
    // docs and filteredDocs start as the same list object; only publishResults later points docs
    // at a different list.
    this.docs = docs;
    this.listener = listener;

    // filteredDocs keeps the full list that the filter searches in
    filteredDocs = docs;
  }

  /**
   * Provides the filter object
   *
   * @return filter for the document type listing
   */
  public Filter getFilter() {
    return filter;
  }

  @Override
  public DocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_listing_item_layout,
      parent,
      false);
    return new DocViewHolder(v);
  }

  @Override
  public void onBindViewHolder(DocViewHolder holder, int position) {
    // Reads from docs, so positions refer to the currently filtered list, not the full one.
    DocModel doc = docs.get(holder.getAdapterPosition());

    // Here we map the document name to the TextView of the holder
    holder.stateName.setText(doc.getDoc_name());
  }

  /**
   * Size of the docs listing
   *
   * @return size of the docs
   */
  @Override
  public int getItemCount() {
    return docs.size();
  }

  /**
   * Listener interface to control the document types row click
   */
  public interface DocSelectListener {
    /**
     * Called when document type is selected from the listing
     *
     * @param doc selected document type model
     */
    void onDocSelected(DocModel doc);
  }

  /**
   * Document type holder class for custom data holding and manipulation
   */
  public class DocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public LinearLayout stateRow;
    public TextViewPlus stateName;

    public DocViewHolder(View view) {
      super(view);

      stateRow = (LinearLayout) view.findViewById(R.id.ll_state);
      stateRow.setOnClickListener(this);

      stateName = (TextViewPlus) view.findViewById(R.id.tv_state);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.ll_state:
          // If document type selection listener is there, pass the document info back
          if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            // Uses docs, the filtered list, so the selected item is the row that was shown.
            listener.onDocSelected(docs.get(getAdapterPosition()));
          }
          break;
      }
    }
  }

  public class DocFilter extends Filter {
    /**
     * Per the Filter contract this runs on a background thread; it only reads filteredDocs and
     * leaves docs alone, which is replaced on the UI thread in publishResults.
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();

      ArrayList<DocModel> filters = new ArrayList<>();

      // A null or empty constraint falls to the else branch, so clearing the search text brings
      // back every document type.
      if (filteredDocs != null && constraint != null && constraint.length() > 0) {

        for (int i = 0; i < filteredDocs.size(); i++) {
          // Case-insensitive substring match: for the text "pan", a name like "PAN Card" matches.
          if (filteredDocs.get(i).getDoc_name().toLowerCase().contains(
            constraint.toString().toLowerCase())) {
            filters.add(filteredDocs.get(i));
          }
        }

        results.values = filters;
        results.count = filters.size();
      } else {
        results.values = filteredDocs;
        results.count = filteredDocs.size();
      }

      return results;
    }

    /**
     * Results publisher method to publish the filtered data
     *
     * @param constraint text the listing was filtered with
     * @param results    filtered results
     */
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
      // The cast holds because performFiltering only ever stores an ArrayList of DocModel in
      // values.
      docs = (ArrayList<DocModel>) results.values;
      notifyDataSetChanged();
    }
  }
}
