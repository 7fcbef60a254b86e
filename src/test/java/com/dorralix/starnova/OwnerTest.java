package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.foco.FocoAgreementActivity;
import com.dorralix.starnova.activity.foco.FocoBSRDetailActivity;
import com.dorralix.starnova.activity.foco.FocoBillingActivity;
import com.dorralix.starnova.activity.foco.FocoCurrentStockActivity;
import com.dorralix.starnova.activity.foco.FocoStockHistoryActivity;
import com.dorralix.starnova.activity.foco.FocoWarehouseDetailActivity;
import com.dorralix.starnova.activity.foco.StockHistoryDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.FundedStockHistoryFragment;
import unnamed.HomeFragment;
import unnamed.NewProcess;
import unnamed.StockHistoryFragment;

/**
 * The warehouse owner's screens (company 16, employee 101): the owner's warehouses and one's
 * details, agreements, current stock and billing (paged by 20 as the list scrolls), stock history.
 * On a phone's screen, where the home screen has room for its warehouse list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OwnerTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    private FocoWarehouseDetailActivity warehouse;

    /** Signs in as the owner and opens the first warehouse of the home screen's list. */
    @Before
    public void openWarehouse() throws Exception {
        Host.startBackend();
        Host.signIn("a3f1c9e7101d4b2e");
        MainActivity activity = Host.startMainActivity();
        HomeFragment home = Host.await(activity, HomeFragment.class);
        assertNotNull("owner's home shown", home);
        RecyclerView warehouses = home.getView().findViewById(R.id.rv_warehouse_list);
        for (int i = 0; i < 300 && warehouses.getAdapter().getItemCount() < 2; i++) {
            Host.idle(50);
        }
        assertEquals("the owner's two warehouses", 2, warehouses.getAdapter().getItemCount());
        Host.idle(300);
        Host.tap(Host.row(warehouses, 0));
        warehouse = Host.awaitStarted(activity, FocoWarehouseDetailActivity.class);
        assertNotNull("warehouse details shown", warehouse);
    }

    @Test
    public void warehouseDetailsShow() {
        assertEquals("Nanjangud Road Warehouse (501)", warehouse.warehouseNameView.getText().toString());
        assertEquals("Nanjangud Road - Mysuru", warehouse.locationBranchView.getText().toString());
        assertEquals("Nanjangud Road, Mysuru", warehouse.addressView.getText().toString());
        assertEquals("Yes", warehouse.licencedView.getText().toString());
        assertEquals(65, warehouse.statsProgressBar.getProgress());
    }

    @Test
    public void agreementsShow() throws Exception {
        Host.tap(warehouse.agreementLayout);
        FocoAgreementActivity agreements = Host.awaitStarted(warehouse, FocoAgreementActivity.class);
        assertEquals(2, agreements.adapter.getItemCount());
        assertEquals("AGR-501-01", agreements.agreements.get(0).getAgreeno());
    }

    @Test
    public void currentStockPagesAsItScrollsAndARowOpensItsDetail() throws Exception {
        Host.tap(warehouse.currentDetailsLayout);
        FocoCurrentStockActivity stock = Host.awaitStarted(warehouse, FocoCurrentStockActivity.class);
        assertEquals("first page", 20, stock.adapter.getItemCount());
        scrollToEnd(stock.recyclerView, 25);
        assertEquals("second page added, then no more", 25, stock.adapter.getItemCount());

        Host.tap(Host.row(stock.recyclerView, 24));
        FocoBSRDetailActivity detail = Host.awaitStarted(stock, FocoBSRDetailActivity.class);
        assertEquals("7025", detail.cisNoText.getText().toString());
        assertEquals("Karnataka", detail.stateText.getText().toString());
    }

    @Test
    public void billingPagesAsItScrolls() throws Exception {
        Host.tap(warehouse.billingLayout);
        FocoBillingActivity billing = Host.awaitStarted(warehouse, FocoBillingActivity.class);
        assertEquals("first page", 20, billing.adapter.getItemCount());
        scrollToEnd(billing.recyclerView, 24);
        assertEquals(24, billing.adapter.getItemCount());
    }

    @Test
    public void stockHistoryShowsFundedAndNonFundedAndEachRowOpensItsOwnEntry() throws Exception {
        Host.tap(warehouse.stockHistoryLayout);
        FocoStockHistoryActivity history = Host.awaitStarted(warehouse, FocoStockHistoryActivity.class);
        FundedStockHistoryFragment funded = (FundedStockHistoryFragment) history.pagerAdapter.getItem(0);
        Host.until(() -> funded.adapter.getItemCount() == 5);
        assertEquals("WR-501-F001", funded.stockHistoryList.get(0).getWrno());

        Host.tap(history.tabLayout.getTabAt(1).view);
        Host.drawFrames(history, 500);
        StockHistoryFragment nonFunded = (StockHistoryFragment) history.pagerAdapter.getItem(1);
        Host.until(() -> nonFunded.adapter.getItemCount() > 0);
        Host.idle(300);
        // the detail is asked for by receipt number: each row must open the entry it shows
        for (int i = 0; i < nonFunded.adapter.getItemCount(); i++) {
            View row = Host.row(nonFunded.recyclerView, i);
            String receipt = ((TextView) row.findViewById(R.id.tv_wr_no)).getText().toString();
            String shown = receipt + ": No. " + ((TextView) row.findViewById(R.id.tv_gts_no)).getText()
                    + ", " + ((TextView) row.findViewById(R.id.tv_bags)).getText() + " bags";
            Host.tap(row.findViewById(R.id.ll_click));
            StockHistoryDetailActivity entry = Host.awaitStarted(history, StockHistoryDetailActivity.class);
            assertEquals(shown, receipt + ": No. " + entry.entryNoView.getText() + ", " + entry.bagsView.getText() + " bags");
            assertEquals("GTS No.", entry.typeLabelView.getText().toString());
            entry.finish();
        }
        assertEquals("one row per receipt", 4, nonFunded.adapter.getItemCount());
    }

    /** Scrolls the list to its last row until it holds the expected rows, as a person scrolling would. */
    private static void scrollToEnd(RecyclerView list, int expected) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < expected; i++) {
            list.scrollBy(0, 200);
            Host.idle(100);
        }
        Host.idle(500);
    }
}
