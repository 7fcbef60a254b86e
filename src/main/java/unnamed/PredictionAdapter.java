package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.PredictionModel;

import java.util.ArrayList;

/**
 * One row per prediction: the particle class name and its value.
 */
public class PredictionAdapter extends RecyclerView.Adapter<PredictionAdapter.PredictionViewHolder> {

    public ArrayList<PredictionModel> predictions;

    /**
     * Keeps the caller's list itself, so refills of that list show after a notify.
     */
    public PredictionAdapter(ArrayList<PredictionModel> predictions) {
        this.predictions = predictions;
    }

    @NonNull
    @Override
    public PredictionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prediction_item_layout, parent, false);
        return new PredictionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PredictionViewHolder holder, int position) {
        PredictionModel prediction = predictions.get(position);
        holder.nameView.setText(prediction.getName());
        holder.valueView.setText(prediction.getValue());
    }

    @Override
    public int getItemCount() {
        return predictions == null ? 0 : predictions.size();
    }

    public class PredictionViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView valueView;

        public PredictionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }
    }
}
