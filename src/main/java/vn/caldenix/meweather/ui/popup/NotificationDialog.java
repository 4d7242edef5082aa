/*
 * Builds a centred two-button Dialog without a title bar from the popup_notification layout when
 * constructed, and fills its message later through showData. Button presses go to a
 * NotificationDialogListener registered with setDialogListenner. The spinner tint reads resources
 * from the context field, while the Dialog itself is created from the inflater's context. The
 * private http* helpers switch between the content area and the progress bar, and httpError also
 * closes the dialog.
 */
package vn.caldenix.meweather.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;

public class NotificationDialog {

    public Dialog dialog = null;
    private Context context;
    LayoutInflater inflater = null;

    private RelativeLayout rlMain;
    private ProgressBar progressBar;
    private NotificationDialogListener listener;
    private TextView tvTitle;

    public NotificationDialog(Context context, LayoutInflater inflater) {
        this.inflater = inflater;
        this.context = context;
        createActivity();
    }

    void createActivity() {
        // Uses the inflater's context rather than the context field, so both arguments must be
        // non-null or construction throws.
        dialog = new Dialog(inflater.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_notification);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        rlMain = (RelativeLayout) dialog.findViewById(R.id.ll_main);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        // The buttons only notify the listener; the listener decides whether to dismiss.
        dialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A press that arrives before setDialogListenner has been called is ignored.
                if (listener != null) {
                    listener.onLeftClick("");
                }
            }
        });
        dialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick("");
                }
            }
        });
    }

    /**
     * The click handlers read the field on each press, so setting or replacing the listener takes
     * effect at once.
     */
    public void setDialogListenner(NotificationDialogListener listenner){
        this.listener = listenner;
    }


    /**
     * Looks up tv_content on every call, so repeated calls replace the text. The message is passed
     * through Utils.fromHtml first.
     */
    public void showData(String message) {
        ((TextView)dialog.findViewById(R.id.tv_content)).setText(Utils.fromHtml(message));
    }

    private void httpSuccess() {
        rlMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void httpError() {
        rlMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Unlike httpSuccess, this also dismisses the dialog after restoring the content.
        dialog.dismiss();
    }

    private void httpLoading() {
        rlMain.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

}
