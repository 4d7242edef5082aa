/*
 * Shows the signed-in user's favourite map points in a list that the user can refresh, page
 * through, add to and swipe to delete, with each change sent to the web service. A tap on the
 * search row opens a place picker, and the picked coordinates come back in onActivityResult and
 * are posted by addFavouriteLocation. The result is put at the top of the list. Loading,
 * refreshing and add-in-progress state lives in shared flags (isLoading, isAdding) that gate the
 * scroll listener and the tap handler. Device location is stored in Constraint.LAT/LNG and used as
 * the picker's start point.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.schibstedspain.leku.LocationPickerActivity;

import java.util.ArrayList;

import mumayank.com.airlocationlibrary.AirLocation;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.SwipeToDeleteCallback;
import vn.caldenix.meweather.common.util.GpsUtils;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputAddFavouriteLocationItem;
import vn.caldenix.meweather.model.InputGetContentIdItem;
import vn.caldenix.meweather.model.InputGetContentSessionItem;
import vn.caldenix.meweather.model.LocationDetailItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;

public class FarvoritePointActivity extends EmBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rc_list)
    RecyclerView recyclerView;
    /**
     * Created anew on every resetGetData through initAdapter, so it is null until the first load
     * starts.
     */
    FavoriteAdapter mAdapter;
    /**
     * Rows shown by the list and handed to each new adapter; a null entry stands for the load-more
     * row added by addLoadingMore.
     */
    ArrayList<LocationDetailItem> dataListPoint = new ArrayList<>();
    /**
     * One-based page counter; the scroll listener only raises it while it is below totalPage.
     */
    int pageIndex = 1;
    int totalPage = 1;
    /**
     * Set on a tap on the search row and cleared one second after the activity pauses, so repeated
     * taps cannot start the picker twice.
     */
    boolean isAdding = false;
    private AirLocation airLocation;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_favorite_point;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @OnClick(R.id.rl_search)
    public void AddMorePoint() {
        // Ignores taps while a pick is already in progress.
        if (isAdding) {
            return;
        }
        isAdding = true;
        showLoading();
        // The picker opens 200 ms after the tap, once the loading view has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The picker starts at Constraint.LAT/LNG, which updateLocation's success callback
                // overwrites with the device position.
                Intent intent = new LocationPickerActivity.Builder()
                        .withLocation(Constraint.LAT, Constraint.LNG)
                        .withGooglePlacesEnabled()
                        .withSearchZone("vi_VN")
                        .build(FarvoritePointActivity.this);
                // Request code 555 is the one onActivityResult matches to read the picked point.
                startActivityForResult(intent, 555);
            }
        }, 200);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before the divider is added to recyclerView.
        ButterKnife.bind(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.my_custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        ivBackground.setVisibility(View.GONE);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTopBarTitle.setText(R.string.favorite_point);
        // Wires pull-to-refresh, paging on scroll and swipe-to-delete.
        swipeRefreshLayout.setOnRefreshListener(this);
        initScrollListener();
        enableSwipeToDeleteAndUndo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Launching the picker pauses this activity, so the delayed reset lets the search row work
        // again and removes the loading view once the user is back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isAdding = false;
                hideLoading();
            }
        }, 1000);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads the list and requests a location fix; later resumes keep the
        // current rows.
        if (isFirstLoad) {
            isFirstLoad = false;
            showFullLoading();
            resetGetData();
            updateLocation();
        }

    }

    @Override
    public void onRefresh() {
        // Turns the top spinner on and sets isLoading so the scroll listener cannot page during
        // the reload.
        showTopLoading();
        resetGetData();
    }

    private void initAdapter() {
        mAdapter = new FavoriteAdapter(getApplicationContext(), dataListPoint);
        recyclerView.setAdapter(mAdapter);
        // Row clicks are registered with an empty handler and do nothing.
        mAdapter.setOnItemClickListener(new FavoriteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(this) {
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The item is read before removeItem so the id sent to the server belongs to the
                // swiped row.
                final int position = viewHolder.getAdapterPosition();
                LocationDetailItem item = mAdapter.getData().get(position);
                mAdapter.removeItem(position);
                // The row goes from the screen at once; the server request runs after it and does
                // not depend on its reply.
                deleteFavouriteLocation(item.getInfo().getId());
                mAdapter.notifyDataSetChanged();
            }
        };

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(recyclerView);
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging needs four things: no load in progress, a layout manager, the last fully
                // visible row being the last entry, and pages left. Example: with 10 rows,
                // position 9 equals size 10 minus 1, so if pageIndex 1 is below totalPage the next
                // page is asked for.
                if (!isLoading && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == dataListPoint.size() - 1 && pageIndex < totalPage) {
                    pageIndex++;
                    loadMore();
                    // isLoading is set so further scroll events do not start a second request
                    // before this one ends.
                    isLoading = true;
                }
            }
        });
    }

    private void loadMore() {
        addLoadingMore();
        getListFavouriteLocation();
    }

    private void addLoadingMore() {
        // A null entry is appended as the load-more row; a successful list fetch clears the list
        // and so drops it.
        dataListPoint.add(null);
        mAdapter.notifyItemInserted(dataListPoint.size() - 1);
    }

    private void hideLoadingMore() {
        if (dataListPoint.size() > 1) {
            dataListPoint.remove(dataListPoint.size() - 1);
            // After removal the size equals the old last index. Example: size 11 becomes 10 and
            // notifyItemRemoved(10) matches the row just removed.
            int scrollPosition = dataListPoint.size();
            mAdapter.notifyItemRemoved(scrollPosition);
        }
    }


    private void resetGetData() {
        pageIndex = 1;
        totalPage = 1;
        // The list is cleared and the old adapter told before it is replaced, so the previous
        // adapter never shows rows that no longer exist.
        dataListPoint.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        initAdapter();
        getListFavouriteLocation();
    }

    private void hideAllLoading() {
        // Called first in every response path, so spinners clear and paging is allowed again
        // whatever the outcome.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    private void showFullLoading() {
        // Marks a load as running without the pull-to-refresh spinner, for the first load on
        // resume.
        isLoading = true;
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showTopLoading() {
        isLoading = true;
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and permission results are passed on to the AirLocation instance so it
        // gets the replies to its own requests; it is null when location permission was missing.
        if (airLocation != null) {
            airLocation.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK && data != null && requestCode == 555) {
            // Missing extras default to -0.0. Under primitive == this also equals 0.0, so a point
            // with latitude or longitude exactly 0 is skipped along with a missing one.
            double latitude = data.getDoubleExtra("latitude", -0.0);
            double longitude = data.getDoubleExtra("longitude", -0.0);
            data.getStringExtra("location_address");
            if (latitude != -0.0 && longitude != -0.0) {
                // The display name comes from the coordinates through GpsUtils; the address extra
                // read just above is not used.
                String name = GpsUtils.getNameFormLocation(this, false, latitude, longitude);
                InputAddFavouriteLocationItem inputAddFavouriteLocationItem = new InputAddFavouriteLocationItem();
                inputAddFavouriteLocationItem.setCmdCode("addFavouriteLocation");
                inputAddFavouriteLocationItem.setSession(Constraint.loginItem.getSession());
                inputAddFavouriteLocationItem.setLat(latitude);
                inputAddFavouriteLocationItem.setLong(longitude);
                inputAddFavouriteLocationItem.setName(name);
                addFavouriteLocation(inputAddFavouriteLocationItem);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (airLocation != null) {
            airLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void updateLocation() {
        // Without fine location permission no AirLocation is made, so Constraint.LAT/LNG keep
        // their earlier values for the picker.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            airLocation = new AirLocation(this, true, true, new AirLocation.Callbacks() {
                @Override
                public void onSuccess(@NotNull Location location) {
                    // Written into shared static fields that AddMorePoint reads when it opens the
                    // picker.
                    Constraint.LAT = location.getLatitude();
                    Constraint.LNG = location.getLongitude();
                }

                @Override
                public void onFailed(@NotNull AirLocation.LocationFailedEnum locationFailedEnum) {

                }
            });
        }
    }


    private void getListFavouriteLocation() {
        // Request body is the command code plus the session of the logged-in user in
        // Constraint.loginItem; no page number is sent.
        InputGetContentSessionItem inputGetContentSessionItem = new InputGetContentSessionItem();
        inputGetContentSessionItem.setCmdCode("getListFavouriteLocation");
        inputGetContentSessionItem.setSession(Constraint.loginItem.getSession());
        showLoading();
        // The shared RetrofitHttpApi instance is reset and pointed at HOST_URL before each call,
        // as in the other two requests below.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(inputGetContentSessionItem));
        // Each call is recorded in the base class's listRequest.
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = "";
                    hideAllLoading();
                    try {
                        // If response.body() is null, for example on an HTTP error status, the
                        // NullPointerException is caught here, result stays empty and the generic
                        // response error toast is shown.
                        result = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        DefaultResponse<ArrayList<LocationDetailItem>> defaultResponse =
                                gson.fromJson(result, new TypeToken<DefaultResponse<ArrayList<LocationDetailItem>>>() {
                                }.getType());
                        if (defaultResponse == null) {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        } else {
                            // Success needs a non-null errorCode equal to 0; any other value shows
                            // the server message, or the generic text when there is none.
                            if (defaultResponse.getErrorCode() != null && defaultResponse.getErrorCode() == 0) {
                                if (defaultResponse.getResult() != null) {
                                    // A successful fetch replaces the whole list, so the load-more
                                    // placeholder and earlier pages are removed.
                                    dataListPoint.clear();
                                    dataListPoint.addAll(defaultResponse.getResult());
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (defaultResponse.getMessage() != null) {
                                    MessageBox.showToast(getApplicationContext(), defaultResponse.getMessage());
                                } else {
                                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                                }
                            }
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException e) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any exception thrown while clearing spinners or showing the toast is swallowed.
                try {
                    hideAllLoading();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception ignored) {
                }
            }
        });

    }


    /**
     * Sends the picked point with the addFavouriteLocation command. The reply is parsed the same
     * way as the list fetch, but it adds one row instead of replacing the list.
     */
    private void addFavouriteLocation(InputAddFavouriteLocationItem inputAddFavouriteLocationItem) {
        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(inputAddFavouriteLocationItem));
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = "";
                    hideAllLoading();
                    try {
                        result = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        DefaultResponse<ArrayList<LocationDetailItem>> defaultResponse =
                                gson.fromJson(result, new TypeToken<DefaultResponse<ArrayList<LocationDetailItem>>>() {
                                }.getType());
                        if (defaultResponse == null) {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        } else {
                            if (defaultResponse.getErrorCode() != null && defaultResponse.getErrorCode() == 0) {
                                if (defaultResponse.getResult() != null) {
                                    ArrayList<LocationDetailItem> list = defaultResponse.getResult();
                                    // Only the first returned item is used; it is put at the top
                                    // so the new point appears first.
                                    if (list != null && list.size() > 0) {
                                        dataListPoint.add(0, list.get(0));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (defaultResponse.getMessage() != null) {
                                    MessageBox.showToast(getApplicationContext(), defaultResponse.getMessage());
                                } else {
                                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                                }
                            }
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException e) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideAllLoading();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * Sends the row id with the deleteFavouriteLocation command. The reply body is never read;
     * success and failure only clear the spinners, and the row removed in onSwiped stays removed
     * either way.
     */
    private void deleteFavouriteLocation(final int id) {
        InputGetContentIdItem inputModel = new InputGetContentIdItem();
        inputModel.setCmdCode("deleteFavouriteLocation");
        inputModel.setSession(Constraint.loginItem.getSession());
        inputModel.setId(id);
        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(inputModel));
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideAllLoading();
                } catch (JsonParseException e) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideAllLoading();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception ignored) {
                }

            }
        });
    }
}
