// Stand-in for the smarttop NiftyDialog library (not served by any registry here): only the members this app calls.
package com.smarttop.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarttop.library.Effectstype;

/**
 * A message dialog for app updates. When setForceUp's value equals setForceUpFlag's the update is
 * forced: only button 3 shows and the dialog cannot be cancelled. Otherwise buttons 1 and 2 show.
 * A button without text is left out. updateApp() opens the withUrl address with ACTION_VIEW.
 */
public class NiftyDialogBuilder extends Dialog {

    private final Context context;
    private Effectstype effect;
    private int duration = 700;
    private String message;
    private final String[] buttonTexts = new String[3];
    private final View.OnClickListener[] buttonClicks = new View.OnClickListener[3];
    private int forceUp;
    private int forceUpFlag = -1;
    private String url;

    private NiftyDialogBuilder(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype effect) {
        this.effect = effect;
        return this;
    }

    public NiftyDialogBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(String text) {
        buttonTexts[0] = text;
        return this;
    }

    public NiftyDialogBuilder withButton2Text(String text) {
        buttonTexts[1] = text;
        return this;
    }

    public NiftyDialogBuilder withButton3Text(String text) {
        buttonTexts[2] = text;
        return this;
    }

    public NiftyDialogBuilder setForceUp(int forceUp) {
        this.forceUp = forceUp;
        return this;
    }

    public NiftyDialogBuilder setForceUpFlag(int forceUpFlag) {
        this.forceUpFlag = forceUpFlag;
        return this;
    }

    public NiftyDialogBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        buttonClicks[0] = click;
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        buttonClicks[1] = click;
        return this;
    }

    public NiftyDialogBuilder setButton3Click(View.OnClickListener click) {
        buttonClicks[2] = click;
        return this;
    }

    private boolean isForced() {
        return forceUp == forceUpFlag;
    }

    @Override
    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.BLACK);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < 3; i++) {
            boolean shown = isForced() ? i == 2 : i < 2;
            if (!shown || TextUtils.isEmpty(buttonTexts[i])) {
                continue;
            }
            Button button = new Button(context);
            button.setText(buttonTexts[i]);
            button.setOnClickListener(buttonClicks[i]);
            buttons.addView(button);
        }
        content.addView(buttons);
        setCancelable(!isForced());
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.show();
        if (effect != null) {
            effect.start(content, duration);
        }
    }

    /**
     * Opens the update address in a browser; an optional update's dialog closes then.
     */
    public void updateApp() {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        if (!isForced()) {
            dismiss();
        }
    }
}
