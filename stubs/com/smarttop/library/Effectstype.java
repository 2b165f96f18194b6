// Stand-in for the smarttop NiftyDialog library (not served by any registry here): only the members this app calls.
package com.smarttop.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * How a NiftyDialogBuilder's content appears when shown.
 */
public enum Effectstype {
    /** Flips in about the horizontal axis. */
    Flipv {
        @Override
        public void start(View view, long duration) {
            ObjectAnimator.ofFloat(view, "rotationX", -90f, 0f).setDuration(duration).start();
        }
    };

    public abstract void start(View view, long duration);
}
