/*
 * Shows five registration-type rows and opens a matching registration fragment for the tapped one;
 * this fragment is itself the click listener for all five rows. On each resume it asks a hosting
 * RegisterActivity to hide its done icon.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.RegisterActivity;

public class RegistrationHomeFragment extends BaseTicketFragment {


    public static RegistrationHomeFragment newInstance() {
        Bundle args = new Bundle();
        RegistrationHomeFragment fragment = new RegistrationHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The five ids registered here are the same ids handled in onClick; a row left out of
        // either place would never respond, or would fall through the switch and do nothing.
        findViewById(R.id.ll_sole_proprietorship).setOnClickListener(this);
        findViewById(R.id.ll_parternership).setOnClickListener(this);
        findViewById(R.id.ll_company).setOnClickListener(this);
        findViewById(R.id.ll_llp).setOnClickListener(this);
        findViewById(R.id.ll_huf).setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instanceof check skips the call when the fragment is detached or hosted by another
        // activity, since hideDoneIcon is called only on RegisterActivity.
        if (getActivity() != null && getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).hideDoneIcon();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids map to fragments as company to RegisterIndividualFragment, huf to 2, sole
        // proprietorship to 3, llp to 4 and partnership to 5; any other view id does nothing.
        switch (v.getId()) {
            case R.id.ll_company:
                openFragment(RegisterIndividualFragment.newInstance(), true);

                break;
            case R.id.ll_huf:
                openFragment(RegisterIndividualFragment2.newInstance(), true);
                break;
            case R.id.ll_sole_proprietorship:
                openFragment(RegisterIndividualFragment3.newInstance(), true);
                break;
            case R.id.ll_llp:
                openFragment(RegisterIndividualFragment4.newInstance(), true);
                break;
            case R.id.ll_parternership:
                openFragment(RegisterIndividualFragment5.newInstance(), true);
                break;
        }

    }
}
