/*
 * Shows one chosen question message and lets the user type and send a reply to it. setAskMessage
 * stores the question, shows its text and focuses the input with the soft keyboard. The send
 * button and the keyboard's send or Enter action both check the trimmed input and call
 * answerTheQuestion, which packs the question into an attachment and sends the reply through
 * Jupiter. A sent reply or the back control clears the input, hides the keyboard and calls
 * goToqChatHome on the AnswerBackInterface, with true after a send and false on back; without that
 * interface set, none of these controls act.
 */
package tb.mtguiengine.mtgui.view.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.response.live.RoomSendMessageResponse;
import com.talriro.jupiter.response.live.WDRoomMessage;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.MtgKeyboardManager;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.view.chat.jupiter.AnswerBackInterface;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.AskAttachment;

public class MtgUIMeetingAnswerView extends LinearLayout {
    /**
     * Message type number given to every reply built in answerTheQuestion.
     */
    public static final int ANSWER_TYPE = 19;

    private Context mContext;
    private AnswerBackInterface mAnswerBackInterface;
    private View mRlBack;
    private TextView mAnswerContent;
    private EditText mAnswerEditText;
    private Button mAnswerSendButton;
    /**
     * Question being answered; answerTheQuestion reads its sender, id and content, so
     * setAskMessage has to run before any send.
     */
    private WDRoomMessage mCurrRoomMessage;

    public MtgUIMeetingAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_meeting_chat_answer, this);
        mRlBack = findViewById(R.id.rl_back);
        mAnswerContent = ((TextView) findViewById((R.id.answer_tv_content)));
        mAnswerEditText = (EditText) findViewById(R.id.answer_et_input_msg);
        mAnswerSendButton = (Button) findViewById(R.id.answer_bt_send);

        initListener();
    }

    public void setAnswerBackInterface(AnswerBackInterface interfaceObj) {
        mAnswerBackInterface = interfaceObj;
    }

    /**
     * The argument must be non-null, since its content is read at once; the keyboard is then
     * requested for the focused input.
     */
    public void setAskMessage(WDRoomMessage mCurrRoomMessage) {
        this.mCurrRoomMessage = mCurrRoomMessage;
        mAnswerContent.setText(mCurrRoomMessage.content);
        if (mAnswerEditText != null) {
            mAnswerEditText.setFocusable(true);
            mAnswerEditText.setFocusableInTouchMode(true);
            mAnswerEditText.requestFocus();
        }
        showSoftMenu();
    }

    private void initListener(){
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, back does nothing at all: the keyboard stays and the typed
                // text is kept.
                if (mAnswerBackInterface != null) {
                    MtgKeyboardManager.getInstance().hideKeyBoard(mContext,mAnswerEditText);
                    mAnswerEditText.setText("");
                    mAnswerBackInterface.goToqChatHome(false);
                }
            }
        });

        mAnswerSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAnswerBackInterface != null) {
                    String content = mAnswerEditText.getText().toString().trim();
                    if(TextUtils.isEmpty(content)) {
                        MtgUIToastUtils.showShort(mContext,mContext.getResources().getString(R.string.mtgui_meeting_answer_content_null));
                        return;
                    }
                    answerTheQuestion(content);
                }
            }
        });

        mAnswerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME send action or an Enter key-down; event is null for plain IME
                // actions, hence the check. Returning true even for empty input consumes the
                // action so the editor does not run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if(mAnswerBackInterface != null) {
                        String content = mAnswerEditText.getText().toString().trim();
                        if(TextUtils.isEmpty(content)) {
                            MtgUIToastUtils.showShort(mContext,mContext.getResources().getString(R.string.mtgui_meeting_answer_content_null));
                            return true;
                        }
                        answerTheQuestion(content);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //回复
    private void answerTheQuestion(String content) {
        // The attachment copies the question's sender nickname, its id turned into a string, its
        // content and the type "ask", and travels as JSON beside the reply text.
        AskAttachment askAttachment = new AskAttachment();
        askAttachment.sendUser = mCurrRoomMessage.senderUserProfile.getNickName();
        askAttachment.id = mCurrRoomMessage.id + "";
        askAttachment.content = mCurrRoomMessage.content;
        askAttachment.type = "ask";

        // The reply goes to the room from getAskId with ANSWER_TYPE and normal priority.
        WDRoomMessage message = WDRoomMessage.WDRoomMessageBuilder.build(
                Jupiter.get().getAskId(),
                ANSWER_TYPE,
                content,
                askAttachment.getJsonString(),
                WDRoomMessage.WDRoomMessagePriority.Normal);
        Jupiter.get().sendRoomMessage(message, new ModuleCallBack<RoomSendMessageResponse>() {
            @Override
            public void onModuleCallBackSuccess(RoomSendMessageResponse response) {
                // Only on success is the input cleared and the home screen shown with true; on
                // failure a toast appears and the typed text stays for a retry.
                MtgKeyboardManager.getInstance().hideKeyBoard(mContext, mAnswerEditText);
                mAnswerEditText.setText("");
                mAnswerBackInterface.goToqChatHome(true);
            }

            @Override
            public void onModuleCallBackFailed(int errorCode, String errorMessage) {
                MtgUIToastUtils.showShort(mContext,mContext.getResources().getString(R.string.mtgui_meeting_answer_falied));
            }
        });
    }

    private void showSoftMenu() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);// 显示输入法
        // The keyboard is only requested while the input method manager reports itself active.
        if (imm.isActive()) {
            imm.showSoftInput(mAnswerEditText, 0);
        }
    }
}
