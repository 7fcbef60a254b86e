/*
 * RecyclerView adapter that shows each string in items as a menu row and reports row taps to the
 * listener by position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    public ArrayList<String> items;
    public OnMenuItemClickListener listener;

    public MenuAdapter(ArrayList<String> items, OnMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Uses the holder's current adapter position to pick the string shown in its text view.
        String item = items.get(holder.getAdapterPosition());
        holder.titleView.setText(item);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_navigation_menu_recycler, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the count follows its current size.
        return items.size();
    }

    public interface OnMenuItemClickListener {

        void onItemClick(int position);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            try {
                // Passes the adapter position, which RecyclerView reports as NO_POSITION (-1) if
                // the row was removed but not yet laid out. Any exception from the listener,
                // including a null listener, is printed and swallowed.
                listener.onItemClick(getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
