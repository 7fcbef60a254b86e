/*
 * Shows CommodityParam entries as striped name and value rows in a RecyclerView.
 * onCreateViewHolder inflates template_param_list_item into a ParamViewHolder, and
 * onBindViewHolder fills its two text views and picks background colours by whether the row is
 * even or odd.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityParam;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

public class CommodityParamAdapter extends RecyclerView.Adapter<CommodityParamAdapter.ParamViewHolder> {

    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    public ArrayList<CommodityParam> items;

    public CommodityParamAdapter(ArrayList<CommodityParam> params){
        this.items = params;
    }

    @Override
    public void onBindViewHolder(ParamViewHolder paramViewHolder, int position) {
        // The data is looked up by the holder's adapter position, while the stripe colour uses the
        // position argument.
        CommodityParam param = items.get(paramViewHolder.getAdapterPosition());
        paramViewHolder.nameText.setText(param.getParam_name());
        paramViewHolder.valueText.setText(param.getParam_value());
        // Even positions (0, 2, …) get one pair of colours and odd positions another; row 3, for
        // example, uses the second pair.
        if(position % 2 == 0){
            paramViewHolder.nameText.setBackgroundColor(Color.parseColor("#ffffff"));
            paramViewHolder.valueText.setBackgroundColor(Color.parseColor("#ffe5cf"));
        }else{
            paramViewHolder.nameText.setBackgroundColor(Color.parseColor("#f8f8f8"));
            paramViewHolder.valueText.setBackgroundColor(Color.parseColor("#fae0ca"));
        }
    }

    @Override
    public CommodityParamAdapter.ParamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_param_list_item, parent, false);
        return new ParamViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ParamViewHolder extends RecyclerView.ViewHolder {

        public TextViewPlus nameText,valueText;

        public ParamViewHolder(View view) {
            super(view);
            nameText = (TextViewPlus)view.findViewById(R.id.tv_param_name);
            // The value text is bound to the tv_param_rejection view.
            valueText = (TextViewPlus)view.findViewById(R.id.tv_param_rejection);
        }
    }
}
