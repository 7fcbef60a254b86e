/*
 * Shows one of three onboarding pages. newInstance stores the page position in the arguments,
 * onCreate reads it into position, and onViewCreated looks up the title, message, detail and image
 * views before bindPage fills them. bindPage needs those views, so it can only run after they are
 * found. Each page sets three texts, an image and a title color; any other position leaves the
 * views as the layout inflated them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.views.TextViewPlus;

public class OnboardingFragment2 extends BaseTicketFragment {

    /**
     * Argument key under which newInstance stores the position and onCreate reads it back.
     */
    public static final String ARG_fragment_position = "fragment_position";
    public ImageView imageView;
    public int position;
    public TextViewPlus titleView, messageView, detailView;

    public static OnboardingFragment2 newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_fragment_position, position);
        OnboardingFragment2 fragment = new OnboardingFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public OnboardingFragment2() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the fragment to have been made by newInstance; the default 0, which is the first
        // page, applies only when the key is missing from the arguments.
        position = getArguments().getInt(ARG_fragment_position, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Positions 0 to 2 each set the message, title, detail text, image and title color. Any other
     * value falls through to default and changes nothing.
     */
    public final void bindPage(final int position){
        switch (position){
            case 0:
                messageView.setText("Welcome to WorkSphere");
                titleView.setText("GOOD TO HAVE YOU IN");
                detailView.setText("Manage all your daily work communication\nwith one of the most amazing and smart \nproductivity application.");

                imageView.setImageResource(R.drawable.ic_dashboard_2);
                titleView.setTextColor(ColorUtils.getColor(R.color.onboarding_1));
                break;

            case 1:
                messageView.setText("Manage Attendance and Leaves");
                titleView.setText("SIMPLE & FAST");
                detailView.setText("Punch your daily attendance from any location \nwith smart geotagging feature. Apply for new \nleave and track all your leaves in one place.");

                imageView.setImageResource(R.drawable.ic_dashboard_1);
                titleView.setTextColor(ColorUtils.getColor(R.color.onboarding_2));
                break;

            case 2:
                titleView.setText("ULTRA RESPONSIVE");
                messageView.setText("Support Tickets");
                detailView.setText("Say goodbye to long email for support assistance. You can raise a ticket for any \nissue regarding Admin/IT/HR");

                imageView.setImageResource(R.drawable.ob_3);
                titleView.setTextColor(ColorUtils.getColor(R.color.onboarding_3));
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextViewPlus)findViewById(R.id.tv_title);
        messageView = (TextViewPlus)findViewById(R.id.tv_message);
        detailView = (TextViewPlus)findViewById(R.id.tv_detail);

        imageView = (ImageView) findViewById(R.id.iv_onboarding);

        // Runs after the view lookups, because bindPage writes straight into those fields.
        bindPage(position);
    }
}
