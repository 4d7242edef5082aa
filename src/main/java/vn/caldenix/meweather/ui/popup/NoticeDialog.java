/*
 * Builds a centred Android Dialog without a title bar from the popup_notice2 layout. It shows a
 * title, a message passed through Utils.fromHtml and up to three text buttons. Both constructors
 * store the context and the listener, then call createActivity, which creates the Dialog, fills
 * the views and wires the buttons. createActivity does not call show(), so the Dialog is reached
 * through the public dialog field. Each button first dismisses the dialog and then reports the
 * press to the optional NoticeDialogListener. The main area and progress bar are also looked up so
 * the private http* helpers can switch between content and spinner.
 */
package vn.caldenix.meweather.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;

public class NoticeDialog {

    public Dialog dialog = null;
    private Context context;
    private NoticeDialogListener noticeDialogListener;

    private RelativeLayout rlMain;
    private ProgressBar progressBar;

    /**
     * isCancel governs both back-key and touch-outside cancelling. The listener may be null, and
     * then the buttons only dismiss the dialog.
     */
    public NoticeDialog(Context context, NoticeDialogListener noticeDialogListener, String title, String message, String leftLabel, String centerLabel, String rightLabel, boolean isCancel) {
        this.context = context;
        this.noticeDialogListener = noticeDialogListener;
        createActivity(title, message, leftLabel, centerLabel, rightLabel, isCancel);
    }

    public NoticeDialog(Context context, NoticeDialogListener noticeDialogListener, String title, String message, String leftLabel, String rightLabel, boolean isCancel) {
        this.context = context;
        this.noticeDialogListener = noticeDialogListener;
        // Passes an empty center label, so the center button still gets a click listener but shows
        // no text.
        createActivity(title, message, leftLabel,"", rightLabel, isCancel);
    }

    void createActivity(String title, String message, String leftLabel, String centerLabel, String rightLael, boolean isCancel) {
        dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.popup_notice2);
        // The transparent window background replaces the default dialog background, so only the
        // layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // With isCancel false, neither the back key nor a touch outside closes the dialog, which
        // leaves the buttons as the only way to close it.
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.setCancelable(isCancel);

        // Each id must exist in popup_notice2. A missing id makes findViewById return null, and
        // the next call throws NullPointerException.
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_mess);
        tvContent.setText(Utils.fromHtml(message));

        TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_left);
        tvLeft.setText(leftLabel);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss comes before the callback, so the dialog is already closing whatever
                // the listener does. The value passed is always an empty string.
                dialog.dismiss();
                if (noticeDialogListener != null) {
                    noticeDialogListener.onLeftClick("");
                }
            }
        });

        TextView tvCenter = (TextView) dialog.findViewById(R.id.tv_center);
        tvCenter.setText(centerLabel);
        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (noticeDialogListener != null) {
                    noticeDialogListener.onCenterClick("");
                }
            }
        });

        TextView tvRight = (TextView) dialog.findViewById(R.id.tv_right);
        tvRight.setText(rightLael);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (noticeDialogListener != null) {
                    noticeDialogListener.onRightClick("");
                }
            }
        });

        rlMain = (RelativeLayout) dialog.findViewById(R.id.ll_main);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        // Tints the indeterminate spinner with the primary colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shows the content and hides the spinner. httpError does the same, and httpLoading does the
     * reverse.
     */
    private void httpSuccess() {
        rlMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void httpError() {
        rlMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    private void httpLoading() {
        rlMain.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
