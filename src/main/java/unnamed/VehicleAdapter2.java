/*
 * Lists VehicleModel entries in RecyclerView rows that show the vehicle number and an optional
 * delete area. Taps go to the VehicleActionListener passed to the constructor. A tap on the row
 * container reports the model and its position, while a tap on the delete icon reports only the
 * position. Each item's isHideDeleteIcon decides at bind time whether its delete area appears.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

public class VehicleAdapter2 extends RecyclerView.Adapter<VehicleAdapter2.VehicleViewHolder> {

    private ArrayList<VehicleModel> vehicles = new ArrayList<>();
    private VehicleActionListener vehicleListener;

    public VehicleAdapter2(ArrayList<VehicleModel> vehicles, VehicleActionListener listener) {
        this.vehicles = vehicles;
        this.vehicleListener = listener;
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.vehicle_detail_item_layout, viewGroup, false);
        return new VehicleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder holder, int pos) {
        VehicleModel vehicle = vehicles.get(pos);
        // An empty number clears the view's text.
        if (AppUtils.isNotEmpty(vehicle.getVehicle_no())) {
            holder.vehicleNo.setText(vehicle.getVehicle_no());
        } else {
            // Setting an empty string instead of skipping the call keeps a recycled row from
            // showing the number of the vehicle it held before.
            holder.vehicleNo.setText("");
        }

        // Both branches set visibility so that a recycled row never keeps the previous item's
        // state. GONE also removes the delete area from the layout instead of leaving a blank
        // space.
        if (vehicle.isHideDeleteIcon()) {
            holder.deleteContainer.setVisibility(View.GONE);
        } else {
            holder.deleteContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so the list given to the constructor must not be null.
        return vehicles.size();
    }

    class VehicleViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextViewPlus vehicleNo;
        ImageView deleteIcon;
        LinearLayout itemContainer, deleteContainer;

        VehicleViewHolder(@NonNull View itemView) {
            super(itemView);
            vehicleNo = (TextViewPlus) itemView.findViewById(R.id.tv_vehicle_no);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
            deleteContainer = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            itemContainer = itemView.findViewById(R.id.ll_added_vehicle_item);

            // One holder serves as the listener for both views, and onClick tells them apart by
            // view id.
            itemContainer.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    vehicleListener.onDeleteClicked(getAdapterPosition());
                    break;
                case R.id.ll_added_vehicle_item:
                    // The row path checks for NO_POSITION before indexing, since looking up the
                    // list with that value would throw.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        vehicleListener.onVehicleClicked(vehicles.get(position), position);
                    }
                    break;
            }
        }
    }

    public interface VehicleActionListener {
        void onDeleteClicked(int position);
        void onVehicleClicked(VehicleModel model, int position);
    }

}
