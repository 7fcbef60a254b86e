package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.TicketIssueModel;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each ticket issue's name. Its filter never narrows the list, so a
 * position always indexes the caller's list.
 */
public class IssueAdapter extends BaseAdapter implements Filterable {

    public Context context;
    public ArrayList<TicketIssueModel> items;
    public Filter filter = new IssueFilter();

    public IssueAdapter(Context context, ArrayList<TicketIssueModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the issue name, which the field shows on selection.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position).getIssue_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IssueViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_complete_item, parent, false);
            holder = new IssueViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (IssueViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getIssue_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class IssueViewHolder {
        public TextView titleView;
    }

    public class IssueFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = items;
            results.count = items != null ? items.size() : 0;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (ArrayList<TicketIssueModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
