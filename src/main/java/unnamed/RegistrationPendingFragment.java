package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.RegisterActivity;
import com.dorralix.starnova.model.UserRegistrationData;

import java.util.ArrayList;

/**
 * Lists the client registrations saved on this device that are still pending (status 0), newest
 * first. A tapped registration opens in RegisterActivity, which picks the form by its client type;
 * the "new" control opens it without one, at the choice of constitution.
 */
public class RegistrationPendingFragment extends BaseTicketFragment implements PendingRegistrationAdapter.RegistrationSelectListener {

    public ArrayList<UserRegistrationData> registrations = new ArrayList<>();
    public PendingRegistrationAdapter adapter;

    public static RegistrationPendingFragment newInstance() {
        Bundle args = new Bundle();
        RegistrationPendingFragment fragment = new RegistrationPendingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_pending, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_pending_registrations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new PendingRegistrationAdapter(registrations, this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ll_new_registration).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_new_registration) {
            startActivity(new Intent(getActivity(), RegisterActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, since an opened registration may have been submitted meanwhile.
        registrations.clear();
        registrations.addAll(AppDatabaseHelper.getInstance().getUserRegistrations());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRegistrationSelected(UserRegistrationData registrationData) {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("registration_data", registrationData);
        startActivity(intent);
    }
}
