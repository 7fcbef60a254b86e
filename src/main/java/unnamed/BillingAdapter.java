package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.foco.BillingModel;

import java.util.ArrayList;

/**
 * One row per billing month: month and invoice year, and the month's total.
 */
public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.BillingViewHolder> {
    public ArrayList<BillingModel> billings;

    /**
     * Keeps the caller's list itself; addItems grows that same list.
     */
    public BillingAdapter(ArrayList<BillingModel> billings) {
        this.billings = billings;
    }

    @Override
    public BillingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_item_layout, parent, false);
        return new BillingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillingViewHolder holder, int position) {
        BillingModel billing = billings.get(position);
        holder.monthView.setText(billing.getMonth() + " " + billing.getInvoice_year());
        holder.totalView.setText(String.valueOf(billing.getTotalBilling()));
    }

    @Override
    public int getItemCount() {
        return billings != null ? billings.size() : 0;
    }

    /**
     * Appends a page of rows to the list and redraws.
     */
    public void addItems(ArrayList<BillingModel> items) {
        billings.addAll(items);
        notifyDataSetChanged();
    }

    public class BillingViewHolder extends RecyclerView.ViewHolder {
        public TextView monthView;
        public TextView totalView;

        public BillingViewHolder(View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.tv_month);
            totalView = itemView.findViewById(R.id.tv_total_billing);
        }
    }
}
