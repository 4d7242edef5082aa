/*
 * Base for the app's fragments. It holds shared loading and date-range state and keeps the
 * Retrofit calls a subclass adds to listRequest so they are cancelled in onDestroy. It also offers
 * a connectivity check that sends the user to the settings screen when offline.
 */
package vn.caldenix.meweather.ui.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.NetworkUtils;
import vn.caldenix.meweather.common.util.SettingsScreenUtils;

public abstract class BaseFragment extends Fragment {
    //api request
    public List<Call<ResponseBody>> listRequest = new ArrayList<>();
    public boolean isFirstLoad = true;
    public boolean isLoading = false;
    public String fromDate, toDate;
    public boolean isFromDate = true;
    public String baseTabType = "";

    public BaseFragment() {
        super();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            for (int i = 0; i < listRequest.size(); i++) {
                // Only calls already executed and not yet cancelled get cancelled. Null entries
                // are skipped, and any exception is swallowed so destruction is never interrupted.
                if (listRequest.get(i) != null && listRequest.get(i).isExecuted() && !listRequest.get(i).isCanceled()) {
                    listRequest.get(i).cancel();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public boolean checkInternetConnection() {
        // getActivity() must be non-null here, so call this only while the fragment is attached.
        int connect = NetworkUtils.getConnectivityStatus(getActivity().getApplicationContext());
        if (connect == NetworkUtils.TYPE_NOT_CONNECTED) {
            SettingsScreenUtils.showSettingScreen(getActivity().getApplicationContext());
            MessageBox.showToast(getActivity().getApplicationContext(), getString(R.string.msg_not_internet_connection));
        }
        // The caller gets true only for a status greater than TYPE_NOT_CONNECTED.
        return connect > NetworkUtils.TYPE_NOT_CONNECTED;
    }


}
