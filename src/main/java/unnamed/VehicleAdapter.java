package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Vehicle;
import com.dorralix.starnova.model.VehicleType;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;

import java.util.ArrayList;

/**
 * Gate pass vehicle rows: each row picks a vehicle type and takes the vehicle number. The choices
 * are written to the Vehicle objects of the caller's list.
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

    public ArrayList<Vehicle> vehicles;
    public ArrayList<VehicleType> vehicleTypes;
    public ArrayList<String> typeNames = new ArrayList<>();

    public VehicleAdapter(ArrayList<Vehicle> vehicles, ArrayList<VehicleType> vehicleTypes) {
        this.vehicles = vehicles;
        this.vehicleTypes = vehicleTypes != null ? vehicleTypes : new ArrayList<VehicleType>();
        for (int i = 0; i < this.vehicleTypes.size(); i++) {
            typeNames.add(this.vehicleTypes.get(i).getVehicle_name());
        }
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gate_pass_vehicle_item_layout, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder holder, int position) {
        Vehicle vehicle = vehicles.get(position);
        VehicleType type = vehicle.getVehicleType();
        // false: showing the stored choice must not narrow the type list.
        holder.typeInput.setText(type != null ? type.getVehicle_name() : null, false);
        holder.numberInput.setText(vehicle.getVehicle_number());
        holder.typeInput.setError(vehicle.isHasSelectError() ? "Select vehicle type" : null);
        holder.numberInput.setError(vehicle.isHasError() ? "Enter vehicle number" : null);
    }

    @Override
    public int getItemCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Checks every row: a type must be picked, and a number entered where the type requires one.
     * Returns the list when all rows pass, else marks the failing rows and returns null.
     */
    public ArrayList<Vehicle> getVehicles() {
        if (vehicles == null) {
            return null;
        }
        boolean valid = true;
        for (int i = 0; i < vehicles.size(); i++) {
            Vehicle vehicle = vehicles.get(i);
            VehicleType type = vehicle.getVehicleType();
            vehicle.setHasSelectError(type == null);
            vehicle.setHasError(type != null && type.getIsNumberMandatory() == 1
                    && !AppUtils.isNotEmpty(vehicle.getVehicle_number()));
            if (vehicle.isHasSelectError() || vehicle.isHasError()) {
                valid = false;
            }
        }
        if (!valid) {
            notifyDataSetChanged();
            return null;
        }
        return vehicles;
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {

        public AutoCompleteTextViewPlus typeInput;
        public EditText numberInput;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            typeInput = itemView.findViewById(R.id.at_vehicle_type);
            numberInput = itemView.findViewById(R.id.et_vehicle_number);
            typeInput.setAdapter(new ArrayAdapter<>(itemView.getContext(),
                    android.R.layout.simple_dropdown_item_1line, typeNames));
            typeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int row = getAdapterPosition();
                    if (row == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The picked name is looked up, since the dropdown's positions may be a
                    // narrowed list.
                    String name = String.valueOf(parent.getItemAtPosition(position));
                    for (int i = 0; i < vehicleTypes.size(); i++) {
                        if (name.equals(vehicleTypes.get(i).getVehicle_name())) {
                            vehicles.get(row).setVehicleType(vehicleTypes.get(i));
                            vehicles.get(row).setHasSelectError(false);
                            typeInput.setError(null);
                            break;
                        }
                    }
                }
            });
            numberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int row = getAdapterPosition();
                    if (row != RecyclerView.NO_POSITION) {
                        vehicles.get(row).setVehicle_number(s.toString());
                    }
                }
            });
        }
    }
}
