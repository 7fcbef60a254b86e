/*
 * Shows lab requests in a RecyclerView, one row per request. Each row carries the depositor name,
 * CIS number, commodity, a reformatted sampling date and a status label whose text and colour
 * follow the status code. onCreateViewHolder inflates the rows and onBindViewHolder fills them.
 * Tapping a row's item layout hands that row's LabRequest to the listener given at construction.
 * The list is kept by reference, so changes the caller makes appear only after the adapter is
 * notified.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.LabRequest;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.ParseException;
import java.util.ArrayList;

public class LabRequestAdapter extends RecyclerView.Adapter<LabRequestAdapter.ViewHolder> {

    /**
     * Both binding and the click handler index into this same list.
     */
    public ArrayList<LabRequest> requests;
    public OnItemClickListener listener;

    public LabRequestAdapter(ArrayList<LabRequest> requests,OnItemClickListener listener) {
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LabRequestAdapter.ViewHolder holder, int position) {

        // Indexes by the holder's current adapter position rather than the position argument.
        LabRequest request = requests.get(holder.getAdapterPosition());

        holder.depositorNameView.setText(request.getDepositor_name());
        holder.cisNoView.setText(request.getCis_no());
        holder.commodityView.setText(request.getCommodityName());

        try {
            // The sampling date is made into text with String.valueOf, parsed with the US
            // date-time pattern and rewritten with the long date pattern. Its string form must fit
            // the US pattern, or the catch below runs.
            holder.dateView.setText(DateUtils2.DATE_LONG_FORMAT.format(DateUtils2.US_DATE_TIME_FORMAT.parse(String.valueOf(request.getSampling_date()))));
        } catch (ParseException e) {
            // On a parse failure dateView is cleared, so a recycled row does not keep the date it
            // showed before.
            holder.dateView.setText("");
            e.printStackTrace();
        }
        /**
         * request_status -- 1:not assigned ; 2:InProgress ; 3:InReview ; 4:Approved
         * 5:Pending ; 6:completed
         */
        switch (request.getRequest_status()){
            // Status 1 shows gray, 2, 4 and 6 show green, and 3 and 5 show yellow. Any other value
            // sets neither text nor colour, so the view keeps what it showed before.
            case 1:
                holder.statusView.setText("Unassigned");
                holder.statusView.setTextColor(ColorUtils.getColor(R.color.gray_new_light_color));
                break;
            case 2:
                holder.statusView.setText("Inprogress");
                holder.statusView.setTextColor(ColorUtils.getColor(R.color.status_green));
                break;
            case 3:
                holder.statusView.setText("InReview");
                holder.statusView.setTextColor(ColorUtils.getColor(R.color.status_yellow));
                break;
            case 4:
                holder.statusView.setText("Approved");
                holder.statusView.setTextColor(ColorUtils.getColor(R.color.status_green));
                break;
            case 5:
                holder.statusView.setText("Pending");
                holder.statusView.setTextColor(ColorUtils.getColor(R.color.status_yellow));
                break;
            case 6:
                holder.statusView.setText("Completed");
                holder.statusView.setTextColor(ColorUtils.getColor(R.color.status_green));
                break;
        }
    }

    @Override
    public LabRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collected_sample_list_item,parent,false);
        return new LabRequestAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of an exception.
        return requests == null ? 0 : requests.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextViewPlus
                depositorNameView,
                dateView,
                cisNoView,
                commodityView,
                statusView;

        public ViewHolder(View v) {
            super(v);
            itemLayout = (LinearLayout)v.findViewById(R.id.ll_item_click);

            depositorNameView = (TextViewPlus) v.findViewById(R.id.tv_depositor_name);
            dateView = (TextViewPlus) v.findViewById(R.id.tv_date);
            cisNoView = (TextViewPlus) v.findViewById(R.id.tv_gts_cis);
            commodityView = (TextViewPlus) v.findViewById(R.id.tv_commodity);
            statusView = (TextViewPlus)v.findViewById(R.id.tv_status);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is detached or a
                    // layout update is pending. The check on both bounds keeps the index inside
                    // the list before the listener is called.
                    if(getAdapterPosition() < requests.size() && getAdapterPosition() >= 0) {
                        listener.onItemClick(requests.get(getAdapterPosition()));
                    }
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(LabRequest labRequest);
    }
}
