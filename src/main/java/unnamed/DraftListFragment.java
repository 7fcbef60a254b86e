/*
 * Shows a server-paged list of draft records with debounced search and scroll-driven paging.
 * reloadDrafts restarts from offset 0 and bumps requestGeneration, while loadNextPage requests the
 * page at the current offset and appends it. Both callbacks compare the generation they captured
 * with the current one and drop stale replies. Reloads fire 300 ms after the fragment becomes
 * visible and 800 ms after the last search edit, and onDestroyView cancels anything still pending.
 * Tapping a row fetches that record's details and opens a detail screen with them.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.cis_entry.InwardViewCISActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class DraftListFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {
   /**
    * Shared with the adapter, which is built on this list in onViewCreated; reloads clear and
    * refill it in place, then notify the adapter.
    */
   public ArrayList<GTSPostModel> drafts = new ArrayList<GTSPostModel>();
   public Boolean visibleToUser = false;
   public RecyclerView recyclerView;
   public GtsListingAdapter adapter;
   public ProgressBar progressBar;
   public TextView emptyView;
   /**
    * Gates the scroll listener's onLoadMore, and is true only while the last reply reported more
    * records in total than are loaded.
    */
   public boolean hasMore = false;
   /**
    * limitStart of the next page request; pages hold 20 records, so after the first page it is 20,
    * then 40, and so on.
    */
   public int offset = 0;
   public Runnable pendingLoad;
   public Handler loadHandler = new Handler();
   public String searchText = "";
   /**
    * Incremented by every reload, and replies carrying an older value are ignored, so a slow
    * response to an earlier search cannot overwrite a newer one.
    */
   private int requestGeneration = 0;
   public EditTextPlus searchField;
   public LinearLayout searchLayout;
   public Runnable pendingSearch;
   public Handler searchHandler = new Handler();

   /**
    * Only onLoadMore acts, and only while hasMore is set; showLoading and dismissLoading set and
    * clear this listener's loading state.
    */
   public EndlessScrollListener scrollListener = new EndlessScrollListener() {
      @Override
      public void onLoadMore() {
         if (hasMore) loadNextPage();
      }

      @Override
      public void onReachedTop() {
      }

      @Override
      public void onDragging() {
      }

      @Override
      public void onScrollIdle() {
      }
   };

   public static DraftListFragment newInstance() {
      Bundle args = new Bundle();
      DraftListFragment fragment = new DraftListFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.cis_approved_fragment_layout, container, false);
   }

   /**
    * Restarts the list for text: paging state is reset and the visible list emptied at once, then
    * page one is requested. Example: with 45 records in total, 20 arrive, so hasMore becomes true
    * and offset 20. An empty data list leaves hasMore false and offset 0.
    */
   public final void reloadDrafts(String text) {
      hasMore = false;
      offset = 0;
      this.searchText = text;
      requestGeneration++;
      final int generation = requestGeneration;
      drafts.clear();
      adapter.notifyDataSetChanged();
      searchText = text;

      String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Draft&limitStart=" + offset + "&recordCount=" + 20 + "&screen=cis&searchText=" + Uri.encode(text);
      showProgress();
      ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
         @Override
         public void onSuccess(int responseCode, Object data) {
            hideProgress();
            // The progress indicator is hidden before the staleness check, so a dropped reply
            // still clears it.
            if (generation != requestGeneration) {
               return;
            }
            // A non-string payload is ignored and only the empty-state text below is updated.
            if (data != null && data instanceof String) {
               GTSModelResponse response = AppUtils.fromJson(data.toString(), GTSModelResponse.class);
               if (response != null && !response.isError()) {
                  if (response.getData() != null && !response.getData().isEmpty()) {
                     drafts.clear();
                     drafts.addAll(response.getData());
                     adapter.notifyDataSetChanged();
                     if (drafts.size() < response.getRecordsTotal()) {
                        hasMore = true;
                     } else {
                        hasMore = false;
                     }
                     offset = 20;
                  }
               } else {
                  MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                  dialog.setMessage("Something went wrong");
                  dialog.show();
               }
            }
            // Runs for every non-stale reply, errors included, so the empty message reflects
            // whatever drafts holds now.
            if (drafts.isEmpty()) {
               emptyView.setText("No Submitted");
            } else {
               emptyView.setText(null);

            }
         }

         @Override
         public void onError(int responseCode, String message) {
            hideProgress();
            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setMessage("Something went wrong");
            dialog.show();
         }

         @Override
         public void onFinish() {
            hideProgress();
            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setMessage("Something went wrong");
            dialog.show();
         }
      }));

   }


   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // reloadDrafts and the page callbacks use the adapter and views set up here, so they rely on
      // this method having run.
      recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
      progressBar = (ProgressBar) findViewById(R.id.pb_loading);
      emptyView = (TextView) findViewById(R.id.tv_no_draft);
      searchField = (EditTextPlus) findViewById(R.id.et_search_depositor);
      searchLayout = (LinearLayout) findViewById(R.id.ll_search);
      searchLayout.setVisibility(View.VISIBLE);
      LinearLayoutManager layoutManager =
              new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
      recyclerView.setLayoutManager(layoutManager);
      adapter = new GtsListingAdapter(drafts, this);
      recyclerView.setAdapter(adapter);
      recyclerView.addOnScrollListener(scrollListener);
      searchField.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit is trimmed and debounced, so only the text left once the user pauses is
            // searched.
            scheduleSearch(s.toString().trim());
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });

   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      this.visibleToUser = isVisibleToUser;
      // Becoming visible reloads with the current search text after 300 ms; any pending reload is
      // cancelled first, so quick visibility changes produce one request.
      if (visibleToUser) {
         if (pendingLoad != null) {
            loadHandler.removeCallbacks(pendingLoad);
         }
         pendingLoad = new Runnable() {
            @Override
            public void run() {
               DebugLog.logError("tag", "from visible ");
               DraftListFragment.this.reloadDrafts(searchText);
            }
         };
         loadHandler.postDelayed(pendingLoad, 300);
      }
   }

   @Override
   public void onDestroyView() {
      // Passing null removes every pending callback and message on each handler, so no delayed
      // reload runs after the views are gone.
      loadHandler.removeCallbacksAndMessages(null);
      searchHandler.removeCallbacksAndMessages(null);
      super.onDestroyView();
   }

   /**
    * Each call cancels the previous pending run and schedules a new one 800 ms later, so typing
    * abc quickly reloads once, for abc.
    */
   public final void scheduleSearch(String text) {
      if (pendingSearch != null) searchHandler.removeCallbacks(pendingSearch);
      pendingSearch = new Runnable() {
         @Override
         public void run() {
            DebugLog.logError("tag", "from Search ");
            DraftListFragment.this.reloadDrafts(text);
         }
      };
      searchHandler.postDelayed(pendingSearch, 800);
   }

   /**
    * Fetches the page at the current offset for the current search text. The generation is read,
    * not incremented, so a reload started meanwhile makes this reply stale. A stale or failed
    * reply leaves offset and hasMore unchanged.
    */
   public final void loadNextPage() {
      String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Draft&limitStart=" + offset + "&recordCount=" + 20 + "&screen=cis&searchText=" + Uri.encode(searchText);
      final int generation = requestGeneration;
      showLoading();


      ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
         @Override
         public void onSuccess(int responseCode, Object data) {
            // Loading is cleared before the staleness check so the scroll listener can fire again
            // even after a dropped reply.
            dismissLoading();
            if (generation != requestGeneration) {
               return;
            }
            if (data != null && data instanceof String) {
               GTSModelResponse response = AppUtils.fromJson(data.toString(), GTSModelResponse.class);
               if (response != null && !response.isError()) {
                  if (response.getData() != null && !response.getData().isEmpty()) {
                     adapter.appendItems(response.getData());
                     // drafts is the list given to the adapter and is read after appending; offset
                     // then advances by one page, e.g. from 20 to 40.
                     if (drafts.size() < response.getRecordsTotal()) {
                        hasMore = true;
                     } else {
                        hasMore = false;
                     }
                     offset += 20;
                  }
               } else {
                  MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                  dialog.setMessage("Something went wrong");
                  dialog.show();
               }
            }
         }

         @Override
         public void onError(int responseCode, String message) {
            dismissLoading();
         }

         @Override
         public void onFinish() {
            dismissLoading();
         }
      }));


   }

   /**
    * Paired with dismissLoading, which each callback of loadNextPage calls.
    */
   public final void showLoading() {
      scrollListener.setLoading();
      progressBar.setVisibility(View.VISIBLE);
   }

   public final void dismissLoading() {
      scrollListener.clearLoading();
      progressBar.setVisibility(View.GONE);
   }


   /**
    * Requests the full record by getCis_no_id() and, when the reply holds data, opens
    * InwardViewCISActivity with it under the extra key gts_online_data. Missing data or an error
    * flag shows an error dialog, and a non-string payload does nothing.
    */
   public final void openDraftDetail(GTSPostModel item) {
      String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?id=" + item.getCis_no_id();
      showProgress();
      ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
         @Override
         public void onSuccess(int responseCode, Object data) {
            hideProgress();
            if (data != null && data instanceof String) {
               GTSPostModelDuplicate duplicateResponse = AppUtils.fromJson(data.toString(), GTSPostModelDuplicate.class);
               if (duplicateResponse != null && !duplicateResponse.isError()) {
                  if (duplicateResponse.getData() != null) {
                     Intent intent = new Intent(getActivity(), InwardViewCISActivity.class);
                     intent.putExtra("gts_online_data", duplicateResponse.getData());
                     startActivity(intent);
                  } else {
                     MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                     dialog.setMessage("Something went wrong");
                     dialog.show();
                  }
               } else {
                  MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                  dialog.setMessage("Something went wrong");
                  dialog.show();
               }
            }
         }

         @Override
         public void onError(int responseCode, String message) {
            hideProgress();
            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setMessage("Something went wrong");
            dialog.show();
         }

         @Override
         public void onFinish() {
            hideProgress();
            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setMessage("Something went wrong");
            dialog.show();
         }
      }));


   }

   @Override
   public void onItemClick(int position, GTSPostModel item) {
      // Rows passed with a null item are ignored.
      if (item != null) {
         openDraftDetail(item);
      }
   }
}
