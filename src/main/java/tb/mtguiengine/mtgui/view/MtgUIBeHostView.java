/*
 * Popup content that asks for the host password so the user can take the host role. Pressing the
 * keyboard's Done key sends a trimmed, non-empty password to checkHostPwd. The result comes back
 * through onCheckHostPwdResult, which makes the user host and presenter on code 0 and otherwise
 * shows an error and clears the field. onModifyHost dismisses the popup once the user is host.
 * onShow clears the field, focuses it and posts a request to show the keyboard; onDismiss and
 * destroyView hide it again.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;

public class MtgUIBeHostView extends MtgUIBasePopupContent {

    private EditText mEtPresenterPassword;
    private Handler mShowSoftInputHandler;

    /**
     * Results that arrive while the popup is hidden are ignored; 0 means the password was
     * accepted, and any other code is treated as a wrong password.
     */
    public void onCheckHostPwdResult(int errCode) {
        if (isHidden())
            return;
        switch (errCode) {
            case 0:
                mMtgControlKit.setHost(mUserInfo.getUid());
                mMtgControlKit.setPresenter(mUserInfo.getUid());
                break;
            default:
                MtgUICustomToastUtils.showCustomTipsWithAnchor(mContext, R.string.mtgui_tips_password_error, mEtPresenterPassword);
                mEtPresenterPassword.setText("");
                break;
        }
    }

    /**
     * The host IDs passed in are not read; the popup closes only when the control kit reports that
     * this user is host.
     */
    public void onModifyHost(int old_host, int new_host) {
        if (isHidden())
            return;
        if (mMtgControlKit.isSelfHost()) {
            dismiss();
        }
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_meeting_be_host, parent, false);

        mEtPresenterPassword = rootView.findViewById(R.id.et_meeting_presenter_password);
        mEtPresenterPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action; any other action falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String pwd = mEtPresenterPassword.getText().toString().trim();
                    // A password of only spaces is empty after trim, so the error shows without
                    // contacting the server.
                    if (TextUtils.isEmpty(pwd)) {
                        MtgUICustomToastUtils.showCustomTipsWithAnchor(mContext, R.string.mtgui_tips_password_error, mEtPresenterPassword);
                    } else {
                        mMtgControlKit.checkHostPwd(pwd);
                    }

                    return true;
                }
                return false;
            }
        });
        mShowSoftInputHandler = new Handler();

        return rootView;
    }

    @Override
    public void onShow() {
        mEtPresenterPassword.setText("");
        mEtPresenterPassword.setFocusable(true);
        mEtPresenterPassword.setFocusableInTouchMode(true);
        mEtPresenterPassword.requestFocus();
        // Posted so the keyboard request runs on a later pass of the message loop, after
        // requestFocus has taken effect.
        mShowSoftInputHandler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtPresenterPassword, 0);
            }
        });
    }

    @Override
    protected void onDismiss() {
        // Uses the edit text's own context rather than mContext.
        InputMethodManager imm = (InputMethodManager) mEtPresenterPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtPresenterPassword.getWindowToken(), 0);
    }

    @Override
    public void setOrientation(int orientation) {
        if (mRootView != null) {
            mRootView.getParent();
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
        // mContext is nulled here, which is why the keyboard is hidden through the edit text's own
        // context below.
        mContext = null;
        if (mEtPresenterPassword != null) {
            InputMethodManager imm = (InputMethodManager) mEtPresenterPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtPresenterPassword.getWindowToken(), 0);
        }
        if (mShowSoftInputHandler != null) {
            // Drops a still-pending show-keyboard runnable, which would otherwise read mContext
            // after it was set to null.
            mShowSoftInputHandler.removeCallbacksAndMessages(null);
        }
    }
}
