package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.BannerModel;

import java.util.ArrayList;

/**
 * Banner pages, each showing its local drawable. Tells the listener which page is bound and which
 * banner is tapped.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    public ArrayList<BannerModel> banners;
    public OnBannerClickListener listener;

    public interface OnBannerClickListener {
        void onBannerClick(BannerModel bannerModel);

        void onBannerPageChanged(int position);
    }

    public BannerAdapter(ArrayList<BannerModel> banners, OnBannerClickListener listener) {
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        holder.bannerImage.setImageResource(banners.get(position).getLocalDrawablePath());
        if (listener != null) {
            listener.onBannerPageChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return banners != null ? banners.size() : 0;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_banner);
            bannerImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onBannerClick(banners.get(getAdapterPosition()));
            }
        }
    }
}
