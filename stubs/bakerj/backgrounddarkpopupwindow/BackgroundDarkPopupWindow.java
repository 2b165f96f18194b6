// Stand-in for the BackgroundDarkPopupWindow library (not served by any registry here): a PopupWindow that dims the window behind it, with only the members this app calls.
package bakerj.backgrounddarkpopupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * While shown, a layer of the dark colour lies over the window the popup was shown from.
 * By default the whole window is dimmed; darkAbove(view) limits the dim to the part above that view.
 */
public class BackgroundDarkPopupWindow extends PopupWindow {
    private int darkColor = Color.parseColor("#a0000000");
    private int darkStyle = -1;
    private View darkAboveView;
    private View dimmedRoot;
    private ColorDrawable darkLayer;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** The animation style of the dark layer; -1 is the plain one, the only one here. */
    public void setDarkStyle(int style) {
        darkStyle = style;
    }

    public void setDarkColor(int color) {
        darkColor = color;
    }

    /** Goes back to dimming the whole window. */
    public void resetDarkPosition() {
        darkAboveView = null;
    }

    /** Dims only the part of the window above the top of the given view. */
    public void darkAbove(View view) {
        darkAboveView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showDark(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showDark(parent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dimmedRoot != null) {
            dimmedRoot.getOverlay().remove(darkLayer);
            dimmedRoot = null;
            darkLayer = null;
        }
    }

    private void showDark(View anchor) {
        if (!isShowing() || dimmedRoot != null) {
            return;
        }
        View root = anchor.getRootView();
        int bottom = root.getHeight();
        if (darkAboveView != null && darkAboveView.getRootView() == root) {
            int[] rootPlace = new int[2];
            int[] viewPlace = new int[2];
            root.getLocationInWindow(rootPlace);
            darkAboveView.getLocationInWindow(viewPlace);
            bottom = viewPlace[1] - rootPlace[1];
        }
        darkLayer = new ColorDrawable(darkColor);
        darkLayer.setBounds(0, 0, root.getWidth(), bottom);
        root.getOverlay().add(darkLayer);
        dimmedRoot = root;
    }
}
