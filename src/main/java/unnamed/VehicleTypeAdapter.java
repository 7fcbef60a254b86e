/*
 * Shows a list of VehicleType entries in a RecyclerView, one vehicle_view_item row per entry, with
 * the vehicle number and type name written into two EditTextPlus fields. The adapter keeps a
 * reference to the list it is given, so changes to that list appear once the adapter is notified.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.VehicleType;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class VehicleTypeAdapter extends RecyclerView.Adapter<VehicleTypeAdapter.VehicleViewHolder> {

    public ArrayList<VehicleType> vehicles;

    public VehicleTypeAdapter(ArrayList<VehicleType> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        VehicleType vehicle = vehicles.get(holder.getAdapterPosition());
        // A missing or empty vehicle number is shown as N/A, while the type name is written as
        // stored.
        if (AppUtils.isNotEmpty(vehicle.getVehicle_number())) {
            holder.vehicleNumberField.setText(vehicle.getVehicle_number());
        } else {
            holder.vehicleNumberField.setText("N/A");
        }
        holder.vehicleTypeField.setText(vehicle.getVehicle_name());
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_view_item, parent, false);
        return new VehicleViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        return vehicles == null ? 0 : vehicles.size();
    }


    public class VehicleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public EditTextPlus vehicleNumberField;
        public EditTextPlus vehicleTypeField;

        public VehicleViewHolder(View v) {
            super(v);

            vehicleNumberField = (EditTextPlus) v.findViewById(R.id.et_vehicle_number);
            vehicleTypeField = (EditTextPlus) v.findViewById(R.id.et_vehicle_type);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
