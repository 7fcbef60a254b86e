package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.SearchId;

import java.util.ArrayList;

/**
 * Shows the search types as a row of chips. Tapping one marks it as the only checked entry and
 * reports it to the listener.
 */
public class IdSearchAdapter extends RecyclerView.Adapter<IdSearchAdapter.SearchIdViewHolder> {

    public ArrayList<SearchId> searchIds;
    public OnSearchIdSelectedListener listener;

    /**
     * Keeps the caller's list itself, so refills of that list show after a notify.
     */
    public IdSearchAdapter(ArrayList<SearchId> searchIds, OnSearchIdSelectedListener listener) {
        this.searchIds = searchIds;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchIdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_id_item_layout, parent, false);
        return new SearchIdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchIdViewHolder holder, int position) {
        SearchId searchId = searchIds.get(position);
        holder.valueView.setText(searchId.getValue());
        // checked is 1 for the chosen type, whose chip is shaded.
        holder.valueView.setBackgroundColor(searchId.getChecked() == 1 ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return searchIds == null ? 0 : searchIds.size();
    }

    public class SearchIdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView valueView;

        public SearchIdViewHolder(View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_search_id);
            valueView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            for (int i = 0; i < searchIds.size(); i++) {
                searchIds.get(i).setChecked(i == position ? 1 : 0);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSearchIdSelected(searchIds.get(position));
            }
        }
    }

    public interface OnSearchIdSelectedListener {
        void onSearchIdSelected(SearchId searchId);
    }
}
