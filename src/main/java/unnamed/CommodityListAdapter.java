/*
 * Binds a list of commodity models to RecyclerView rows that show latitude, longitude, a local
 * date and an image, and reports row taps to a listener. The adapter keeps the list and listener
 * it was built with. onCreateViewHolder inflates each row and wires its tap handler once.
 * onBindViewHolder then fills the views for a position. On a tap, the holder looks up the model at
 * its current adapter position and passes it to OnCommodityClickListener.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityTestModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CommodityListAdapter extends RecyclerView.Adapter<CommodityListAdapter.CommodityViewHolder> {

    /**
     * Stored as given, not copied, and may be null; getItemCount then reports zero rows.
     */
    public ArrayList<CommodityTestModel> commodities;
    public OnCommodityClickListener listener;

    public CommodityListAdapter(ArrayList<CommodityTestModel> data, OnCommodityClickListener onCommodityClickListener) {
        commodities = data;
        listener = onCommodityClickListener;
    }

    public void onDataChanged(int data) {

    }

    public void onDetached() {

    }

    @Override
    public void onBindViewHolder(CommodityViewHolder holder, int position) {

        CommodityTestModel commodity = commodities.get(position);
        String dateStr;
        holder.latView.setText("Lat : "+String.valueOf(commodity.getLatitude()));
        holder.longView.setText("Long : "+String.valueOf(commodity.getLongitude()));
        try
        {

            SimpleDateFormat millisFormat = DateUtils2.MILLIS_DATE_TIME_FORMAT;
            // The stored timestamp string is read as UTC, so the parsed Date is an absolute
            // instant that the 12-hour display format then renders.
            millisFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateObj = millisFormat.parse(commodity.getTime_stamp());
            // The millis formatter is a static field on DateUtils2, so its zone is put back to the
            // device default after the UTC parse.
            millisFormat.setTimeZone(TimeZone.getDefault());
            dateStr = millisFormat.format(dateObj);
            dateStr = DateUtils2.DATE_TIME_12H_FORMAT.format(dateObj);
            // Latitude and longitude are set before the try; a timestamp that fails to parse
            // clears the date label.
            holder.dateView.setText(dateStr);

        }
        catch (Exception e)
        {

            holder.dateView.setText("");
            e.printStackTrace();
        }

        // Rows with no image path skip loading and show the placeholder.
        if(AppUtils.isNotEmpty(commodity.getImage_path()))
        {

            String imageUrl = "https://commodity-images.example/"+commodity.getImage_path();

            // The same drawable serves as the placeholder while loading and as the image when the
            // load fails.
            Glide.with(holder.imageView.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_grains_empty_state).error(R.drawable.ic_grains_empty_state)).into(holder.imageView);
        }
        else
        {
            // Clearing cancels any load still pending for this recycled view, so an earlier row's
            // image cannot land over this row's placeholder.
            Glide.with(holder.imageView.getContext()).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.ic_grains_empty_state);
        }
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_commodity_list_item, parent, false);
        return new CommodityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (commodities == null) {
            return 0;
        } else {
            return commodities.size();
        }
    }

    /**
     * Non-static so the tap handler can read the adapter's commodities list and listener.
     */
    public class CommodityViewHolder extends RecyclerView.ViewHolder {

        public TextView latView,longView;
        public AppCompatImageView imageView;
        public LinearLayout chooseLayout;
        public TextView dateView;
        public CommodityViewHolder(View view) {
            super(view);
            new ArrayList<>();
            latView     = view.findViewById(R.id.tv_lat);
            dateView   = view.findViewById(R.id.tv_date);
            longView   = view.findViewById(R.id.tv_long);
            imageView  = view.findViewById(R.id.iv_commodity);
            chooseLayout = view.findViewById(R.id.ll_choose_commodity);

            chooseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commodities != null) {
                        try {
                            // The position is read at tap time; during a layout change it can be
                            // -1, and get then throws, which is caught so the tap is ignored.
                            listener.onCommodityClick(commodities.get(getAdapterPosition()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


            View bottomDivider = view.findViewById(R.id.view_middle);

        }
    }

    /**
     * Gets the model of the tapped row.
     */
    public interface OnCommodityClickListener {

        void onCommodityClick(CommodityTestModel commodityTestModel);
    }
}
