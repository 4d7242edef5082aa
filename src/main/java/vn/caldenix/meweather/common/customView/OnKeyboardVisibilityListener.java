package vn.caldenix.meweather.common.customView;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a root view for the soft keyboard opening and closing. The constructor attaches a
 * global layout listener to the view, so the caller need not keep a reference. After each layout
 * the part of the screen below the window's visible frame is taken as the keyboard height; more
 * than a sixth of the screen height counts as open. Listeners are told only on a change.
 */
public class OnKeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private final int screenHeight;
    private final Rect visibleFrame = new Rect();
    private boolean isSoftKeyboardOpened = false;

    public OnKeyboardVisibilityListener(View rootView, int screenHeightPx) {
        this.rootView = rootView;
        this.screenHeight = screenHeightPx;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int keyboardHeight = screenHeight - visibleFrame.bottom;
        boolean opened = keyboardHeight > screenHeight / 6;
        if (opened && !isSoftKeyboardOpened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            }
        } else if (!opened && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
