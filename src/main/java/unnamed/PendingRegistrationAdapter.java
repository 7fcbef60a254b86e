/*
 * Lists pending user registrations as rows showing user name and mobile number. Tapping a row
 * passes that record to RegistrationSelectListener. The adapter keeps the caller's list by
 * reference, and binding, counting and clicks all read it directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.UserRegistrationData;

import java.util.List;

public class PendingRegistrationAdapter extends RecyclerView.Adapter<PendingRegistrationAdapter.PendingRegistrationViewHolder> {

    public RegistrationSelectListener listener;
    public List<UserRegistrationData> items;

    public PendingRegistrationAdapter(List<UserRegistrationData> items, RegistrationSelectListener listener) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public PendingRegistrationViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.registration_pending_recycler, parent, false);
        return new PendingRegistrationViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final PendingRegistrationViewHolder viewHolder, int position) {
        // Indexes the shared list directly, so the list must not change without a matching notify
        // call.
        UserRegistrationData element = items.get(position);
        viewHolder.nameView.setText(element.getUser_name());
        viewHolder.phoneView.setText(element.getUser_mobile());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onItemDismiss(int position) {

    }

    public void onItemClear() {

    }

    /**
     * Receives the whole record rather than a position.
     */
    public interface RegistrationSelectListener {
        void onRegistrationSelected(UserRegistrationData registrationData);
    }

    public class PendingRegistrationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View listItem;
        public TextView nameView, phoneView;

        public PendingRegistrationViewHolder(View itemView) {
            super(itemView);
            listItem = itemView.findViewById(R.id.list_item);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            // Only the list_item view is clickable, not the whole row.
            listItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION (-1) while the holder's place is unknown, for
            // example after its item was removed but before layout. Without this check,
            // items.get(-1) would throw.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Looks up the record only when someone is listening.
            if (PendingRegistrationAdapter.this.listener != null) {
                UserRegistrationData element = items.get(pos);
                PendingRegistrationAdapter.this.listener.onRegistrationSelected(element);
            }
        }
    }
}
