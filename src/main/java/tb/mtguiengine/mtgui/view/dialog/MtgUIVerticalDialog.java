/*
 * A vertically stacked alert dialog with up to three buttons. The setters only store the title,
 * message, button texts, colours and listeners, and onCreate applies them, so they must be called
 * before the dialog is first shown. onCreate hides the title, the message and any button whose
 * text is null or empty, and it switches the two lineBlank views to match the buttons that remain.
 * Clicking a shown button dismisses the dialog while the owner activity is alive, then forwards
 * the click to the caller's listener.
 */
package tb.mtguiengine.mtgui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;

public class MtgUIVerticalDialog extends AlertDialog {

    /**
     * A colour of 0 means unset, and onCreate then leaves that button's layout colour in place.
     */
    private int mFirstBtnColor;
    private int mSecondBtnColor;
    private int mThirdBtnColor;
    /**
     * Empty defaults make onCreate hide any part that no setter filled.
     */
    private CharSequence mszShowMsg = "";
    private CharSequence mszTitle = "";
    private CharSequence mszFirstBtnText = "";
    private CharSequence mszSecBtnText = "";
    private CharSequence mszThridBtnText = "";
    private View.OnClickListener mclickListenerFirst = null;
    private View.OnClickListener mclickListenerSec = null;
    private View.OnClickListener mclickListenerThrid = null;
    /**
     * Kept so the colour setters can resolve resources before the views exist.
     */
    private Context context;


    public MtgUIVerticalDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The owner activity is set only for an Activity context. With any other context
        // getOwnerActivity stays null, so the button handlers never dismiss and only forward the
        // click.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

    }

    public MtgUIVerticalDialog(Context context) {
        super(context);
        this.context = context;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }


    }

    /**
     * dialog内容
     *
     * @param text
     */
    public void setShowMsg(CharSequence text) {
        mszShowMsg = text;
    }

    @Override
    public void setTitle(CharSequence text) {
        mszTitle = text;
    }

    public void setFirstBtnText(CharSequence text, View.OnClickListener l) {
        mszFirstBtnText = text;
        mclickListenerFirst = l;
    }

    public void setSecBtnText(CharSequence text, View.OnClickListener l) {
        mszSecBtnText = text;
        mclickListenerSec = l;
    }

    public void setThridBtnText(CharSequence text, View.OnClickListener l) {
        mszThridBtnText = text;
        mclickListenerThrid = l;
    }

    /**
     * A resid of 0 is ignored and keeps any colour stored earlier. Otherwise the resource is
     * resolved right away into a colour int.
     */
    public void setFirstBtnColor(int resid) {
        if (resid == 0) {
            return;
        }
        mFirstBtnColor = context.getResources().getColor(resid);

    }

    public void setSecondBtnColor(int resid) {
        if (resid == 0) {
            return;
        }
        mSecondBtnColor = context.getResources().getColor(resid);
    }

    public void setThirdBtnColor(int resid) {
        if (resid == 0) {
            return;
        }
        mThirdBtnColor = context.getResources().getColor(resid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.mtgui_custom_dialog_anim);
        setContentView(R.layout.mtgui_vertical_dialog);
        TextView titleView = (TextView) findViewById(R.id.dlg_tb_vertical_title);
        TextView msgView = (TextView) findViewById(R.id.dlg_tb_vertical_msg);
        // Lets links inside the message text respond to taps.
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        Button firstBtn = (Button) findViewById(R.id.dlg_tb_btn_one);
        if (mFirstBtnColor != 0) {
            firstBtn.setTextColor(mFirstBtnColor);
        }
        Button secBtn = (Button) findViewById(R.id.dlg_tb_btn_two);
        if (mSecondBtnColor != 0) {
            secBtn.setTextColor(mSecondBtnColor);
        }
        Button thirdBtn = (Button) findViewById(R.id.dlg_tb_btn_three);
        if (mThirdBtnColor != 0) {
            thirdBtn.setTextColor(mThirdBtnColor);
        }
        View lineBlank1 = findViewById(R.id.dlg_tb_line_blank_1);
        View lineBlank2 = findViewById(R.id.dlg_tb_line_blank_2);

        // null and "" are treated alike: the view is hidden rather than left showing an empty
        // line.
        if (mszShowMsg != null && !mszShowMsg.equals("")) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(mszShowMsg);
        } else {
            msgView.setVisibility(View.GONE);
        }

        if (mszTitle != null && !mszTitle.equals("")) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mszTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (mszFirstBtnText != null && !mszFirstBtnText.equals("")) {
            firstBtn.setVisibility(View.VISIBLE);
            firstBtn.setText(mszFirstBtnText);
            firstBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissing is skipped while the activity is finishing or destroyed. The
                    // listener below still runs in either case.
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed()) {
                        MtgUIVerticalDialog.this.dismiss();
                    }
                    if (mclickListenerFirst != null) {
                        mclickListenerFirst.onClick(v);
                    }
                }
            });
        } else {
            // Without a first button, both lineBlank views are hidden here. The third-button
            // branch may show lineBlank1 again later.
            firstBtn.setVisibility(View.GONE);
            lineBlank1.setVisibility(View.GONE);
            lineBlank2.setVisibility(View.GONE);
        }

        if (mszSecBtnText != null && !mszSecBtnText.equals("")) {
            secBtn.setVisibility(View.VISIBLE);
            secBtn.setText(mszSecBtnText);
            secBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed()) {
                        MtgUIVerticalDialog.this.dismiss();
                    }
                    if (mclickListenerSec != null) {
                        mclickListenerSec.onClick(v);
                    }
                }
            });
            // When the second button is present it is bold; otherwise the first button gets bold
            // in the else branch.
            secBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            lineBlank1.setVisibility(View.GONE);
            secBtn.setVisibility(View.GONE);
            firstBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (mszThridBtnText != null && !mszThridBtnText.equals("")) {
            thirdBtn.setVisibility(View.VISIBLE);
            thirdBtn.setText(mszThridBtnText);
            thirdBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed()) {
                        MtgUIVerticalDialog.this.dismiss();
                    }
                    if (mclickListenerThrid != null) {
                        mclickListenerThrid.onClick(v);
                    }
                }
            });
            // This overrides the hiding done above. With only the first and third buttons, the
            // second-button branch hides lineBlank1, and then this line shows it again.
            lineBlank1.setVisibility(View.VISIBLE);
        } else {
            thirdBtn.setVisibility(View.GONE);
            lineBlank2.setVisibility(View.GONE);
        }
    }
}
