/*
 * Shows a screen with a header title and today's date, and goes back when the navigation icon is
 * tapped.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.views.TextViewPlus;

public class MarketPriceFragment extends BaseTicketFragment  {


    public TextView dateView;

    public static MarketPriceFragment newInstance() {
        Bundle args = new Bundle();

        MarketPriceFragment fragment = new MarketPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_price, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume; if finding or setting the header view fails, the error
        // is printed and ignored.
        try {
            TextViewPlus titleView = findViewById(R.id.tv_header_title);
            titleView.setText("Add MarketPrice");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
            // Only the navigation icon is handled, and clicks from any other view do nothing.
            if (view.getId() == R.id.iv_navigation) {
                getActivity().onBackPressed();
            }


    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // This fragment is registered as the click listener, so onClick above receives the tap.
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        dateView = findViewById(R.id.tv_date);
        // The date is read once, when the view is created, and shown upper-cased.
        String date = DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis());
        dateView.setText(date.toUpperCase());
    }
}
