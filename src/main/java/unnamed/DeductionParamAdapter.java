package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityDeductionParam;

import java.util.ArrayList;

/**
 * One block per deduction parameter: its name over a ParamAdapter table of its ranges and values.
 */
public class DeductionParamAdapter extends RecyclerView.Adapter<DeductionParamAdapter.DeductionViewHolder> {
    public ArrayList<CommodityDeductionParam> params;

    public DeductionParamAdapter(ArrayList<CommodityDeductionParam> params) {
        this.params = params;
    }

    @Override
    public DeductionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deduction_param_item_layout, parent, false);
        return new DeductionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeductionViewHolder holder, int position) {
        CommodityDeductionParam param = params.get(position);
        holder.nameView.setText(param.getParam_name());
        holder.valuesList.setAdapter(new ParamAdapter(param.getParam_value()));
    }

    @Override
    public int getItemCount() {
        return params != null ? params.size() : 0;
    }

    public class DeductionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RecyclerView valuesList;

        public DeductionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_deduction_name);
            valuesList = itemView.findViewById(R.id.rv_param_values);
            valuesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            valuesList.setNestedScrollingEnabled(false);
        }
    }
}
