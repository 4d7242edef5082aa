/*
 * Builds an untitled dialog from a layout, centers it on a transparent window background, and
 * forwards taps on its camera and gallery rows to a listener as the codes 1 and 2. The listener is
 * set through setListner after construction. Until it is set, camera and gallery taps do nothing,
 * while a tap on the main view dismisses the dialog in every case.
 */
package vn.caldenix.meweather.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import vn.caldenix.meweather.R;

public class MenuEditAvatarDialog implements View.OnClickListener {
    public Dialog dialog = null;

    private Context context;
    private PopupEditAvatarListener listener;

    public MenuEditAvatarDialog(Context context, String avatarUrl) {
        this.context = context;
        createActivity(avatarUrl);
    }

    void createActivity(String avatarUrl) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_edit_user_info);
        // The transparent window background means only the layout's own drawables are visible
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.findViewById(R.id.rl_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the dialog stays open. The dialog is
                // dismissed before the listener runs.
                if (listener != null) {
                    dialog.dismiss();
                    // Code 1 marks the camera choice; the gallery row sends 2.
                    listener.onLayerClick(1);
                }
            }
        });

        dialog.findViewById(R.id.rl_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dialog.dismiss();
                    listener.onLayerClick(2);
                }
            }
        });

        // Tapping the root view closes the dialog whether or not a listener is set.
        dialog.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void setListner(PopupEditAvatarListener listner) {
        this.listener = listner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
