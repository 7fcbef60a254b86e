package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;

import java.util.ArrayList;

/**
 * List of commodity names offered for ML testing; a tap hands the row's name to the listener.
 */
public class CommodityNameListAdapter extends RecyclerView.Adapter<CommodityNameListAdapter.NameViewHolder> {
    public ArrayList<String> names;
    public OnNameClickListener listener;

    public interface OnNameClickListener {
        void onNameClick(String name);
    }

    public CommodityNameListAdapter(ArrayList<String> names, OnNameClickListener listener) {
        this.names = names;
        this.listener = listener;
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        holder.nameView.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names != null ? names.size() : 0;
    }

    public class NameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public NameViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onNameClick(names.get(position));
                    }
                }
            });
        }
    }
}
