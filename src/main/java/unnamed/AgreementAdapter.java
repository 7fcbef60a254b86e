/*
 * Shows agreement records in a RecyclerView, one agreement_list_item row per model.
 * onCreateViewHolder inflates a row, and its holder looks up the text views once. onBindViewHolder
 * then fills them from the model at the holder's adapter position: it formats capacity with an "
 * MT" suffix, shows the amount in rupees or as a percentage, and converts both validity dates from
 * ISO form to day-month-year. The list is kept by reference, so the caller must notify the adapter
 * after changing it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.foco.AgreementModel;

import java.util.ArrayList;

public class AgreementAdapter extends RecyclerView.Adapter<AgreementAdapter.AgreementViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder; a null list shows no rows.
     */
    public ArrayList<AgreementModel> models;

    public class AgreementViewHolder extends RecyclerView.ViewHolder {
        public TextView capacity, agreementNo, amount, lessorName, validFrom, validTo, godownNo, agreementType;

        public AgreementViewHolder(View itemView) {
            super(itemView);

            godownNo = (TextView) itemView.findViewById(R.id.tv_godown_no);
            capacity = (TextView) itemView.findViewById(R.id.tv_capacity);
            TextView amountLabel = (TextView) itemView.findViewById(R.id.tv_amount_label);
            agreementType = (TextView) itemView.findViewById(R.id.tv_agreement_type);
            agreementNo = (TextView) itemView.findViewById(R.id.tv_agreement_no);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
            lessorName = (TextView) itemView.findViewById(R.id.tv_lessor_name);
            validFrom = (TextView) itemView.findViewById(R.id.tv_valid_from);
            validTo = (TextView) itemView.findViewById(R.id.tv_valid_to);
        }
    }

    public AgreementAdapter(ArrayList<AgreementModel> models) {
        this.models = models;
    }

    @Override
    public void onBindViewHolder(AgreementViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of the position argument to pick the
        // model.
        AgreementModel model = models.get(holder.getAdapterPosition());

        // Any exception, such as a date that fails to parse, ends binding at that point and is
        // only printed; fields after it stay blank.
        holder.amount.setText("");
        // Holders are recycled, so the amount, dates and type are cleared first. Otherwise a
        // failed bind or an unknown type code would leave the previous row's values showing.
        holder.validFrom.setText("");
        holder.validTo.setText("");
        holder.agreementType.setText("");
        try {
            holder.godownNo.setText(String.valueOf(model.getGno()));
            // Capacity goes through NumberFormatUtils.formatGrouped with argument 3, and the unit
            // is appended.
            holder.capacity.setText(NumberFormatUtils.formatGrouped(String.valueOf(model.getCapacity()), 3) + " MT");
            holder.agreementNo.setText(model.getAgreeno());
            holder.amount.setText("₹ " + NumberFormatUtils.formatNumber(String.valueOf(model.getAmt())));
            holder.lessorName.setText(model.getLessor_name());
            // Both dates are parsed with DateUtils2.ISO_DATE_FORMAT and printed with
            // DAY_MONTH_YEAR_FORMAT. A null or malformed value throws, which skips every later
            // step, including the payout override below.
            holder.validFrom.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(DateUtils2.ISO_DATE_FORMAT.parse(model.getValid_from())));
            holder.validTo.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(DateUtils2.ISO_DATE_FORMAT.parse(model.getValid_to())));


            // Type codes 1 to 7 get fixed labels; any other code leaves the text blank.
            if(model.getAgreement_t() == 1){
                holder.agreementType.setText("Owned");
            }
            else if(model.getAgreement_t() == 2){
                holder.agreementType.setText("Lease");
            }
            else if(model.getAgreement_t() == 3){
                holder.agreementType.setText("Sub-Lease");
            }
            else if(model.getAgreement_t() == 4){
                holder.agreementType.setText("Service Provider");
            }
            else if(model.getAgreement_t() == 5){
                holder.agreementType.setText("Tripartite");
            }
            else if(model.getAgreement_t() == 6){
                holder.agreementType.setText("Franchise");
            }
            else if(model.getAgreement_t() == 7){
                holder.agreementType.setText("WM");
            }



            // Payout option 3 overwrites the rupee amount set earlier with the same formatted
            // number followed by "%" and no currency sign. It is reached only if both dates
            // parsed.
            if(model.getPayout_op() == 3){
                holder.amount.setText(NumberFormatUtils.formatNumber(String.valueOf(model.getAmt())) + "%");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AgreementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.agreement_list_item, parent, false);
        return new AgreementViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding is attempted.
        if (models == null) {
            return 0;
        } else {
            return models.size();
        }
    }


}
