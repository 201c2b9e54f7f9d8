/*
 * Shows a centred loading animation in a dialog window with a transparent background and no
 * dimming, sized to its content. Each constructor settles which indicator to use: a spinning
 * fading-ball indicator by default, or a non-null one passed in. It then calls initView, which
 * inflates the layout, hands that indicator to the view and sets up the window. setNotDismiss can
 * be called afterwards so that the user cannot close the dialog.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseDialog;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

public class WaitDialog extends BaseDialog{

    private AVLoadingIndicatorView indicatorView;
    private View mainView;
    /**
     * Field initializers run before the constructor body, so the two-argument constructor can
     * replace this default before initView reads it.
     */
    private Indicator indicator = new BallSpinFadeLoaderIndicator();

    public WaitDialog(Context context) {
        super(context, R.style.dialog_tran2);
        initView();
    }

    public WaitDialog(Context context, Indicator indicator) {
        super(context, R.style.dialog_tran2);
        // A null argument keeps the default indicator, so the indicator view never receives null.
        if (indicator != null) {
            this.indicator = indicator;
        }

        // This has to come after the assignment above, because initView passes the field to the
        // view; in the other order the default indicator would show.
        initView();
    }

    /**
     * Turns off both back-key cancelling and outside-touch cancelling, so the dialog closes only
     * when code dismisses it.
     */
    public void setNotDismiss() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(){
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_waitdilog,null);
        setContentView(mainView);
        indicatorView = mainView.findViewById(R.id.indicator);
        indicatorView.setIndicator(indicator);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero dimming and a transparent background leave only the indicator visible over the
        // screen behind it.
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

}
