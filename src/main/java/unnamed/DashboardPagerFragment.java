/*
 * Shows one page of a dashboard pager. The inflated layout holds three sections, and only the one
 * matching the position given to newInstance stays visible.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DashboardPagerFragment extends BaseTicketFragment {
  int pageIndex = 0;

  /**
   * The position goes into the arguments bundle so the framework can restore it when it recreates
   * the fragment.
   */
  public static DashboardPagerFragment newInstance(int position) {

    Bundle args = new Bundle();
    args.putInt("position", position);

    DashboardPagerFragment fragment = new DashboardPagerFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(com.dorralix.starnova.R.layout.fragment_dashboard_view_pager_fragment, container, false);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();

    // Defaults to 0 when the key is absent. An index outside 0 to 2 matches no case in
    // onViewCreated and leaves all three sections as the layout declares them.
    pageIndex = bundle.getInt("position", 0);

  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


    // Each case shows its own section and hides the other two, so only one section is ever left
    // visible.
    switch (pageIndex) {
      case 0:
        findViewById(com.dorralix.starnova.R.id.page1).setVisibility(View.VISIBLE);
        findViewById(com.dorralix.starnova.R.id.page2).setVisibility(View.GONE);
        findViewById(com.dorralix.starnova.R.id.page3).setVisibility(View.GONE);
        break;
      case 1:
        findViewById(com.dorralix.starnova.R.id.page1).setVisibility(View.GONE);
        findViewById(com.dorralix.starnova.R.id.page2).setVisibility(View.VISIBLE);
        findViewById(com.dorralix.starnova.R.id.page3).setVisibility(View.GONE);
        break;
      case 2:
        findViewById(com.dorralix.starnova.R.id.page1).setVisibility(View.GONE);
        findViewById(com.dorralix.starnova.R.id.page2).setVisibility(View.GONE);
        findViewById(com.dorralix.starnova.R.id.page3).setVisibility(View.VISIBLE);
        break;
    }
  }
}
