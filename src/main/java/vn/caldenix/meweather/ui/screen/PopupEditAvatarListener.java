/*
 * Callback that reports a layer click as one integer type.
 */
package vn.caldenix.meweather.ui.screen;

public interface PopupEditAvatarListener {
	public void onLayerClick(int type);
}
