/*
 * Binds client registration records to RecyclerView rows and filters them by their pan_cardno
 * text. The constructor list serves as the search source in filteredItems, while items holds what
 * is shown. ClientFilter searches filteredItems, and publishResults replaces items with the
 * matches and refreshes every row. Each bound row shows name, pan_cardno, a creation date with or
 * without its year, and a status label that also decides whether the row is clickable. Row clicks
 * reach ClientActionListener with the holder's adapter position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.ClientRegistrationListingModel;

import java.text.ParseException;
import java.util.ArrayList;

public class ClientRegistrationAdapter extends RecyclerView.Adapter<ClientRegistrationAdapter.ClientViewHolder> {

    /**
     * The constructor replaces this initial list with the passed one, so at first it is the same
     * object as items. Only items is reassigned by filtering, so this keeps the full list that
     * every search starts from.
     */
    public ArrayList<ClientRegistrationListingModel> filteredItems = new ArrayList<>();
    public ClientActionListener    listener;
    public ArrayList<ClientRegistrationListingModel> items;
    /**
     * Created during field initialization. It reads adapter fields only when filtering runs, so it
     * does not depend on the constructor having finished.
     */
    public Filter                  filter = new ClientFilter();

    public ClientRegistrationAdapter(ArrayList<ClientRegistrationListingModel> items, ClientActionListener listener) {
        this.items = items;
        this.listener = listener;
        this.filteredItems = items;
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindViewHolder(ClientViewHolder viewHolder, int position) {
        // Reads from items, which after filtering is the matched list rather than the full source.
        ClientRegistrationListingModel element = items.get(viewHolder.getAdapterPosition());
        viewHolder.nameView.setText(element.getApplicant_name());
        viewHolder.panView.setText(element.getPan_cardno());

        // Milliseconds become whole days since the epoch, and dividing by 365.25 gives an
        // approximate year. For example, 10,000 days / 365.25 = 27.38, truncated to 27, so the
        // year is 1970 + 27.
        long daysSinceEpoch = (System.currentTimeMillis() / 1000 / 3600 / 24);
        int currentYear = (int) (1970 + daysSinceEpoch / 365.25);
        // Stays 0 if parsing fails, so it cannot match currentYear and the else branch runs; that
        // branch parses the same text and would fail as well, leaving the empty date.
        int createdYear = 0;
        try {
            createdYear = Integer.parseInt(DateUtils2.YEAR_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(element.getCreated_date_time())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Cleared first so a recycled row does not keep the previous record's date when parsing
        // fails.
        viewHolder.dateView.setText("");
        // A record from the current year shows only day and month; any other year adds the year to
        // the text.
        if (currentYear == createdYear) {
            try {
                viewHolder.dateView.setText(DateUtils2.DAY_MONTH_SHORT_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(element.getCreated_date_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                viewHolder.dateView.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(element.getCreated_date_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Codes 1 to 4 disable the row's click area, and only 5 enables it and shows the draft
        // marker. A status outside 1–5 changes none of these views, so a recycled row keeps what
        // it had before.
        switch (element.getStatus()) {
            case 1:
                viewHolder.statusView.setVisibility(View.GONE);
                viewHolder.draftView.setVisibility(View.GONE);
                viewHolder.clickLayout.setEnabled(false);
                break;
            case 2:
                viewHolder.statusView.setText("Unapproved");
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.draftView.setVisibility(View.GONE);
                viewHolder.clickLayout.setEnabled(false);
                break;
            case 3:
                viewHolder.statusView.setText("Rejected");
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.draftView.setVisibility(View.GONE);
                viewHolder.clickLayout.setEnabled(false);
                break;
            case 4:
                viewHolder.statusView.setText("Resubmission");
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.draftView.setVisibility(View.GONE);
                viewHolder.clickLayout.setEnabled(false);
                break;
            case 5:
                viewHolder.statusView.setText("Unapproved");
                viewHolder.draftView.setVisibility(View.VISIBLE);
                viewHolder.clickLayout.setEnabled(true);
                viewHolder.clickLayout.setBackgroundColor(ColorUtils.getColor(R.color.white));
                break;
        }
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.client_registration_listing_item_layout, parent, false);
        return new ClientViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both callbacks receive the holder's adapter position, which indexes items as currently
     * filtered.
     */
    public interface ClientActionListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView, panView, dateView, statusView, draftView;
        public LinearLayout clickLayout;

        public ClientViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_client_name);
            panView = itemView.findViewById(R.id.tv_pan_no);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            draftView = itemView.findViewById(R.id.tv_draft);
            clickLayout = itemView.findViewById(R.id.ll_item_click);
            clickLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id and does nothing when no listener is set.
            switch (v.getId()) {
                case R.id.ll_item_click:
                    if (listener != null)   listener.onItemClick(getAdapterPosition());
                    break;
                case R.id.iv_delete:
                    if (listener != null)   listener.onDeleteClick(getAdapterPosition());
                    break;
            }
        }
    }

    public class ClientFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<ClientRegistrationListingModel> tempList = new ArrayList<>();
            // A null source, or a null or empty constraint, returns the whole source list.
            // Otherwise the match is a case-insensitive substring test on pan_cardno, so "ab"
            // matches "XAB12". A null pan_cardno would throw here.
            if (filteredItems != null && constraint != null && constraint.length() > 0) {
                for (int i = 0; i < filteredItems.size(); i++) {
                    if (filteredItems.get(i).getPan_cardno().toLowerCase().contains(constraint.toString().toLowerCase()))    tempList.add(filteredItems.get(i));
                }
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Replaces the shown list with the result, which getItemCount and onBindViewHolder
            // then read before every row is rebound.
            items = (ArrayList<ClientRegistrationListingModel>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
