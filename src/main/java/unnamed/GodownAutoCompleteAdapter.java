/*
 * Supplies godown numbers to a filterable list widget such as an auto-complete field. mGodowns is
 * the full source and mFilteredGodowns the visible list; getCount, getItem, getGodownAt and
 * getView read only the visible one. GodownFilter builds matches for the typed text from mGodowns,
 * and publishResults swaps them in and redraws. getItem returns the godown number text, while
 * getGodownAt returns the whole GodownModel at the same visible position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.GodownModel;

import java.util.ArrayList;

public class GodownAutoCompleteAdapter extends BaseAdapter implements Filterable {
    public Filter mFilter = new GodownFilter();
    public ArrayList<GodownModel> mGodowns;
    /**
     * The empty list set here is replaced by the constructor before any read.
     */
    public ArrayList<GodownModel> mFilteredGodowns = new ArrayList<>();

    @Override
    public int getCount() {
        return mFilteredGodowns.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class GodownViewHolder {
        public TextView titleView;

        public GodownViewHolder() {
        }
    }

    /**
     * Both fields start as the same list object, and a filter without text keeps it, so changes to
     * the caller's list show in the visible items until text narrows them.
     */
    public GodownAutoCompleteAdapter(ArrayList<GodownModel> godowns) {
        mGodowns = godowns;
        mFilteredGodowns = godowns;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the number text; callers that need the model use getGodownAt with the same
        // position.
        return mFilteredGodowns.get(position).getGodown_no();
    }

    public GodownModel getGodownAt(int position) {
        return mFilteredGodowns.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GodownViewHolder godownViewHolder;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Rows are reused: a new row stores its holder as the view tag, and a recycled row gets it
        // back from the tag, skipping the findViewById lookup.
        if (view == null) {
            view = from.inflate(R.layout.auto_complete_item, parent, false);
            godownViewHolder = new GodownViewHolder();
            godownViewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(godownViewHolder);
        } else {
            godownViewHolder = (GodownViewHolder) view.getTag();
        }
        godownViewHolder.titleView.setText(mFilteredGodowns.get(position).getGodown_no());
        return view;
    }

    public class GodownFilter extends Filter {
        public GodownFilter() {
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            // No text (the field cleared) shows the whole list, which keeps showing what is added later.
            ArrayList matches = TextUtils.isEmpty(constraint) ? GodownAutoCompleteAdapter.this.mGodowns : new ArrayList();
            // Adding happens only when text is given, when matches is a fresh list; with no text
            // matches is mGodowns itself and this loop is skipped, so the source is never added
            // to.
            if (!(GodownAutoCompleteAdapter.this.mGodowns == null || TextUtils.isEmpty(constraint))) {
                for (int i = 0; i < GodownAutoCompleteAdapter.this.mGodowns.size(); i++) {
                    // Case-insensitive substring test on the godown number: text a1 keeps GA12 but
                    // not G1A.
                    if (GodownAutoCompleteAdapter.this.mGodowns.get(i).getGodown_no().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(GodownAutoCompleteAdapter.this.mGodowns.get(i));
                    }
                }
            }
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
            // Either branch notifies, so an empty result also redraws and no stale rows stay.
            GodownAutoCompleteAdapter.this.mFilteredGodowns = (ArrayList) filterResults.values;
            if (filterResults.count > 0) {
                GodownAutoCompleteAdapter.this.notifyDataSetChanged();
            } else {
                GodownAutoCompleteAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
