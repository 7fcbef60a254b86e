/*
 * Binds ticket listing models into rows showing the number, issue, department, status and raise
 * date. Row taps are reported to an OnTicketClickListener with the position and the model.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.TicketListingModel;

import java.text.ParseException;
import java.util.ArrayList;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.TicketViewHolder> {

    /**
     * Held by reference. setTickets swaps it and refreshes every row, and a null list shows no
     * rows.
     */
    public ArrayList<TicketListingModel> tickets;
    public OnTicketClickListener listener;

    public TicketListAdapter(ArrayList<TicketListingModel> tickets, OnTicketClickListener itemClickListener) {
        this.tickets = tickets;
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        // The model is read at the holder's adapter position rather than at the position argument.
        TicketListingModel model = tickets.get(holder.getAdapterPosition());

        holder.ticketNoView.setText("#"+model.getTicket_id());
        holder.issueView.setText(model.getIssue_name());
        holder.departmentView.setText(model.getDepartment_name());
        // Status 0, 1 and 2 map to Pending, In Process and Closed. Any other value leaves the text
        // the view already holds.
        switch (model.getStatus()) {
            case 0 : holder.statusView.setText("Pending");
            break;
            case 1 : holder.statusView.setText("In Process");
            break;
            case 2 : holder.statusView.setText("Closed");
            break;
        }
        // The raise date is reformatted from DATE_TIME_FORMAT to DATE_TIME_12H_FORMAT. A date that
        // fails to parse is logged and clears dateView.
        try {
            String date = DateUtils2.DATE_TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(model.getTicket_raise_date()));
            holder.dateView.setText(date);
        }
        catch (ParseException e) {
            holder.dateView.setText("");
            e.printStackTrace();
        }

    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_item_layout, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tickets == null ? 0 : tickets.size();
    }


    public void setTickets(ArrayList<TicketListingModel> tickets) {
        this.tickets = tickets;
        notifyDataSetChanged();
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView ticketNoView;
        public TextView issueView;
        public TextView dateView;
        public TextView statusView;
        public TextView departmentView;

        public TicketViewHolder(View itemView) {
            super(itemView);
            ticketNoView = (TextView) itemView.findViewById(R.id.tv_ticket_no);
            issueView = (TextView) itemView.findViewById(R.id.tv_issue);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            departmentView = (TextView) itemView.findViewById(R.id.tv_department);
            // The issue view is made visible in every holder, whatever the layout sets.
            issueView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tap on a row reporting NO_POSITION is ignored, so the list is never indexed with
            // it. The model passed is read from the current list at tap time.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onTicketClick(position, tickets.get(position));
            }
        }
    }

    public interface OnTicketClickListener {
        void onTicketClick(int position, TicketListingModel model);
    }

}
