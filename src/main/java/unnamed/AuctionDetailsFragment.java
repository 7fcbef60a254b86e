/*
 * Shows one auction and runs both a bidder's and an approver's actions on it from one screen. The
 * auction arrives with the fragment's data and is drawn by renderAuction. That method sets the
 * labels, then shows or hides cards first by auction status and then by the user's bid status, and
 * the second pass overrides the first. A timer tick polls the server while the status is 200 or
 * lower, merges the changed fields into the shared auction object through updateFromResponse, and
 * re-renders. Debounced clicks open other screens, validate and post a bid, or run a confirm
 * dialog, an OTP request and an OTP check to approve or reject.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.procurement.CommodityParamsActivity;
import com.dorralix.starnova.activity.procurement.DeductionChartActivity;
import com.dorralix.starnova.activity.procurement.TradeDetailsActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Auction;
import com.dorralix.starnova.model.AuctionDetailResponse;
import com.dorralix.starnova.model.CommentResponse;
import com.dorralix.starnova.model.PayEmd;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;

public class AuctionDetailsFragment extends BaseTicketFragment {
    public RecyclerView rvQualityParams, rvRejectionParams;
    /**
     * The auction on screen. onViewCreated sets it from the fragment data, updateFromResponse
     * changes it in place, and openTradeDetails replaces it. The click handlers pass this field to
     * the request methods, so a replacement changes what later taps act on.
     */
    public Auction auction;
    public TextViewPlus tvStatus, tvDateTime, tvAuctionId, tvCommodityName, tvAddress, tvQuantity;
    public TextViewPlus tvReservePrice, tvAuctionDate, tvAuctionTime, tvAuctionType, tvAuctionClient;
    public TextViewPlus tvAuctionEmd, tvAuctionWarehouse, tvAuctionSeller, tvBidsCount, tvMyBid, tvCurrentBid;
    public TextViewPlus tvAcceptTerms, tvExtended, tvEmdPayable, tvAuctionTick, tvExtensionSlot;
    public TextViewPlus tvQuantityTitle, tvMyBidTitle, tvWarehouseTitle, tvClientTitle;
    public LinearLayout llDeductionChart, llAuctionEmd, llMessages, llAuctionStatus, llAuctionEndedTag, llMyBid, llQualityParams;
    public LinearLayout llRejectionParams, llSeeAllQualityParams, llSeeAllRejectionParams;
    public LinearLayout llViewDeductionChart, llViewAllParams, llViewAllRejectionParams, llMoreAuctionDetails, llShowMoreInfo, llViewAllDetails;
    public TextViewPlus tvTickSize, tvAuctionExtension, tvExtensionCount;
    public CardView cvPayEmd, cvAcceptTerms, cvPlaceBid, cvAuctionDetails, cvApproveAuction, cvVerifyOtp, cvSeeWinners;
    public TextViewPlus tvPlaceBid, tvPerQtl, tvBidPerQtl, tvBidStatus, tvAuctionMessage, tvOtpMessage;
    public EditTextPlus etBidPrice, etOtp;
    /**
     * Starts false, so the first timer tick after the view is built may start a refresh.
     */
    public boolean detailsLoaded = false;
    public ImageView ivCommodity;
    /**
     * extCountLeft is total extensions minus used extensions. prevExtCount keeps the value from
     * the previous render, so renderAuction can spot a change and show a toast. pendingOtpAction
     * is -1 when no OTP flow is open, 0 after a reject OTP is requested and 1 after an approve OTP
     * is requested. onClick sends it to verifyOtp as the isApprove value.
     */
    public int extCountLeft, prevExtCount, pendingOtpAction = -1;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment. Data is
     * supplied through newInstance instead.
     */
    public AuctionDetailsFragment() {
    }

    /**
     * Puts the AppData in the arguments bundle under "app_data" rather than in a constructor.
     * Fragment arguments are kept when the system re-creates the fragment, and constructor
     * arguments would be lost.
     */
    public static AuctionDetailsFragment newInstance(AppData appData) {
        Bundle args = new Bundle();
        args.putParcelable("app_data", appData);
        AuctionDetailsFragment fragment = new AuctionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would attach it a second time.
        return inflater.inflate(R.layout.fragment_template_my_english_auction_details, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view fields by id. This must finish before renderAuction runs at the end of
        // this method, because the render dereferences most of these fields and would throw on a
        // null.
        tvStatus = (TextViewPlus) findViewById(R.id.tv_status);
        tvDateTime = (TextViewPlus) findViewById(R.id.tv_date_time);
        tvAuctionId = (TextViewPlus) findViewById(R.id.tv_auc_id);
        ivCommodity = (ImageView) findViewById(R.id.iv_commodity);
        tvCommodityName = (TextViewPlus) findViewById(R.id.tv_commodity_name);
        tvAddress = (TextViewPlus) findViewById(R.id.tv_address);
        tvQuantity = (TextViewPlus) findViewById(R.id.tv_quantity);

        tvAuctionDate = (TextViewPlus) findViewById(R.id.tv_auction_date);
        tvAuctionTime = (TextViewPlus) findViewById(R.id.tv_auction_time);
        tvAuctionType = (TextViewPlus) findViewById(R.id.tv_auction_type);
        tvAuctionClient = (TextViewPlus) findViewById(R.id.tv_auction_client);
        tvReservePrice = (TextViewPlus) findViewById(R.id.tv_auction_reserve_price);
        tvMyBidTitle = (TextViewPlus) findViewById(R.id.tv_my_bid_title);
        tvWarehouseTitle = (TextViewPlus) findViewById(R.id.tv_warehouse_title);
        tvClientTitle = (TextViewPlus) findViewById(R.id.tv_client_title);
        tvAuctionEmd = (TextViewPlus) findViewById(R.id.tv_auction_emd);
        tvAuctionWarehouse = (TextViewPlus) findViewById(R.id.tv_auction_warehouse);
        tvAuctionSeller = (TextViewPlus) findViewById(R.id.tv_auction_seller);
        tvQuantityTitle = (TextViewPlus) findViewById(R.id.tv_quantity_title);
        tvEmdPayable = (TextViewPlus) findViewById(R.id.tv_auction_emd_payable);
        TextViewPlus tvEmdPaid = (TextViewPlus) findViewById(R.id.tv_emd_paid);
        tvBidsCount = (TextViewPlus) findViewById(R.id.tv_bids_count);
        tvMyBid = (TextViewPlus) findViewById(R.id.tv_my_bid);
        tvMyBid = (TextViewPlus) findViewById(R.id.tv_my_bid);

        tvAcceptTerms = (TextViewPlus) findViewById(R.id.tv_accept_terms);
        tvPerQtl = (TextViewPlus) findViewById(R.id.tv_per_qtl);
        tvBidPerQtl = (TextViewPlus) findViewById(R.id.tv_bid_per_qtl);
        tvExtended = (TextViewPlus) findViewById(R.id.tv_extended);
        tvCurrentBid = (TextViewPlus) findViewById(R.id.tv_current_bid);
        tvBidStatus = (TextViewPlus) findViewById(R.id.tv_bid_status);
        tvAuctionMessage = (TextViewPlus) findViewById(R.id.tv_auction_message);
        tvPlaceBid = (TextViewPlus) findViewById(R.id.tv_place_bid);
        tvAuctionExtension = (TextViewPlus) findViewById(R.id.tv_auction_extension);
        tvExtensionCount = (TextViewPlus) findViewById(R.id.tv_extension_count);
        tvTickSize = (TextViewPlus) findViewById(R.id.tv_tick_size);
        tvAuctionTick = (TextViewPlus) findViewById(R.id.tv_auction_tick);
        tvExtensionSlot = (TextViewPlus) findViewById(R.id.tv_extension_slot);
        llViewDeductionChart = (LinearLayout) findViewById(R.id.ll_view_deduction_chart);
        llViewAllParams = (LinearLayout) findViewById(R.id.ll_view_all_params);
        llViewAllRejectionParams = (LinearLayout) findViewById(R.id.ll_view_all_rejection_params);

        cvApproveAuction = (CardView) findViewById(R.id.cv_approve_auction);
        cvVerifyOtp = (CardView) findViewById(R.id.cv_verify_otp);
        cvSeeWinners = (CardView) findViewById(R.id.cv_see_winners);
        etOtp = (EditTextPlus) findViewById(R.id.et_otp);
        tvOtpMessage = (TextViewPlus) findViewById(R.id.tv_otp_message);


        LinearLayout llDeductionChartView = (LinearLayout) findViewById(R.id.ll_see_deduction_chart_view);
        llSeeAllQualityParams = (LinearLayout) findViewById(R.id.ll_see_all_quality_params_view);
        llSeeAllRejectionParams = (LinearLayout) findViewById(R.id.ll_see_all_rejection_params_view);
        llQualityParams = (LinearLayout) findViewById(R.id.ll_quality_params);
        llRejectionParams = (LinearLayout) findViewById(R.id.ll_rejection_params);
        llDeductionChart = (LinearLayout) findViewById(R.id.ll_deduction_chart);
        llAuctionEmd = (LinearLayout) findViewById(R.id.ll_auction_emd);
        llMoreAuctionDetails = (LinearLayout) findViewById(R.id.ll_more_auction_details);
        llShowMoreInfo = (LinearLayout) findViewById(R.id.ll_show_more_info);

        llViewAllDetails = (LinearLayout) findViewById(R.id.ll_view_all_details);
        // The fragment is the click listener for every view registered here. onClick dispatches on
        // the view id, so any new clickable view needs both a registration and a case in onClick.
        llViewAllDetails.setOnClickListener(this);

        etBidPrice = (EditTextPlus) findViewById(R.id.et_bid_price);
        cvPayEmd = (CardView) findViewById(R.id.cv_pay_emd);
        cvAcceptTerms = (CardView) findViewById(R.id.cv_accept_terms);
        cvPlaceBid = (CardView) findViewById(R.id.cv_place_bid);
        cvAuctionDetails = (CardView) findViewById(R.id.cv_auction_details);
        llMessages = (LinearLayout) findViewById(R.id.ll_messages);
        llAuctionStatus = (LinearLayout) findViewById(R.id.ll_auction_status);
        llAuctionEndedTag = (LinearLayout) findViewById(R.id.ll_auction_ended_tag);
        llMyBid = (LinearLayout) findViewById(R.id.ll_my_bid);

        rvQualityParams = (RecyclerView) findViewById(R.id.rv_quality_parameters);
        rvRejectionParams = (RecyclerView) findViewById(R.id.rv_rejection_parameters);
        // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView refuses a
        // layout manager that is already attached to another RecyclerView.
        LinearLayoutManager qualityParamsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager rejectionParamsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvQualityParams.setLayoutManager(qualityParamsLayoutManager);
        rvRejectionParams.setLayoutManager(rejectionParamsLayoutManager);


        // These views are only looked up to register the listener, so no fields are kept for them.
        findViewById(R.id.ll_download_terms).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_approve_auction).setOnClickListener(this);
        findViewById(R.id.tv_reject_auction).setOnClickListener(this);
        findViewById(R.id.tv_verify_otp).setOnClickListener(this);
        findViewById(R.id.tv_winner).setOnClickListener(this);

        tvPlaceBid.setOnClickListener(this);
        llViewDeductionChart.setOnClickListener(this);
        llViewAllParams.setOnClickListener(this);
        llViewAllRejectionParams.setOnClickListener(this);
        tvAcceptTerms.setOnClickListener(this);

        // The fragment data must hold a non-null auction. The next lines dereference it right away
        // and would throw otherwise.
        auction = appData.getAuction();
        // Both cards start hidden. renderAuction and later refreshes decide whether either one
        // appears.
        cvPayEmd.setVisibility(View.GONE);
        cvPlaceBid.setVisibility(View.GONE);
        // For example, a total extension count of 3 with 1 extension used gives 2 extensions left.
        extCountLeft = auction.getTotal_ext_cnt() - auction.getExtend_cnt();
        // Setting the previous count equal to the current one means the first renderAuction sees
        // no change and shows no "Minutes Extended" toast.
        prevExtCount = extCountLeft;
        tvQuantityTitle.setText("BIDDERS");
        // For a bid unit U, the hint reads "Enter your bid per U", and both per-unit suffix labels
        // read "/U".
        etBidPrice.setHint("Enter your bid per " + auction.getBid_unit());
        tvPerQtl.setText("/" + auction.getBid_unit());
        tvBidPerQtl.setText("/" + auction.getBid_unit());
        // The tick size appears twice: in the sentence text here, and in tvAuctionTick through its
        // setAmount formatting.
        tvTickSize.setText("TICK SIZE IS EQUALS TO ₹ " + auction.getTick_size());
        tvAuctionTick.setAmount(auction.getTick_size());

        // First full render. Later renders come from updateFromResponse, acceptTerms and
        // openTradeDetails.
        renderAuction(auction);
    }


    /**
     * Reached from the view-all-details click. It runs the slide animation on the extra-details
     * block and hides the "show more" row, so the reveal can only be triggered once.
     */
    public final void collapseMoreDetails() {
        ViewSlideAnimator.expand(llMoreAuctionDetails);
        llShowMoreInfo.setVisibility(View.GONE);
    }

    /**
     * renderAuction lists at most 6 quality parameters inline. This opens the full list in the
     * parameters screen under its own title.
     */
    public final void showQualityParams() {
        AppData appData = new AppData();
        appData.setCommodityParams(auction.getCom_params());
        appData.setActivityTitle("Quality Parameters");
        startActivityWithData(appData, CommodityParamsActivity.class);
    }

    /**
     * Same as showQualityParams, but with the rejection parameters and title, in the same
     * parameters activity.
     */
    public final void showRejectionParams() {
        AppData appData = new AppData();
        appData.setCommodityParams(auction.getRejection_params());
        appData.setActivityTitle("Rejection Parameters");
        startActivityWithData(appData, CommodityParamsActivity.class);
    }

    /**
     * Hands the deduction parameters to a separate chart activity instead of the parameters list
     * screen.
     */
    public final void showDeductionChart() {
        AppData appData = new AppData();
        appData.setCommodityDeductionParams(auction.getDeduction_params());
        appData.setActivityTitle("Deduction Chart");
        startActivityWithData(appData, DeductionChartActivity.class);
    }

    /**
     * detailsLoaded works as an in-flight flag. It is set before the request and cleared on every
     * callback path, so onTimerTick never stacks refresh requests.
     */
    public final void refreshAuction() {
        detailsLoaded = true;
        // The id and type are appended to the query string as plain text. The response is parsed
        // as an AuctionDetailResponse, and only the first row is used.
        String url = Constants.HOST_URL_HTTPS + "abcListRefresh.php?id=" + auction.getId() + "&type=" + auction.getType();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // Only a String body is parsed. A non-String body, a failed parse, an error flag
                // or an empty data list leaves the screen as it was.
                if (response instanceof String) {
                    AuctionDetailResponse res = AppUtils.fromJson(response.toString(), AuctionDetailResponse.class);
                    if (res != null && !res.isError()) {
                        if (res.getData() != null && !res.getData().isEmpty()) {
                            // updateFromResponse merges just the time and bid fields, so the
                            // parameters, images and prices loaded earlier stay in place.
                            updateFromResponse(res.getData().get(0));
                        }
                    }
                }
                detailsLoaded = false;
            }

            @Override
            public void onError(int statusCode, String message) {
                detailsLoaded = false;
            }

            @Override
            public void onFinish() {
                detailsLoaded = false;
            }
        }, false));
    }

    /**
     * The host activity must be a BaseActivity2, or this cast throws ClassCastException. The
     * message is attached to this fragment's root view.
     */
    public void showMessage(String message) {
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    /**
     * The parameter hides the field of the same name, so the update and render below apply to the
     * object that was passed. From onClick, that object is the field itself. The request posts
     * payEmd=1 together with the auction type and id.
     */
    public final void acceptTerms(Auction auction) {
        String url = Constants.HOST_URL_HTTPS + "abcAucBids.php";
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("type", auction.getType());
        fields.put("id", auction.getId());
        fields.put("payEmd", 1);

        // The progress indicator is shown before the request, and each callback hides it again. A
        // failed request therefore hides it without showing a dialog.
        showProgress();
        ApiClient.getInstance().postForm(url, fields, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    PayEmd paymentInfo = AppUtils.fromJson(response.toString(), PayEmd.class);
                    if (paymentInfo != null && !paymentInfo.isError()) {
                        // On success, the server's data value is stored as the bid id. The auction
                        // is then redrawn, so the cards follow the current statuses.
                        auction.setBid_id(paymentInfo.getData());
                        renderAuction(auction);
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("Terms accepted successfully");
                        dialog.show();
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something Went Wrong");
                        dialog.show();
                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something Went Wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    /**
     * The bid string is sent exactly as typed. onClick has already checked it against the current
     * bid, offer price and tick size. Success shows a dialog but doesn't redraw, so the bid
     * figures change only after a later refresh.
     */
    public final void placeBid(String bid) {
        String url = Constants.HOST_URL_HTTPS + "abcAucBids.php";
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("type", auction.getType());
        fields.put("id", auction.getId());
        fields.put("bid_value", bid);

        showProgress();
        ApiClient.getInstance().postForm(url, fields, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    PayEmd paymentInfo = AppUtils.fromJson(response.toString(), PayEmd.class);
                    if (paymentInfo != null && !paymentInfo.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("Success");
                        dialog.setContentText("Bid placed successfully");
                        dialog.show();
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error");
                        // On an error flag, the server's own message is shown. The generic text is
                        // used only when the body could not be parsed at all.
                        dialog.setContentText(paymentInfo != null ? paymentInfo.getMessage() : "Something Went Wrong");
                        dialog.show();
                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something Went Wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    /**
     * The confirm button records an analytics event, requests the reject OTP and closes the
     * dialog. Cancel only records an event and closes it. Nothing changes on the server until
     * verifyOtp succeeds.
     */
    public final void confirmReject(final Auction auction) {
        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText("Are you sure?");
        dialog.setCancelText("CANCEL");
        dialog.setConfirmText("CONFIRM");
        dialog.setContentText("By clicking \"CONFIRM\", you are agreeing to reject this auction. Your EMD (if any) will be refunded.");
        dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                // The tracking call sits in its own try block, so an analytics failure is only
                // printed and never stops the OTP request.
                try {
                    // The event label joins front id, type and seller name with underscores and
                    // adds a suffix naming the action.
                    AnalyticsTracker.trackEvent("Auction Details", "On Click",
                            auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_trade_detail_reject_confirm", 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestRejectOtp(auction);
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                try {
                    AnalyticsTracker.trackEvent("Auction Details", "On Click",
                            auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_trade_detail_reject_cancel", 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the OTP endpoint to send a code for rejecting, using send=1 and isApprove=0, keyed by
     * the display id. On success the approve card is swapped for the OTP entry card, with text
     * naming the REJECT action.
     */
    public final void requestRejectOtp(final Auction auction) {
        String url = Constants.HOST_URL_HTTPS + "farmer/abcSendFarmerOtp.php";
        HashMap<String, Object> fields = new HashMap<>();
        // Set before the request goes out. A render in status 200 sees a value other than -1 and
        // keeps the approve card hidden, so a poll during the flow doesn't bring the buttons back.
        pendingOtpAction = 0;
        fields.put("display_id", auction.getDisplay_id());
        fields.put("isApprove", 0);
        fields.put("send", 1);

        showProgress();
        ApiClient.getInstance().postForm(url, fields, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    CommentResponse commentResponse = AppUtils.fromJson(response.toString(), CommentResponse.class);
                    if (commentResponse != null && !commentResponse.isError()) {
                        cvApproveAuction.setVisibility(View.GONE);
                        tvOtpMessage.setText("Enter OTP to " + "REJECT" + " the auction");
                        cvVerifyOtp.setVisibility(View.VISIBLE);
                    } else {
                        // A rejected send clears the pending action, so the next status-200 render
                        // shows the approve card again.
                        pendingOtpAction = -1;
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error");
                        dialog.setContentText("Something Went Wrong");
                        dialog.show();
                    }
                } else {
                    pendingOtpAction = -1;
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Error");
                    dialog.setContentText("Something Went Wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                pendingOtpAction = -1;
                hideProgress();
            }

            @Override
            public void onFinish() {
                pendingOtpAction = -1;
                hideProgress();
            }
        }));
    }

    /**
     * Mirrors confirmReject for approval. Confirm records an event and requests the approve OTP.
     * Cancel records an event and closes the dialog.
     */
    public final void confirmApprove(final Auction auction) {
        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText("Approve Auction");
        dialog.setContentText("By clicking \"CONFIRM\", you are agreeing to approve this auction. Please proceed for settlements.");
        dialog.setCancelText("CANCEL");
        dialog.setConfirmText("CONFIRM");
        dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                try {
                    AnalyticsTracker.trackEvent("Auction Details", "On Click",
                            auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_trade_detail_approve_confirm", 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestApproveOtp(auction);
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                try {
                    AnalyticsTracker.trackEvent("Auction Details", "On Click",
                            auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_trade_detail_approve_cancel", 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same request as requestRejectOtp, except isApprove is 1. The pending action is set to 1, and
     * the OTP card text names the APPROVE action.
     */
    public final void requestApproveOtp(final Auction auction) {
        String url = Constants.HOST_URL_HTTPS + "farmer/abcSendFarmerOtp.php";
        HashMap<String, Object> fields = new HashMap<>();
        // Marks the approve flow as pending before the request, for the same status-200 render
        // check as the reject flow.
        pendingOtpAction = 1;
        fields.put("display_id", auction.getDisplay_id());
        fields.put("isApprove", 1);
        fields.put("send", 1);

        showProgress();
        ApiClient.getInstance().postForm(url, fields, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    CommentResponse commentResponse = AppUtils.fromJson(response.toString(), CommentResponse.class);
                    if (commentResponse != null && !commentResponse.isError()) {
                        cvApproveAuction.setVisibility(View.GONE);
                        tvOtpMessage.setText("Enter OTP to " + "APPROVE" + " the auction");
                        cvVerifyOtp.setVisibility(View.VISIBLE);
                    } else {
                        // Clears the pending action on a failed send, so the approve card can be
                        // shown again.
                        pendingOtpAction = -1;
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error");
                        dialog.setContentText("Something Went Wrong");
                        dialog.show();
                    }
                } else {
                    pendingOtpAction = -1;
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Error");
                    dialog.setContentText("Something Went Wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                pendingOtpAction = -1;
                hideProgress();
            }

            @Override
            public void onFinish() {
                pendingOtpAction = -1;
                hideProgress();
            }
        }));
    }

    /**
     * Uses the same endpoint as the send step, but with isVerify=1 and the typed code, sent
     * through putSecure instead of postForm. On success only the OTP card is hidden. This method
     * doesn't redraw the auction and doesn't change pendingOtpAction.
     */
    public final void verifyOtp(final Auction auction, final int isApprove, final String otp) {
        String url = Constants.HOST_URL_HTTPS + "farmer/abcSendFarmerOtp.php";
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("display_id", auction.getDisplay_id());
        fields.put("isApprove", isApprove);
        fields.put("isVerify", 1);
        fields.put("otp", otp);

        showProgress();
        ApiClient.getInstance().putSecure(url, fields, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    CommentResponse commentResponse = AppUtils.fromJson(response.toString(), CommentResponse.class);
                    if (commentResponse != null && !commentResponse.isError()) {
                        cvVerifyOtp.setVisibility(View.GONE);
                        // An isApprove of 0 produces the rejection message. Any other value
                        // produces the approval message.
                        if (isApprove == 0) {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Success");
                            dialog.setContentText("Auction Rejected successfully");
                            dialog.show();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Success");
                            dialog.setContentText("Auction Approved successfully");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error");
                        dialog.setContentText("Something Went Wrong");
                        dialog.show();
                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Error");
                    dialog.setContentText("Something Went Wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    /**
     * Fetches the full record, using the type, id and engine in the query. On success it redraws
     * the screen and opens the trade details activity with the fetched auction. A failure or an
     * empty result only hides the progress indicator.
     */
    public final void openTradeDetails(final Auction item) {
        String url = Constants.HOST_URL_HTTPS + "abcAuctionDetailApp.php?type=" + item.getType() + "&id=" + item.getId() + "&engine=" + item.getEngine();
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    AuctionDetailResponse res = AppUtils.fromJson(response.toString(), AuctionDetailResponse.class);
                    if (res != null && !res.isError()) {
                        if (res.getData() != null && !res.getData().isEmpty()) {
                            // The fetched row replaces the field; the render and the started
                            // activity use it.
                            auction = res.getData().get(0);
                            renderAuction(auction);
                            AppData appData = new AppData();
                            appData.setAuction(auction);
                            // The new activity gets the auction inside a fresh AppData. When it
                            // returns, onActivityResult starts a refresh.
                            startActivityWithData(appData, TradeDetailsActivity.class);
                        }
                    }

                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    /**
     * Runs in a fixed order. First some cards are hidden, then come the extension labels, the
     * parameter lists, the auction status switch, the plain labels and the bid figures. The bid
     * status switch runs last and can override the visibility chosen by the status switch. A null
     * auction changes nothing.
     */
    public final void renderAuction(Auction auction) {
        if (auction != null) {
            float emdValue = 0;
            // An EMD value that doesn't parse leaves emdValue at 0. This hides the EMD row and
            // selects the refund-free wording in the bid status messages below.
            try {
                emdValue = Float.parseFloat(auction.getEmd_value());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (emdValue == 0) {
                llAuctionEmd.setVisibility(View.GONE);
            }
            // These cards are reset to hidden on every render. A card shown for an earlier status
            // disappears unless a case below shows it again.
            cvPayEmd.setVisibility(View.GONE);
            cvAcceptTerms.setVisibility(View.GONE);
            llMyBid.setVisibility(View.GONE);
            extCountLeft = auction.getTotal_ext_cnt() - auction.getExtend_cnt();
            // With a total of 3 and 1 used on a live auction (status 150), this reads "Extension
            // (2 of 3)". If the previous count was 3, a toast such as "10 Minutes Extended" is
            // shown for an extension time of 10. When the count drops to 0, or the auction isn't
            // live, the label is hidden and no toast appears.
            if (extCountLeft > 0 && auction.getStatus() == 150) {
                tvAuctionExtension.setText("Extension (" + extCountLeft + " of " + auction.getTotal_ext_cnt() + ")");
                if (extCountLeft != prevExtCount)
                    Toast.makeText(getActivity(), auction.getExt_time() + " Minutes Extended", Toast.LENGTH_LONG).show();
                // Saving the count here means each change triggers the toast once, not on every
                // poll.
                prevExtCount = extCountLeft;
                tvAuctionExtension.setVisibility(View.VISIBLE);
            } else {
                tvAuctionExtension.setVisibility(View.INVISIBLE);
            }

            // An extend value of 10 shows "(+10 minutes)". Zero or less clears the label.
            if (this.auction.getExtend() > 0)
                tvExtended.setText("(+" + this.auction.getExtend() + " minutes)");
            else tvExtended.setText("");

            // When the total extension count is 0, both the slot and count labels show "--".
            // Otherwise they show the extension time in minutes and the total count.
            if (auction.getTotal_ext_cnt() == 0) {
                tvExtensionSlot.setText("--");
                tvExtensionCount.setText("--");
            } else {
                tvExtensionSlot.setText(auction.getExt_time() + " minutes");
                tvExtensionCount.setText(auction.getTotal_ext_cnt() + "");
            }

            // Flag value 1 shows the section. Up to 6 parameters are listed in full. With 7 or
            // more, only the first 4 are listed and the see-all row appears. An empty or null list
            // hides the section even when the flag is 1.
            if (auction.getShowQualityParam() == 1) {
                llQualityParams.setVisibility(View.VISIBLE);
                if (auction.getCom_params() != null && !auction.getCom_params().isEmpty()) {
                    CommodityParamAdapter commodityParamAdapter;
                    if (auction.getCom_params().size() <= 6) {
                        commodityParamAdapter = new CommodityParamAdapter(auction.getCom_params());
                        llSeeAllQualityParams.setVisibility(View.GONE);
                    } else {
                        // subList returns a view of the original list. Copying it into a new
                        // ArrayList gives the adapter its own list of 4 items.
                        commodityParamAdapter = new CommodityParamAdapter(new ArrayList<>(auction.getCom_params().subList(0, 4)));
                        llSeeAllQualityParams.setVisibility(View.VISIBLE);
                    }
                    rvQualityParams.setAdapter(commodityParamAdapter);
                } else
                    llQualityParams.setVisibility(View.GONE);
            } else {
                llQualityParams.setVisibility(View.GONE);
            }

            // Same size rules as the quality parameters: up to 6 listed in full, otherwise the
            // first 4 plus the see-all row.
            if (auction.getShowRejectionParam() == 1) {
                llRejectionParams.setVisibility(View.VISIBLE);
                if (auction.getRejection_params() != null && !auction.getRejection_params().isEmpty()) {
                    CommodityParamAdapter commodityParamAdapter;
                    if (auction.getRejection_params().size() <= 6) {
                        commodityParamAdapter = new CommodityParamAdapter(auction.getRejection_params());
                        llSeeAllRejectionParams.setVisibility(View.GONE);
                    } else {
                        commodityParamAdapter = new CommodityParamAdapter(new ArrayList<>(auction.getRejection_params().subList(0, 4)));
                        llSeeAllRejectionParams.setVisibility(View.VISIBLE);
                    }
                    rvRejectionParams.setAdapter(commodityParamAdapter);
                } else
                    llRejectionParams.setVisibility(View.GONE);
            } else {
                llRejectionParams.setVisibility(View.GONE);
            }
            // The chart row is shown only when the flag is 1. The chart itself opens in its own
            // activity from that row.
            if (auction.getShowDeductionParam() == 1) {
                llDeductionChart.setVisibility(View.VISIBLE);
            } else {
                llDeductionChart.setVisibility(View.GONE);
            }
            // Status values not listed here leave the status-driven views as an earlier render or
            // the layout set them. The 100 and 150 cases don't touch the message, approve or EMD
            // cards.
            switch (auction.getStatus()) {
                // Shows the Pay EMD card and status label and hides the auction details card. The
                // completed-auction text is set here, but the message strip stays hidden in this
                // case. The countdown is taken from the start time and the server time.
                case 50:
                    llAuctionStatus.setVisibility(View.VISIBLE);
                    cvPlaceBid.setVisibility(View.GONE);
                    llMessages.setVisibility(View.GONE);
                    tvAuctionMessage.setText("This auction has been completed.");
                    llAuctionEndedTag.setVisibility(View.GONE);
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_yellow));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.black));
                    cvPayEmd.setVisibility(View.VISIBLE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvApproveAuction.setVisibility(View.GONE);
                    cvAuctionDetails.setVisibility(View.GONE);
                    tvStatus.setText("Pay EMD");
                    tvStatus.setBackgroundResource(R.drawable.orange_status_bg);
                    tvDateTime.setText("Ends In " + DateUtils2.getCountdown(auction.getStart_datetime(), auction.getServer_time()));
                    break;

                // The bid field and button are disabled but not hidden. The countdown runs from
                // the server time to the start time.
                case 100: // Upcoming
                    tvStatus.setText("Upcoming");
                    tvStatus.setBackgroundResource(R.drawable.dark_gray_status_bg);
                    tvDateTime.setText("Starts In " + DateUtils2.getCountdown(auction.getStart_datetime(), auction.getServer_time()));
                    llAuctionStatus.setVisibility(View.VISIBLE);
                    llMessages.setVisibility(View.GONE);
                    cvAuctionDetails.setVisibility(View.GONE);
                    etBidPrice.setEnabled(false);
                    tvPlaceBid.setEnabled(false);
                    break;

                // Bidding is enabled here. The bid status switch below decides whether the
                // place-bid card is visible. The countdown runs to the end time.
                case 150: // Live
                    tvStatus.setText("LIVE");
                    tvStatus.setBackgroundResource(R.drawable.dark_green_status_bg);
                    tvDateTime.setText("Ends In " + DateUtils2.getCountdown(auction.getEnd_datetime(), auction.getServer_time()));
                    llAuctionStatus.setVisibility(View.VISIBLE);
                    llMessages.setVisibility(View.GONE);
                    cvAuctionDetails.setVisibility(View.VISIBLE);
                    etBidPrice.setEnabled(true);
                    tvPlaceBid.setEnabled(true);

                    break;

                // Shows the approval prompt. With no OTP flow pending (-1), the OTP card is hidden
                // and the approve card shown. Otherwise only the approve card is hidden, so an
                // open OTP card survives the periodic refresh.
                case 200:
                    llAuctionStatus.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    tvAuctionMessage.setText("Please approve this auction.");
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_yellow));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.black));
                    llAuctionEndedTag.setVisibility(View.VISIBLE);
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    if (pendingOtpAction == -1) {
                        cvVerifyOtp.setVisibility(View.GONE);
                        cvApproveAuction.setVisibility(View.VISIBLE);
                    } else {
                        cvApproveAuction.setVisibility(View.GONE);
                    }
                    cvPlaceBid.setVisibility(View.GONE);
                    break;

                // Shows the approved message on a green strip and the see-winners card, whose tap
                // runs openTradeDetails.
                case 250:
                    llAuctionStatus.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    tvAuctionMessage.setText("Auction approved. Please proceed for settlement ");
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_green));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    llAuctionEndedTag.setVisibility(View.VISIBLE);
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvApproveAuction.setVisibility(View.GONE);
                    cvSeeWinners.setVisibility(View.VISIBLE);
                    break;

                // These three status values share one rejected message on a red strip and hide
                // every action card.
                case 300:
                case 400:
                case 450:
                    llAuctionStatus.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    tvAuctionMessage.setText("Auction rejected. EMD (if any) has been refunded.");
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_red));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    llAuctionEndedTag.setVisibility(View.VISIBLE);
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvApproveAuction.setVisibility(View.GONE);
                    break;

                // Same view changes as case 250: approved message, green strip and see-winners
                // card.
                case 325:
                    llAuctionStatus.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    tvAuctionMessage.setText("Auction approved. Please proceed for settlement ");
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_green));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    llAuctionEndedTag.setVisibility(View.VISIBLE);
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvApproveAuction.setVisibility(View.GONE);
                    cvSeeWinners.setVisibility(View.VISIBLE);
                    break;

                // Shows the disqualified message on a red strip and hides every action card.
                case 350:
                    llAuctionStatus.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    tvAuctionMessage.setText("EMD has not been paid. Auction Disqualified.");
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_red));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    llAuctionEndedTag.setVisibility(View.VISIBLE);
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvApproveAuction.setVisibility(View.GONE);
                    break;
            }
            tvAuctionId.setText(auction.getDisplay_id());
            // A non-empty image URL is loaded with the placeholder shown meanwhile. Otherwise the
            // placeholder drawable itself goes through the same rounded transform, so both paths
            // look alike. fit() sizes the image to the ImageView's measured bounds.
            if (AppUtils.isNotEmpty(auction.getCom_image())) {
                RequestCreator request = Picasso.with(ivCommodity.getContext()).load(auction.getCom_image());
                request.transform(new RoundedTransformation(R.dimen.m4dp, R.dimen.m0dp));
                request.fit();
                request.placeholder(ContextCompat.getDrawable(ivCommodity.getContext(), R.drawable.ic_placeholder));
                request.into(ivCommodity);
            } else {
                RequestCreator request = Picasso.with(ivCommodity.getContext()).load(R.drawable.ic_placeholder);
                request.transform(new RoundedTransformation(R.dimen.m4dp, R.dimen.m0dp));
                request.fit();
                request.placeholder(ContextCompat.getDrawable(ivCommodity.getContext(), R.drawable.ic_placeholder));
                request.into(ivCommodity);
            }
            tvCommodityName.setText(auction.getCom_var_name());
            tvAddress.setText(auction.getArea_name());
            tvQuantity.setText(NumberFormatUtils.formatFloat(auction.getQuantity()) + " " + auction.getUnit());
            // Both values are parsed with the full date-time format and re-formatted. A parse
            // failure is only printed, and the label keeps its earlier text.
            try {
                tvAuctionDate.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(auction.getStart_datetime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Shows the start and end times in 12-hour format, joined as "start - end". One
                // failed parse leaves the whole label unchanged.
                tvAuctionTime.setText(DateUtils2.CLOCK_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(auction.getStart_datetime())) + " - " + DateUtils2.CLOCK_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(auction.getEnd_datetime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvAuctionClient.setText(auction.getSeller_name());
            // Type 1 shows Buy, Lowest Bid, Buyer and the delivery title. Type 2 shows Sell,
            // Highest Bid and Seller and keeps the warehouse title as it was. Any other type
            // leaves all four labels untouched.
            switch (auction.getType()) {
                case 1:
                    tvAuctionType.setText("Buy");
                    tvMyBidTitle.setText("LOWEST BID");
                    tvClientTitle.setText("Buyer");
                    tvWarehouseTitle.setText("DELIVERY DETAILS");
                    break;
                case 2:
                    tvAuctionType.setText("Sell");
                    tvMyBidTitle.setText("HIGHEST BID");
                    tvClientTitle.setText("Seller");
                    break;
            }
            // Reads as the rupee sign, the offer price formatted by formatFloat, a slash and the
            // bid unit.
            tvReservePrice.setText("₹ " + NumberFormatUtils.formatFloat(auction.getOffer_price()) + "/" + auction.getBid_unit());
            tvAuctionEmd.setAmount(auction.getEmd_value());
            tvAuctionWarehouse.setText(auction.getWarehouse_detail());
            tvAuctionSeller.setText(auction.getSeller_detail());
            tvEmdPayable.setAmount(auction.getCreation_margin());
            tvBidsCount.setNumber(auction.getBid_cnt());
            // A bid of 0 or less shows "--" and hides the per-unit suffix. A positive bid shows
            // the amount with its suffix.
            if (auction.getMy_bid() > 0) {
                tvMyBid.setAmount(auction.getMy_bid());
                tvPerQtl.setVisibility(View.VISIBLE);
            } else {
                tvMyBid.setText("--");
                tvPerQtl.setVisibility(View.GONE);
            }
            if (auction.getCur_bid() > 0) {
                tvCurrentBid.setAmount(auction.getCur_bid());
                tvBidPerQtl.setVisibility(View.VISIBLE);
            } else {
                tvCurrentBid.setText("--");
                tvBidPerQtl.setVisibility(View.GONE);
            }

            // Runs after the status switch, so it has the last say on the pay-EMD, place-bid,
            // message and status views. For example, status 150 with bid status 10 shows the
            // place-bid card and a red "Losing" label.
            switch (auction.getBid_status()) {
                // Completed auction. Every action card and the bid label are hidden. The message
                // mentions a refund only when the EMD value is non-zero.
                case 25:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    tvBidStatus.setVisibility(View.GONE);
                    llAuctionStatus.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_yellow));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.black));
                    if (emdValue == 0)
                        tvAuctionMessage.setText("This auction has been completed. Thank you for participating.");
                    else
                        tvAuctionMessage.setText("This auction has been completed, EMD has been refunded to your Agribazaar account.");
                    break;
                // Bidding stays open, with a red "Losing" label.
                case 10:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.VISIBLE);
                    tvBidStatus.setVisibility(View.VISIBLE);
                    tvBidStatus.setTextColor(ColorUtils.getColor(R.color.status_red));
                    tvBidStatus.setText("Losing");
                    llMessages.setVisibility(View.GONE);
                    break;
                // Bidding stays open, with a green "Winning" label.
                case 20:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.VISIBLE);
                    tvBidStatus.setVisibility(View.VISIBLE);
                    tvBidStatus.setTextColor(ColorUtils.getColor(R.color.status_green));
                    tvBidStatus.setText("Winning");
                    llMessages.setVisibility(View.GONE);
                    break;
                // Bidding stays open. The red "Losing" label appears only when the auction already
                // has bids. With no bids, no label is shown.
                case 5:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.VISIBLE);
                    llMessages.setVisibility(View.GONE);
                    if (auction.getBid_cnt() > 0) {
                        tvBidStatus.setVisibility(View.VISIBLE);
                        tvBidStatus.setTextColor(ColorUtils.getColor(R.color.status_red));
                        tvBidStatus.setText("Losing");
                    } else {
                        tvBidStatus.setVisibility(View.GONE);
                    }
                    break;
                // Won but not yet approved. Bidding is closed, and a green strip shows the waiting
                // message.
                case 40:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    tvBidStatus.setVisibility(View.VISIBLE);
                    tvBidStatus.setTextColor(ColorUtils.getColor(R.color.status_green));
                    llMessages.setVisibility(View.VISIBLE);
                    llAuctionStatus.setVisibility(View.GONE);
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_green));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    tvAuctionMessage.setText("You have won this auction. Waiting for Auction Approval.");
                    tvBidStatus.setText("You Won");
                    break;
                // Won and approved. Bidding is closed, and a green strip shows the approved
                // message.
                case 50:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    llAuctionStatus.setVisibility(View.GONE);
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_green));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    tvAuctionMessage.setText("You have won this auction. Auction approved.");
                    tvBidStatus.setText("You Won");
                    tvBidStatus.setTextColor(ColorUtils.getColor(R.color.status_green));
                    tvBidStatus.setVisibility(View.VISIBLE);

                    break;
                // Lost. The bid label turns red, and the message mentions a refund only for a
                // non-zero EMD.
                case 30:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    tvBidStatus.setVisibility(View.VISIBLE);
                    tvBidStatus.setTextColor(ColorUtils.getColor(R.color.status_red));
                    llMessages.setVisibility(View.VISIBLE);
                    llAuctionStatus.setVisibility(View.GONE);
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_red));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    if (emdValue == 0)
                        tvAuctionMessage.setText("You have lost this auction. Thank you for participating.");
                    else
                        tvAuctionMessage.setText("You have lost this auction, EMD has been refunded to your Agribazaar account.");
                    tvBidStatus.setText("You Lost");
                    break;
                // Rejected after winning. The red strip shows the rejection message, and the bid
                // label still shows a green "You Won".
                case 60:
                    cvPayEmd.setVisibility(View.GONE);
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    llMessages.setVisibility(View.VISIBLE);
                    llAuctionStatus.setVisibility(View.GONE);
                    llMessages.setBackgroundColor(ColorUtils.getColor(R.color.status_red));
                    tvAuctionMessage.setTextColor(ColorUtils.getColor(R.color.white));
                    if (emdValue == 0)
                        tvAuctionMessage.setText("The Auction has been rejected.");
                    else
                        tvAuctionMessage.setText("The Auction has been rejected, EMD has been refunded to your Agribazaar account.");
                    tvBidStatus.setText("You Won");
                    tvBidStatus.setTextColor(ColorUtils.getColor(R.color.status_green));
                    tvBidStatus.setVisibility(View.VISIBLE);

                    break;
                // Any other bid status hides the accept-terms card, the place-bid card and the bid
                // label. The pay-EMD card keeps whatever the status switch set, so the status-50
                // Pay EMD card stays visible only through this branch.
                default:
                    cvAcceptTerms.setVisibility(View.GONE);
                    cvPlaceBid.setVisibility(View.GONE);
                    tvBidStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Copies eleven fields into the shared auction object: bid id, status, start, end and server
     * times, extension count and minutes, bid count, my bid, current bid and bid status. All other
     * fields keep their earlier values. A null row does nothing.
     */
    public final void updateFromResponse(Auction data) {
        if (data != null) {
            auction.setBid_id(data.getBid_id());
            auction.setStatus(data.getStatus());
            auction.setStart_datetime(data.getStart_datetime());
            auction.setEnd_datetime(data.getEnd_datetime());
            auction.setServer_time(data.getServer_time());
            auction.setExtend_cnt(data.getExtend_cnt());
            auction.setExtend(data.getExtend());
            auction.setBid_cnt(data.getBid_cnt());
            auction.setMy_bid(data.getMy_bid());
            auction.setCur_bid(data.getCur_bid());
            auction.setBid_status(data.getBid_status());
            renderAuction(auction);
        }
    }

    /**
     * Handles every registered view. Debounced taps either open a screen, start a request, or are
     * validated first and then turned into a request.
     */
    @Override
    public void onClick(View view) {
        // Ignore clicks that follow the previous one too quickly
        if ((SystemClock.elapsedRealtime() - lastUpdate) < Constants.CLICK_TIME) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastUpdate = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            // Records the tap, then opens the confirmation dialog. The OTP request starts only
            // after the user confirms.
            case R.id.tv_reject_auction:
                try {
                    AnalyticsTracker.trackEvent("Auction Details", "On Click",
                            auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_trade_detail_reject", 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                confirmReject(auction);
                break;
            case R.id.tv_approve_auction:
                try {
                    AnalyticsTracker.trackEvent("Auction Details", "On Click",
                            auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_trade_detail_approve", 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                confirmApprove(auction);
                break;
            case R.id.tv_verify_otp:
                // The code must be exactly four characters. "123" and "12345" both get the "Enter
                // correct OTP" message, and the characters themselves are not checked here.
                String otp = getTextOrNull(etOtp);
                if (AppUtils.isNotEmpty(otp) && otp.length() == 4) {
                    // The pending action from the OTP request (0 reject, 1 approve) is sent as
                    // isApprove.
                    verifyOtp(auction, pendingOtpAction, otp);
                } else {
                    showMessage("Enter correct OTP");
                }

                break;
            // Fetches the full record before opening the trade details screen, rather than using
            // the fields already on hand.
            case R.id.tv_winner:
                openTradeDetails(auction);
                break;
            case R.id.ll_download_terms:
                // Nothing happens without a terms file path.
                if (AppUtils.isNotEmpty(auction.getTnc_file())) {
                    try {
                        AnalyticsTracker.trackEvent("Auction Details", "On Click",
                                auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_detail_tnc", 1L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The file name is the text after the last "/", so "docs/terms.pdf" gives
                    // "terms.pdf". A path with no "/" makes lastIndexOf return -1, so the whole
                    // string is used.
                    MediaFileHelper.startDownloadService(getActivity(), auction.getTnc_file(),
                            auction.getTnc_file().substring(auction.getTnc_file().lastIndexOf("/") + 1, auction.getTnc_file().length()));
                }
                break;
            case R.id.ll_view_all_details:
                collapseMoreDetails();
                break;
            case R.id.ll_view_all_params:
                showQualityParams();
                break;
            case R.id.ll_view_all_rejection_params:
                showRejectionParams();
                break;
            case R.id.ll_view_deduction_chart:
                showDeductionChart();
                break;
            // No checks happen before the request. The server's answer supplies the bid id used in
            // the next render.
            case R.id.tv_accept_terms:
                acceptTerms(auction);
                break;
            case R.id.tv_place_bid:
                try {
                    AnalyticsTracker.trackEvent("Auction Details", "On Click",
                            auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_trade_detail_place_bid", 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // parseInt takes whole numbers only. An entry such as "12.5" throws, and the
                    // catch at the end of this case only prints it, so no message and no request
                    // follow.
                    String bid = getTextOrNull(etBidPrice);
                    if (AppUtils.isNotEmpty(bid)) {
                        int enteredPrice = Integer.parseInt(bid);
                        // Type 1 bids must step downward below the current bid. Type 2 bids must
                        // step upward above it.
                        if (auction.getType() == 1) {
                            if (auction.getBid_cnt() > 0) {
                                // When the current bid equals one tick, no lower multiple of the
                                // tick above zero remains, so no bid is allowed.
                                if (auction.getCur_bid() == auction.getTick_size()) {
                                    hideKeyboard();
                                    showMessage("Maximum bid is already placed.");

                                } else if (enteredPrice >= auction.getCur_bid()) {
                                    // Bids must be strictly below the current bid. With a current
                                    // bid of 100 and a tick of 5, an entry of 100 or more gets
                                    // "Maximum bid value is ₹ 95".
                                    hideKeyboard();
                                    showMessage("Maximum bid value is ₹ " + (auction.getCur_bid() - auction.getTick_size()));

                                } else if (enteredPrice < auction.getTick_size() || enteredPrice % auction.getTick_size() != 0) {
                                    // Rejects amounts below one tick or off the tick grid. With a
                                    // tick of 5, an entry of 97 gets this message and 90 is sent.
                                    hideKeyboard();
                                    showMessage("Your bid price should be in multiples of Tick size. Tick size is ₹ " + auction.getTick_size());
                                } else {
                                    placeBid(bid);
                                }
                            } else {
                                // With no bids yet, a non-zero offer price is the ceiling. A zero
                                // offer price means only the tick rules apply.
                                if (auction.getOffer_price() != 0) {
                                    if (enteredPrice < auction.getTick_size()) {
                                        hideKeyboard();
                                        showMessage("Minimum bid value is ₹ " + auction.getTick_size());

                                    } else if (enteredPrice >= auction.getOffer_price()) {
                                        hideKeyboard();
                                        // The cap is the largest tick multiple strictly below the
                                        // offer. An offer of 100 with a tick of 5 gives 100 - 5 =
                                        // 95. An offer of 103 gives 103 - 103 % 5 = 100.
                                        if (auction.getOffer_price() % auction.getTick_size() == 0)
                                            showMessage("Maximum bid value is ₹ " + (auction.getOffer_price() - auction.getTick_size()));
                                        else
                                            showMessage("Maximum bid value is ₹ " + (auction.getOffer_price() - auction.getOffer_price() % auction.getTick_size()));

                                    } else if (enteredPrice % auction.getTick_size() != 0) {
                                        // An entry between one tick and the offer that isn't a
                                        // tick multiple, such as 97 with a tick of 5, is refused
                                        // here.
                                        hideKeyboard();
                                        showMessage("Your bid price should be in multiples of Tick size. Tick size is ₹ " + auction.getTick_size());
                                    } else {
                                        placeBid(bid);
                                    }
                                } else {
                                    // No ceiling applies. The entry must be at least one tick and
                                    // a tick multiple.
                                    if (enteredPrice < auction.getTick_size()) {
                                        showMessage("Minimum bid value is ₹ " + auction.getTick_size());

                                    } else if (enteredPrice % auction.getTick_size() != 0) {
                                        hideKeyboard();
                                        showMessage("Your bid price should be in multiples of Tick size. Tick size is ₹ " + auction.getTick_size());
                                    } else {
                                        placeBid(bid);
                                    }
                                }
                            }
                        } else if (auction.getType() == 2) {
                            // Both the tick error and the too-low error show the same next valid
                            // amount. With a current bid of 100 and a tick of 5, entries of 102 or
                            // 100 both get "Minimum bid value is ₹ 105", and 110 is sent.
                            if (auction.getBid_cnt() > 0) {
                                if (enteredPrice % auction.getTick_size() != 0) {
                                    hideKeyboard();
                                    showMessage("Minimum bid value is ₹ " + (auction.getCur_bid() + auction.getTick_size()));
                                } else if (enteredPrice <= auction.getCur_bid()) {
                                    hideKeyboard();
                                    showMessage("Minimum bid value is ₹ " + (auction.getCur_bid() + auction.getTick_size()));
                                } else {
                                    placeBid(bid);
                                }
                            } else {
                                // Without an offer price, or with a tick larger than the offer,
                                // the floor is one tick.
                                if (auction.getOffer_price() == 0 || auction.getTick_size() > auction.getOffer_price()) {
                                    if (enteredPrice < auction.getTick_size()) {
                                        showMessage("Minimum bid value is ₹ " + auction.getTick_size());

                                    } else if (enteredPrice % auction.getTick_size() != 0) {
                                        hideKeyboard();
                                        showMessage("Your bid price should be in multiples of Tick size. Tick size is ₹ " + auction.getTick_size());
                                    } else {
                                        placeBid(bid);
                                    }
                                } else {
                                    // Bids must exceed the offer price. The message names the next
                                    // tick multiple above it. An offer of 100 with a tick of 5
                                    // gives 105. An offer of 103 gives 103 + (5 - 3) = 105.
                                    if (enteredPrice <= auction.getOffer_price()) {
                                        hideKeyboard();
                                        if (auction.getOffer_price() % auction.getTick_size() == 0)
                                            showMessage("Minimum bid value is ₹ " + (auction.getOffer_price() + auction.getTick_size()));
                                        else
                                            showMessage("Minimum bid value is ₹ " + (auction.getOffer_price() + (auction.getTick_size() - auction.getOffer_price() % auction.getTick_size())));

                                    } else if (enteredPrice < auction.getTick_size() || enteredPrice % auction.getTick_size() != 0) {
                                        // An entry above the offer that isn't a tick multiple,
                                        // such as 104 with a tick of 5, is refused here.
                                        hideKeyboard();
                                        showMessage("Your bid price should be in multiples of Tick size. Tick size is ₹ " + auction.getTick_size());
                                    } else {
                                        placeBid(bid);
                                    }
                                }
                            }
                        }
                    } else {
                        // An empty field gets a prompt instead of a parse attempt.
                        hideKeyboard();
                        showMessage("Enter your bid price.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onTimerTick() {
        try {
            // Polling stops once the status is above 200, and it skips a tick while a refresh is
            // still in flight. Any exception is caught here and doesn't escape into the timer's
            // caller.
            if (!detailsLoaded && auction.getStatus() <= 200) {
                refreshAuction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes on every return from a started activity, whatever the request and result codes
        // are, so changes made on that screen show up here.
        refreshAuction();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
