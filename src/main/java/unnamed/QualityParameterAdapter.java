package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.QualityParameter;

import java.util.ArrayList;

/**
 * One row per quality parameter: its name and a value field. When editable, typing stores the
 * value on the parameter itself; otherwise the field only shows the stored value.
 */
public class QualityParameterAdapter extends RecyclerView.Adapter<QualityParameterAdapter.ParameterViewHolder> {

    public ArrayList<QualityParameter> parameters;
    public Listener listener;
    public boolean editable;

    public QualityParameterAdapter(ArrayList<QualityParameter> parameters, Listener listener) {
        this(parameters, listener, true);
    }

    public QualityParameterAdapter(ArrayList<QualityParameter> parameters, Listener listener, boolean editable) {
        this.parameters = parameters;
        this.listener = listener;
        this.editable = editable;
    }

    @NonNull
    @Override
    public ParameterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_parameter_item_layout, parent, false);
        return new ParameterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ParameterViewHolder holder, int position) {
        QualityParameter parameter = parameters.get(position);
        holder.nameView.setText(parameter.getParam_name());
        holder.valueInput.setText(parameter.getValue());
        holder.valueInput.setEnabled(editable);
    }

    @Override
    public int getItemCount() {
        return parameters == null ? 0 : parameters.size();
    }

    /**
     * Returns the parameters with their values, or null while any value is still empty.
     */
    public ArrayList<QualityParameter> getEnteredValues() {
        if (parameters == null) {
            return null;
        }
        for (int i = 0; i < parameters.size(); i++) {
            if (!AppUtils.isNotEmpty(parameters.get(i).getValue())) {
                return null;
            }
        }
        return parameters;
    }

    public class ParameterViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public EditText valueInput;

        public ParameterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_param_name);
            valueInput = itemView.findViewById(R.id.et_param_value);
            valueInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getAdapterPosition();
                    if (editable && position != RecyclerView.NO_POSITION) {
                        parameters.get(position).setValue(s.toString());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screens that show the parameters. The rows report nothing back yet.
     */
    public interface Listener {
    }
}
