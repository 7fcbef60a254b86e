/*
 * Lists GTSPostModel records in a RecyclerView and filters them by CIS number. Binding picks the
 * reference text from the record's GTS type, then fills warehouse, depositor, commodity and a
 * reformatted date. Two lists are kept: originalItems is the base the filter searches, and items
 * is what is shown; the filter replaces items on the UI thread through publishResults. A row click
 * reports the position and record to the OnItemClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.ParseException;
import java.util.ArrayList;

public class GtsListingAdapter extends RecyclerView.Adapter<GtsListingAdapter.GtsViewHolder> implements Filterable {

    private ArrayList<GTSPostModel> items;
    private OnItemClickListener itemClickListener;

    /**
     * Filter base; set only by the constructor, to the same list object as items, so appendItems
     * also grows it while items still points at that list.
     */
    private ArrayList<GTSPostModel> originalItems = new ArrayList<>();

    private final Filter cisNoFilter;

    /**
     * cisNoFilter is built first; it reads the adapter's current originalItems each time filtering
     * runs.
     */
    public GtsListingAdapter(ArrayList<GTSPostModel> items, OnItemClickListener itemClickListener) {
        this.cisNoFilter = new CisNoFilter();
        this.items = items;
        this.originalItems = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public GtsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gts_listing_adapter_layout, parent, false);
        return new GtsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GtsViewHolder holder, int position) {
        // The item comes from the holder's current adapter position rather than the position
        // argument.
        GTSPostModel gtsPostModel = items.get(holder.getAdapterPosition());


        // Types 1, 3, 4 and 10 show the reference id or "PENDING"; type 2 falls back to "outward";
        // every other type goes to default.
        switch (gtsPostModel.getGTSType()) {

            case 1:
                if (AppUtils.isNotEmpty(gtsPostModel.getReference_id())) {
                    holder.gtsNoView.setText(gtsPostModel.getReference_id());
                } else {
                    holder.gtsNoView.setText("PENDING");
                }
                break;

            case 2:

                if (AppUtils.isNotEmpty(gtsPostModel.getReference_id())) {
                    holder.gtsNoView.setText(gtsPostModel.getReference_id());
                }else {
                    holder.gtsNoView.setText("outward");
                }
                break;

            case 3:
                if (AppUtils.isNotEmpty(gtsPostModel.getReference_id())) {
                    holder.gtsNoView.setText(gtsPostModel.getReference_id());
                }else {
                    holder.gtsNoView.setText("PENDING");
                }
                break;

            case 4:
                if (AppUtils.isNotEmpty(gtsPostModel.getReference_id())) {
                    holder.gtsNoView.setText(gtsPostModel.getReference_id());
                }else {
                    holder.gtsNoView.setText("PENDING");
                }
                break;

            case 10:

                if (AppUtils.isNotEmpty(gtsPostModel.getReference_id())) {
                    holder.gtsNoView.setText(gtsPostModel.getReference_id());
                }else {
                    holder.gtsNoView.setText("PENDING");
                }
                break;

            default:
                // Any other type shows the physical CIS number, with the receipt number when present
                 try {
                     // A cdf number shows the physical CIS number with fk_wr_sr_no, an ncdex cdf
                     // number shows the reference id with it, otherwise only the physical CIS
                     // number is shown.
                     if (AppUtils.isNotEmpty(gtsPostModel.getCdf_no())) {
                         holder.gtsNoView.setText(gtsPostModel.getPhysical_cis_no() + "\n(wrsr No. : " + gtsPostModel.getFk_wr_sr_no() + ")");
                     } else if (AppUtils.isNotEmpty(gtsPostModel.getNcdex_cdf_no())) {
                         holder.gtsNoView.setText(gtsPostModel.getReference_id() + "\n(ncdex cdf no. : " + gtsPostModel.getFk_wr_sr_no() + ")");
                     } else {
                         holder.gtsNoView.setText(gtsPostModel.getPhysical_cis_no());
                     }

                 } catch (Exception e) {
                     // Any exception while building the text is printed and swallowed, leaving the
                     // field with the text it already had, possibly from a recycled row.
                     e.printStackTrace();
                 }

                break;
        }

        // Concatenation gives, for example, "Central(12)" for name Central and id 12; a null part
        // appears as the text null.
        holder.warehouseView.setText(String.valueOf(gtsPostModel.getWarehouse_name() + "(" + gtsPostModel.getWh_pid() + ")"));
        if (AppUtils.isNotEmpty(gtsPostModel.getDepositor_name())) {
            holder.depositorView.setText(gtsPostModel.getDepositor_name());
        } else {
            holder.depositorView.setText("PENDING");
        }
        holder.commodityView.setText(gtsPostModel.getCommodity_name());
        // The created date is reformatted to day-month-year. The local time is parsed and
        // rewritten in the same date-time format. On a parse failure the date text is left empty.
        holder.dateView.setText("");
        // When both dates are null the field stays empty from the reset above.
        if (gtsPostModel.getCreated_date() != null)
            try {
                holder.dateView.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(gtsPostModel.getCreated_date())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        else if (gtsPostModel.getLocalTime() != null) {
            try {
                holder.dateView.setText(DateUtils2.DATE_TIME_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(gtsPostModel.getLocalTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        // Assumes items is non-null; after filtering it is either the filter's result list or
        // originalItems.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // The same filter object is returned on each call.
        return cisNoFilter;
    }

    /**
     * Replaces only the shown list; originalItems is untouched, so the next filter searches the
     * list given at construction, not this one.
     */
    public void updateItems(ArrayList<GTSPostModel> items){
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * Adds into whatever list items currently holds: the construction list, a filter result, or a
     * list from updateItems; a null argument is ignored.
     */
    public void appendItems(ArrayList<GTSPostModel> orders){
        if (orders != null) {
            items.addAll(orders);
            notifyDataSetChanged();
        }
    }

    public class GtsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout clickContainer;
        private TextViewPlus gtsNoView;
        private TextViewPlus warehouseView;
        private TextViewPlus depositorView;
        private TextViewPlus commodityView;
        private TextViewPlus dateView;

        public GtsViewHolder(View itemView) {
            super(itemView);
            gtsNoView = (TextViewPlus) itemView.findViewById(R.id.tv_gts_no);
            warehouseView = (TextViewPlus) itemView.findViewById(R.id.tv_warehouse_id);
            depositorView = (TextViewPlus) itemView.findViewById(R.id.tv_depoistor);
            commodityView = (TextViewPlus) itemView.findViewById(R.id.tv_commodity);
            dateView = (TextViewPlus) itemView.findViewById(R.id.tv_date);

            TextViewPlus tv_physical_no = itemView.findViewById(R.id.tv_physical_no);

            clickContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_click);
            clickContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the item container has this listener, so the single case is the only id
            // expected.
            switch (v.getId()){
                case R.id.ll_item_click:
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row has
                    // no bound position, and the click is then dropped.
                    if (getAdapterPosition() >= 0) {
                        itemClickListener.onItemClick(getAdapterPosition(), items.get(getAdapterPosition()));
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, GTSPostModel gtsPostModel);
    }


    /**
     * Filters the list by CIS number, matching the search text case-insensitively.
     */
    private class CisNoFilter extends Filter {

        /**
         * Runs on a Filter worker thread: a non-empty constraint keeps items whose CIS id contains
         * it ignoring case, so "ab" matches "XAB12"; a null or empty constraint returns
         * originalItems itself with its size.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<GTSPostModel> tempList=new ArrayList<>();
            if (originalItems != null && constraint != null && constraint.length() > 0) {

                //looping through existing elements
                for (int i=0; i<originalItems.size(); i++) {
                    //adding only those elements to temp list that contains the sequence/letter user typed
                    if (originalItems.get(i).getCis_no_id().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(originalItems.get(i));
                    }
                }

                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                filterResults.values = originalItems;
                filterResults.count = originalItems.size();
            }

            return filterResults;
        }

        /**
         * results.values is either the new temp list or originalItems, so items may end up sharing
         * originalItems again.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //resultList is current list to show
            items=(ArrayList<GTSPostModel>)results.values;
            notifyDataSetChanged();
        }
    }

}
