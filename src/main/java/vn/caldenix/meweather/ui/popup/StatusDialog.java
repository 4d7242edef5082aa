/*
 * Builds a Dialog without a title bar from the popup_status layout that shows a success or error
 * icon beside a message. The dialog closes when its main view is tapped. The constructor does all
 * the work through createActivity. The Dialog is not shown there and is reached through the public
 * dialog field.
 */
package vn.caldenix.meweather.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.ui.screen.PopupEditAvatarListener;

public class StatusDialog implements View.OnClickListener{

    /**
     * Values for the status argument. Only ERROR is tested, so every other number is treated as
     * success.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;

    public Dialog dialog = null;
    private Context context;

    private PopupEditAvatarListener listener;

    public StatusDialog(Context context, String message, int status) {
        this.context = context;
        createActivity(message, status);
    }

    void createActivity(String message, int status) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.popup_status);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView iv_status = (ImageView)dialog.findViewById(R.id.iv_status);
        // For example, status 1 picks icon_error, while 0 or an unexpected value such as 5 picks
        // icon_success.
        iv_status.setImageResource(status == ERROR ? R.drawable.icon_error : R.drawable.icon_success);

        TextView tv_status = (TextView) dialog.findViewById(R.id.tv_status);
        tv_status.setText(message);

        dialog.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
