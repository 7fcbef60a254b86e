package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;

import java.util.ArrayList;
import java.util.List;

public class OnboardingFragment extends BaseTicketFragment {
    public ViewPager viewPager;
    public LinearLayout dotContainer;
    public TextView skipButton;
    public TextView doneButton;
    public SmsReceiver smsReceiver = new SmsReceiver();
    public final IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

    public static OnboardingFragment newInstance() {
        Bundle args = new Bundle();
        OnboardingFragment fragment = new OnboardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_onboard_pager);
        dotContainer = view.findViewById(R.id.ll_dot_container);
        RelativeLayout mainLayout = view.findViewById(R.id.rl_onboarding_main);
        skipButton = view.findViewById(R.id.tv_skip_onboarding);
        skipButton.setOnClickListener(this);
        doneButton = view.findViewById(R.id.tv_done_onboarding);
        doneButton.setOnClickListener(this);
        setupPager(viewPager);
        doneButton.setEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(smsReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
                getActivity().registerReceiver(smsReceiver, smsFilter);
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
                    ActivityPermissionHelper.requestPermissionsCompat(getActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, Constants.REQUEST_CODE_ASK_LOCATION_PERMISSIONS);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            if (position == 2) {
                doneButton.setEnabled(true);
                skipButton.setEnabled(false);
            } else {
                doneButton.setEnabled(false);
                skipButton.setEnabled(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void updateDots(int index) {
        dotContainer.removeAllViews();
        DotsIndicator.addDots(getActivity(), dotContainer, index, 3);
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.tv_done_onboarding || itemId == R.id.tv_skip_onboarding) {
            ((BaseActivity2) getActivity()).clearBackStack();
            PreferenceUtils.put("on_boarding", true);
            addFragment(HomeViewPagerFragment.newInstance());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                getActivity().registerReceiver(smsReceiver, smsFilter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void setupPager(ViewPager pager) {
        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(getChildFragmentManager());
        pagerAdapter.addPage(OnboardingFragment2.newInstance(0));
        pagerAdapter.addPage(OnboardingFragment2.newInstance(1));
        pagerAdapter.addPage(OnboardingFragment2.newInstance(2));
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
        updateDots(0);
    }

    public static class OnboardingPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> pageTitles = new ArrayList<>();

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment) {
            this.fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.pageTitles.get(position);
        }
    }

}
