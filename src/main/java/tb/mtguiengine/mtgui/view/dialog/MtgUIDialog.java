/*
 * Builds an alert dialog with an optional title, message, checkbox and up to three buttons.
 * Setters only store text and listeners, and onCreate reads them when the dialog is first created,
 * so they must be called before the first show. The style value picks one of two layouts. Each
 * button dismisses the dialog only while its owner activity is alive and then passes the click on
 * to its listener. Two spacer views are hidden or shown depending on which buttons are present.
 */
package tb.mtguiengine.mtgui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import tb.mtguiengine.mtgui.R;

public class MtgUIDialog extends AlertDialog
{
    /**
     * Style values for the constructor; only DIALOG_STYLE_BLUE_BUTTON changes the layout, and any
     * other value uses the default one.
     */
    public static int DIALOG_STYLE_DEFAULT = 1;                             //默认左侧cancle
    public static int DIALOG_STYLE_BLUE_BUTTON = 2;                         //蓝色按钮,左侧blank,右侧cancel
    private int mDlgStyle = DIALOG_STYLE_DEFAULT;
    /**
     * Kept so that setFirstBtnColor can resolve color resources.
     */
    private Context context;
    /**
     * A null or empty text hides the matching view in onCreate.
     */
    private CharSequence mszShowMsg = "";                                    //dialog提示文本
    private CharSequence mszTitle = "";                                      //dialog标题文本
    private CharSequence mszFirstBtnText = "";                               //第一个按钮文本
    private CharSequence mszSecBtnText = "";                                 //第二个按钮文本
    private CharSequence mszThridBtnText = "";                               //第三个按钮文本
    private boolean mbShowCheckBox = false;                                  //是否显示checkBox
    private View.OnClickListener mclickListenerFirst = null;
    private View.OnClickListener mclickListenerSec = null;
    private View.OnClickListener mclickListenerThrid = null;
    private CompoundButton.OnCheckedChangeListener mckCheckedChange = null;
    /**
     * Zero keeps the layout's own color; otherwise this holds the resolved color value, not the
     * resource id.
     */
    private int mFirstBtnColor;                                              // 第一个按钮文字颜色



    /**
     * The owner activity is set only when the context is an Activity; without one, the button
     * handlers never dismiss the dialog themselves.
     */
    public MtgUIDialog( Context context, int theme, int dlgStyle )
    {
        super(context, theme);
        this.context = context;
        mDlgStyle = dlgStyle;
        if (context instanceof Activity)
        {
            setOwnerActivity((Activity)context);
        }
    }


    public MtgUIDialog( Context context )
    {
        super(context);
        this.context = context;
        mDlgStyle = DIALOG_STYLE_DEFAULT;
        if (context instanceof Activity)
        {
            setOwnerActivity((Activity)context);
        }
    }


    public void setShowMsg( CharSequence sMsg )
    {
        mszShowMsg = sMsg;
    }


    /**
     * Only stores the text, which onCreate puts into dlg_tb_tv_title; the base AlertDialog title
     * is not set, and a call after onCreate does not change the view.
     */
    @Override
    public void
    setTitle( CharSequence sTitleText )
    {
        mszTitle = sTitleText;
    }


    public void setFirstBtnText( CharSequence sBtnText, View.OnClickListener ck )
    {
        mszFirstBtnText = sBtnText;
        mclickListenerFirst = ck;
    }


    public void setSecBtnText( CharSequence sBtnText, View.OnClickListener ck )
    {
        mszSecBtnText = sBtnText;
        mclickListenerSec = ck;
    }


    /**
     * The listener is attached only if the checkbox is shown.
     */
    public void setCheckBox( boolean isShowCheckBox, CompoundButton.OnCheckedChangeListener ckChange )
    {
        mbShowCheckBox = isShowCheckBox;            // 是否显示checkBox
        mckCheckedChange = ckChange;        // 勾选状态变化监听
    }


    public void setThridBtnText( CharSequence sBtnText, View.OnClickListener ck )
    {
        mszThridBtnText = sBtnText;
        mclickListenerThrid = ck;
    }


    // color为颜色资源id，0表示不设置
    public void setFirstBtnColor( int color )
    {
        if (color != 0)
        {
            mFirstBtnColor = context.getResources().getColor(color);
        }
    }


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // The window animation is set before the content view is chosen.
        this.getWindow().setWindowAnimations(R.style.mtgui_custom_dialog_anim);
        if (mDlgStyle == DIALOG_STYLE_BLUE_BUTTON)
        {
            setContentView(R.layout.mtgui_dialog_blue);
        }
        else
        {
            setContentView(R.layout.mtgui_dialog);
        }

