package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AddSalesLeadFragment;
import unnamed.HomeFragment2;
import unnamed.HomeViewPagerFragment;
import unnamed.LoginFragment;
import unnamed.MarketPriceFragment;
import unnamed.NewProcess;
import unnamed.OnboardingFragment;
import unnamed.TagWarehouseFragment;
import unnamed.TicketFragment;
import unnamed.TimerFragment;

/**
 * The program starts as Android starts it, from the Application and MainActivity, against the
 * backend stand-in, and the splash screen routes by the stored token.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    @Before
    public void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void withoutTokenTheOnboardingLeadsToTheLoginPage() throws Exception {
        MainActivity activity = Host.startMainActivity();
        OnboardingFragment onboarding = Host.await(activity, OnboardingFragment.class);
        assertNotNull("onboarding shown", onboarding);

        Host.tap(onboarding.getView().findViewById(R.id.tv_skip_onboarding));

        assertNotNull("login page shown", Host.await(activity, LoginFragment.class));
        assertNotNull(Host.find(activity.getSupportFragmentManager(), HomeViewPagerFragment.class));
    }

    @Test
    public void withSeededEmployeesTokenTheFourTabsShow() throws Exception {
        Host.signIn("b7d2e4a9201c6f3a");
        MainActivity activity = Host.startMainActivity();
        HomeFragment2 home = Host.await(activity, HomeFragment2.class);
        assertNotNull("home shown", home);

        TabLayout tabs = home.getView().findViewById(R.id.tabs);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        String[] titles = {"HOME", "TIME", "MANAGE", "TICKETS"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
            tabs.getTabAt(i).select();
            Host.idle(500);
            assertEquals(i, pager.getCurrentItem());
            Fragment page = Host.currentPage(pager);
            assertTrue(titles[i] + " page shown", page.isResumed() && page.getView().getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void contentShowsAtRestAndEachSidePanelRowOpensItsScreenInView() throws Exception {
        Host.signIn("b7d2e4a9201c6f3a");
        MainActivity activity = Host.startMainActivity();
        assertNotNull(Host.await(activity, HomeFragment2.class));
        View content = activity.findViewById(R.id.root_layout);
        assertEquals("content in view at rest", 0, content.getLeft());

        List<Class<? extends Fragment>> screens = List.of(TimerFragment.class, TagWarehouseFragment.class,
                TicketFragment.class, MarketPriceFragment.class, AddSalesLeadFragment.class);
        for (int row = 0; row < screens.size(); row++) {
            activity.slidingPanel.openPane();
            Host.drawFrames(activity, 1000);
            assertTrue("menu shown", content.getLeft() > 0);
            RecyclerView menu = activity.findViewById(R.id.rv_navigation);
            Host.tap(menu.findViewHolderForAdapterPosition(row).itemView);
            Host.drawFrames(activity, 1000);

            assertNotNull(screens.get(row).getSimpleName() + " opened", Host.await(activity, screens.get(row)));
            assertEquals("content back in view", 0, content.getLeft());
            activity.onBackPressed();
            assertNotNull(Host.await(activity, HomeFragment2.class));
        }
    }
}
