/*
 * Shows a dialog with two text items, one to take a photo and one to pick an existing photo, and
 * passes the tapped choice to a ButtonClickListener given by the caller before the dialog closes.
 * The layout is inflated and the click handlers are attached in onCreate. The listener is read
 * only when a click arrives, so setClickListener works before or after show(). The window width is
 * set to 80% of the screen width.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;

public class AntChoosePhotoDialog extends Dialog implements View.OnClickListener{

    private ButtonClickListener mButtonClickListener;
    private TextView tvTakePhoto;
    private TextView tvChoosePhoto;
    private Activity context;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. A null listener is allowed, and the dialog
        // dismisses itself in both branches; any other id does nothing.
        int i = v.getId();
        if(i == R.id.tv_take_photo){
            if(mButtonClickListener != null){
                mButtonClickListener.doTakePhoto();
            }
            dismiss();
        }else if(i == R.id.tv_choose_photo){
            if(mButtonClickListener != null){
                mButtonClickListener.doChoosePhoto();
            }
            dismiss();
        }
    }


    /**
     * Callback for the two choices; each method is called at most once per tap, just before the
     * dialog closes.
     */
    public interface ButtonClickListener {
        void doTakePhoto();
        void doChoosePhoto();
    }

    /**
     * Keeps the activity because init inflates the layout with it and reads the screen width from
     * its resources.
     */
    public AntChoosePhotoDialog(Activity context) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_photo, null);
        setContentView(view);
        tvTakePhoto = view.findViewById(R.id.tv_take_photo);
        tvChoosePhoto = view.findViewById(R.id.tv_choose_photo);
        tvTakePhoto.setOnClickListener(this);
        tvChoosePhoto.setOnClickListener(this);
        //修改布局宽度为屏幕宽度的 80%
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on a screen 1080 pixels wide this gives (int)(1080 * 0.8) = 864 pixels. The
        // cast drops any fraction.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void setClickListener(ButtonClickListener listener){
        this.mButtonClickListener = listener;
    }
}
