/*
 * RecyclerView adapter that lists ComDeductionParam entries, one row per entry with its value
 * range and its value in two text cells, and stripes the rows with alternating background colours.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.ComDeductionParam;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

public class ParamAdapter extends RecyclerView.Adapter<ParamAdapter.ParamViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so nothing is bound.
     */
    public ArrayList<ComDeductionParam> params;
    public ParamAdapter(ArrayList<ComDeductionParam> params) {
        this.params = params;
    }

    @Override
    public ParamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_param_list_item, parent, false);
        return new ParamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ParamViewHolder holder, final int position) {
        // The row is looked up through holder.getAdapterPosition(), but the stripe colour below
        // is chosen from position.
        ComDeductionParam item= params.get(holder.getAdapterPosition());
        holder.nameView.setText(item.getVal_range());
        holder.rejectionView.setText(item.getValue());

        // Even positions use the first colour pair and odd positions the second: positions 0 and 2
        // get the first pair, 1 and 3 the second, and within a pair each cell gets its own colour.
        if(position % 2 == 0){
            holder.nameView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.rejectionView.setBackgroundColor(Color.parseColor("#ffe5cf"));
        }else{
            holder.nameView.setBackgroundColor(Color.parseColor("#f8f8f8"));
            holder.rejectionView.setBackgroundColor(Color.parseColor("#fae0ca"));
        }

    }


    @Override
    public int getItemCount() {
        return params == null ? 0 : params.size();
    }

    public class ParamViewHolder extends RecyclerView.ViewHolder {

        public TextViewPlus nameView;
        public TextViewPlus rejectionView;

        /**
         * The two cells are looked up once per holder and reused each time the holder is rebound.
         */
        public ParamViewHolder(View itemView) {
            super(itemView);
            nameView = (TextViewPlus) itemView.findViewById(R.id.tv_param_name);
            rejectionView = (TextViewPlus) itemView.findViewById(R.id.tv_param_rejection);
        }
    }
}