        // The first button is dlg_tb_btn_cancel, the second dlg_tb_btn_ok and the third
        // dlg_tb_btn_other.
        Button szFirstBtn = (Button)findViewById(R.id.dlg_tb_btn_cancel);
        if (mFirstBtnColor != 0)
        {
            szFirstBtn.setTextColor(mFirstBtnColor);
        }
        View tvBlank1 = findViewById(R.id.dlg_tb_tv_blank_1);
        View tvBlank2 = findViewById(R.id.dlg_tb_tv_blank_2);
        Button szOKBtn = (Button)findViewById(R.id.dlg_tb_btn_ok);
        TextView tvShowMsg = (TextView)findViewById(R.id.dlg_tb_tv_msg);
        // LinkMovementMethod makes links in the message text clickable.
        tvShowMsg.setMovementMethod(LinkMovementMethod.getInstance());
        AppCompatCheckBox checkBox = (AppCompatCheckBox)findViewById(R.id.dlg_tb_ckbox_msg);
        TextView szTitle = (TextView)findViewById(R.id.dlg_tb_tv_title);
        Button szThridBtn = (Button)findViewById(R.id.dlg_tb_btn_other);

        if (mszShowMsg != null && !mszShowMsg.equals(""))
        {
            tvShowMsg.setVisibility(View.VISIBLE);
            tvShowMsg.setText(mszShowMsg);
        }
        else
        {
            tvShowMsg.setVisibility(View.GONE);
        }

        if (mszTitle != null && !mszTitle.equals(""))
        {
            szTitle.setVisibility(View.VISIBLE);
            szTitle.setText(mszTitle);
        }
        else
        {
            szTitle.setVisibility(View.GONE);
        }

        // Only when both title and message are shown does the title get the dp_12 top and dp_11
        // bottom margins.
        if (!TextUtils.isEmpty(mszShowMsg) && !TextUtils.isEmpty(mszTitle))
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)szTitle.getLayoutParams();
            params.topMargin = (int)getContext().getResources().getDimension(R.dimen.dp_12);
            params.bottomMargin = (int)getContext().getResources().getDimension(R.dimen.dp_11);
        }

        //第一个按钮
        if (mszFirstBtnText != null && !mszFirstBtnText.equals(""))
        {
            //有文案第一个按钮显示
            szFirstBtn.setVisibility(View.VISIBLE);
            szFirstBtn.setText(mszFirstBtnText);
            szFirstBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    // Dismissing is skipped when the owner is missing, finishing or destroyed, but
                    // the listener below still runs, after the dismiss.
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed())
                    {
                        dismiss();
                    }
                    if (mclickListenerFirst != null)
                        mclickListenerFirst.onClick(view);
                }
            });
        }
        else
        {
            //不显示第一个按钮
            szFirstBtn.setVisibility(View.GONE);
            // With no first button, both spacers are hidden.
            tvBlank1.setVisibility(View.GONE);
            tvBlank2.setVisibility(View.GONE);
        }

        //第二个按钮
        if (mszSecBtnText != null && !mszSecBtnText.equals(""))
        {
            //有文案第二个按钮显示
            szOKBtn.setVisibility(View.VISIBLE);
            szOKBtn.setText(mszSecBtnText);
            szOKBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed())
                    {
                        dismiss();
                    }
                    if (mclickListenerSec != null)
                        mclickListenerSec.onClick(view);
                }
            });
            // The second button is bold; when it is absent, the first button is made bold instead.
            szOKBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else
        {
            //不显示第二个按钮
            tvBlank1.setVisibility(View.GONE);
            szOKBtn.setVisibility(View.GONE);
            szFirstBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        //第三个按钮
        if (mszThridBtnText != null && !mszThridBtnText.equals(""))
        {
            //有文案第三个按钮显示
            szThridBtn.setVisibility(View.VISIBLE);
            szThridBtn.setText(mszThridBtnText);
            szThridBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed())
                    {
                        dismiss();
                    }

                    if (mclickListenerThrid != null)
                        mclickListenerThrid.onClick(view);
                }
            });
            // For example, with first and third buttons but no second, spacer 1 is hidden above
            // and made visible again here.
            tvBlank1.setVisibility(View.VISIBLE);
        }
        else
        {
            //不显示第三个按钮
            szThridBtn.setVisibility(View.GONE);
            // With no third button, spacer 2 is hidden.
            tvBlank2.setVisibility(View.GONE);
        }

        // 判断是否显示勾选选项
        if (mbShowCheckBox)
        {
            checkBox.setVisibility(View.VISIBLE);
            // The listener may be null, in which case no change callback is attached.
            checkBox.setOnCheckedChangeListener(mckCheckedChange);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
        }
    }
}
