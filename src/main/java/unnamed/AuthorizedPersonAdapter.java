package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.AuthorizedPersonModel;

import java.util.ArrayList;

/**
 * Editable authorized-person rows. Edits are written into the AuthorizedPersonModel objects of the
 * held list, which is the caller's list, not a copy.
 */
public class AuthorizedPersonAdapter extends RecyclerView.Adapter<AuthorizedPersonAdapter.PersonViewHolder> {
    public ArrayList<AuthorizedPersonModel> persons;
    public AuthorizedPersonListener listener;
    public Context context;

    public interface AuthorizedPersonListener {
        void onAuthorizedPersonRemoved(int position);
    }

    public AuthorizedPersonAdapter(ArrayList<AuthorizedPersonModel> persons, AuthorizedPersonListener listener, Context context) {
        this.persons = persons;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.authorized_person_item_layout, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        AuthorizedPersonModel person = persons.get(position);
        // Row 0 is the first person and cannot be removed.
        holder.deleteButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.bound = false;
        holder.nameInput.setText(person.getName());
        holder.designationInput.setText(person.getDesignation());
        holder.phoneInput.setText(person.getPhone_no());
        holder.emailInput.setText(person.getEmail_address());
        holder.bound = true;
    }

    @Override
    public int getItemCount() {
        return persons != null ? persons.size() : 0;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void setItems(ArrayList<AuthorizedPersonModel> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public EditText nameInput, designationInput, phoneInput, emailInput;
        public ImageView deleteButton;
        /** False while onBindViewHolder fills the fields, so that filling writes nothing back. */
        public boolean bound;

        public PersonViewHolder(View itemView) {
            super(itemView);
            nameInput = itemView.findViewById(R.id.et_ap_name);
            designationInput = itemView.findViewById(R.id.et_ap_designation);
            phoneInput = itemView.findViewById(R.id.et_ap_mobile);
            emailInput = itemView.findViewById(R.id.et_ap_email);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            deleteButton.setOnClickListener(this);
            nameInput.addTextChangedListener(new FieldWatcher(0));
            designationInput.addTextChangedListener(new FieldWatcher(1));
            phoneInput.addTextChangedListener(new FieldWatcher(2));
            emailInput.addTextChangedListener(new FieldWatcher(3));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_delete && listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onAuthorizedPersonRemoved(getAdapterPosition());
            }
        }

        /**
         * Writes one field of the row's person: 0 name, 1 designation, 2 mobile, 3 email.
         */
        public class FieldWatcher implements TextWatcher {
            public final int field;

            public FieldWatcher(int field) {
                this.field = field;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = getAdapterPosition();
                if (!bound || position == RecyclerView.NO_POSITION || position >= persons.size()) {
                    return;
                }
                AuthorizedPersonModel person = persons.get(position);
                switch (field) {
                    case 0:
                        person.setName(s.toString());
                        break;
                    case 1:
                        person.setDesignation(s.toString());
                        break;
                    case 2:
                        person.setPhone_no(s.toString());
                        break;
                    case 3:
                        person.setEmail_address(s.toString());
                        break;
                }
            }
        }
    }
}
