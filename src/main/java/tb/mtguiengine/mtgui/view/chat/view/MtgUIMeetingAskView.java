/*
 * Drives the ask tab: it builds the tab's layout once, keeps a list of room messages shown in a
 * RecyclerView, and sends announce messages from its input row. createView inflates the layout,
 * wires the adapter and registers a keyboard listener; enterLiveRoomSuccess loads up to 100
 * messages into the list and onMessagePush appends pushed ones. Tapping an item hands that message
 * to the AnswerQuestionInterface. Whether the local user is host, found by comparing uids, is
 * passed to the adapter, while the login and loading methods switch between the connect view and
 * the list; destroyView undoes the keyboard registration.
 */
package tb.mtguiengine.mtgui.view.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.response.GetRoomMessageListResponse;
import com.talriro.jupiter.response.live.RoomSendMessageResponse;
import com.talriro.jupiter.response.live.WDRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.MtgKeyboardManager;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.chat.adapter.AnswerContentAdapter;
import tb.mtguiengine.mtgui.view.chat.base.OnItemClickListener;
import tb.mtguiengine.mtgui.view.chat.jupiter.AnswerQuestionInterface;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.BaseMessage;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.RoomMessage;

public class MtgUIMeetingAskView implements View.OnClickListener {
    private Context mContext;

    private MtgUIUser mSelfUserInfo;
    private LinearLayout mLLInputLayout;
    private AnswerQuestionInterface mAnswerQuestionInterface;

    private View mAskTabView;
    private MtgKeyboardManager.OnSoftKeyBoardChangeListener mKeyBoardListener;

    //controls
    private RecyclerView mrvAnswerContent;
    private AnswerContentAdapter answerContentAdapter;
    /**
     * The adapter holds this same list instance, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<WDRoomMessage> mListLiveRoomData = new ArrayList<>();
    private LinearLayout answerLinearInput;
    private EditText answerEditText;
    private Button answerButton;
    private int mHostUid;
    /**
     * Only stored and reported by isAskViewHidden; nothing in this class acts on it.
     */
    private boolean isAskViewHidden = true;
    /**
     * Set by refresh() and consumed by the next non-empty push, which then scrolls to the bottom
     * regardless of position.
     */
    private boolean isRefresh = false;
    private MtgUIMeetingConnectView mConnectView;

    public MtgUIMeetingAskView(Context context){
        this.mContext = context;
    }

    /**
     * selfInfo must be non-null. It is compared with mHostUid, which is 0 until onModifyHost runs,
     * so the host flag only becomes correct once both calls have happened.
     */
    public void setSelfUserInfo(MtgUIUser selfInfo) {
        mSelfUserInfo = selfInfo;
        boolean isSelfHost = false;
        if (mSelfUserInfo.getUid() == mHostUid) {
            isSelfHost = true;
        }
        // Before createView the adapter and input row are null, so these updates are skipped and
        // only the user is stored.
        if(answerContentAdapter != null){
            answerContentAdapter.setSelfHost(isSelfHost);
        }
        if(answerLinearInput != null){
            if(isSelfHost){
                answerLinearInput.setVisibility(View.VISIBLE);
            }else{
                answerLinearInput.setVisibility(View.GONE);
            }
            answerLinearInput.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setSelfUserInfo, this tolerates missing self info: the new host uid is stored and the
     * flag stays false until a self user is set.
     */
    public void  onModifyHost(int oldUid, int newUid) {
        mHostUid = newUid;
        boolean isSelfHost = false;
        if (mSelfUserInfo != null && mSelfUserInfo.getUid() == mHostUid) {
            isSelfHost = true;
        }

        if(answerContentAdapter != null){
            answerContentAdapter.setSelfHost(isSelfHost);
        }

        if(answerLinearInput != null){
            if(isSelfHost){
                answerLinearInput.setVisibility(View.VISIBLE);
            }else{
                answerLinearInput.setVisibility(View.GONE);
            }
            answerLinearInput.setVisibility(View.GONE);
        }
    }

    /**
     * Resets data and flags but keeps the inflated views and the keyboard listener, so a later
     * createView returns the same view.
     */
    public void clear() {
        mHostUid = 0;
        mSelfUserInfo = null;
        isRefresh = false;
        isAskViewHidden = true;

        mListLiveRoomData.clear();
        if(null != answerContentAdapter){
            answerContentAdapter.notifyDataSetChanged();
        }

    }

    public View createView(Context context){
        // Inflation happens only on the first call; later calls return the existing view and
        // ignore the new context.
        if (mAskTabView == null){
            this.mContext = context;
            mAskTabView = LayoutInflater.from(context).inflate(R.layout.view_meeting_ask,null);
            mLLInputLayout = mAskTabView.findViewById(R.id.ll_input_layout);
            mrvAnswerContent = mAskTabView.findViewById(R.id.answer_rv_content);
            answerLinearInput = mAskTabView.findViewById(R.id.answer_ll_input);
            answerEditText = mAskTabView.findViewById(R.id.answer_et_input_msg);
            answerButton = mAskTabView.findViewById(R.id.answer_bt_send);
            mConnectView = mAskTabView.findViewById(R.id.chat_connect_view);

            // The connect view starts visible; hideIMLoading or loginIMSuccess later hides it and
            // shows the list.
            mConnectView.showConnectView();
            answerButton.setOnClickListener(this);
            initListener();
            initAnswerContentList();
        }
        return mAskTabView;
    }

    private void initListener() {
        // While the keyboard is shown, the input layout gets a bottom margin equal to the keyboard
        // height so it sits above it, and the margin returns to 0 on hide. The cast requires that
        // layout's parent to be a LinearLayout.
        mKeyBoardListener = new MtgKeyboardManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                if(null == mLLInputLayout){
                    return;
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mLLInputLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, MtgKeyboardManager.getInstance().getKeyboardHeight());
                mLLInputLayout.setLayoutParams(layoutParams);
            }

            @Override
            public void keyBoardHide() {
                if(null == mLLInputLayout){
                    return;
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mLLInputLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mLLInputLayout.setLayoutParams(layoutParams);
            }
        };

        MtgKeyboardManager.getInstance().registerKeyBoardListener(mKeyBoardListener);
    }

    private void initAnswerContentList() {
        answerContentAdapter = new AnswerContentAdapter(mContext, mListLiveRoomData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mrvAnswerContent.setLayoutManager(layoutManager);
        mrvAnswerContent.setAdapter(answerContentAdapter);
        // Item taps are forwarded only when an AnswerQuestionInterface has been set.
        answerContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, WDRoomMessage message) {

                if(mAnswerQuestionInterface != null) {
                    mAnswerQuestionInterface.goToqAnswerQuestion(message);
                }
            }
        });
    }

    public void setAnswerQuestionInterface(AnswerQuestionInterface interFaceObj) {
        this.mAnswerQuestionInterface = interFaceObj;
    }

    public void  onMessagePush(BaseMessage baseMessage) {
        // Only pushes whose messageType is 5 are cast to RoomMessage and appended; other types and
        // empty lists are ignored.
        if(baseMessage.messageType == 5){
            List<WDRoomMessage> roomDatas = ((RoomMessage) baseMessage).roomMessageList;
            if(null != roomDatas && roomDatas.size() > 0){
                mListLiveRoomData.addAll(roomDatas);
                if(null != answerContentAdapter){
                    answerContentAdapter.notifyDataSetChanged();
                    // After refresh() the list always scrolls once; otherwise it follows new
                    // messages only if the list was already at its end.
                    if(isRefresh){
                        scrollToBottom();
                        isRefresh = false;
                    }else{
                        if(isSlideToBottom(mrvAnswerContent)){
                            scrollToBottom();
                        }
                    }
                }
            }
        }
    }

    public void scrollToBottom() {
        // Guards the empty list, where getItemCount()-1 would be -1.
        if(null == answerContentAdapter || mrvAnswerContent == null || answerContentAdapter.getItemCount() == 0){
            return;
        }

        mrvAnswerContent.smoothScrollToPosition(answerContentAdapter.getItemCount()-1);
    }

    public void enterLiveRoomSuccess() {

        // Asks the getAskId room for up to 100 messages starting from 0; the result arrives in
        // callBack.
        Jupiter.get().getRoomMessageList(Jupiter.get().getAskId(),0L, 100,callBack);

    }

    public void onShow() {
        setViewHidden(false);
    }

    public void setViewHidden(boolean isHidden){
        isAskViewHidden = isHidden;
    }

    public boolean isAskViewHidden(){
        return isAskViewHidden;
    }

    public void refresh() {
        isRefresh = true;
    }

    /**
     * On success the returned list is reversed and then replaces the local list, so a null or
     * empty result leaves existing messages untouched. The loading view is hidden on any success,
     * even an empty one; a failure is only logged, and the loading view stays.
     */
    private ModuleCallBack<GetRoomMessageListResponse> callBack = new ModuleCallBack<GetRoomMessageListResponse>() {
        @Override
        public void onModuleCallBackSuccess(GetRoomMessageListResponse getRoomMessageListResponse) {
            TRCLOG.info("MtgUIMeetingAskView---getLiveRoomMessageListSuccess:" + getRoomMessageListResponse.toString());
            List<WDRoomMessage> messageList = getRoomMessageListResponse.list;
            if(null != messageList && messageList.size() > 0){
                Collections.reverse(messageList);
                mListLiveRoomData.clear();
                mListLiveRoomData.addAll(messageList);
                if(null != answerContentAdapter){
                    answerContentAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }

            hideIMLoading();
        }

        @Override
        public void onModuleCallBackFailed(int ecode, String emsg) {
            TRCLOG.info("MtgUIMeetingAskView---getLiveRoomMessageListFailed:" + ecode + "---" + emsg);
        }
    };

    public void destroyView() {
        // Pairs with the registration in createView; without it the keyboard manager keeps a
        // reference to this listener.
        MtgKeyboardManager.getInstance().unRegisterKeyBoardListener(mKeyBoardListener);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.answer_bt_send) {
            sendAskMsg();
        }
    }

    /**
     * Sends the trimmed text as TYPE_ANNOUNCE with high priority and an empty attachment. Success
     * clears the input and hides the keyboard; failure shows a toast and keeps the text.
     */
    private void sendAskMsg() {
        String content = answerEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_notice_content_null));
            return;
        }

        WDRoomMessage message = WDRoomMessage.WDRoomMessageBuilder.build(
                Jupiter.get().getAskId(),
                MsgType.TYPE_ANNOUNCE.getValue(),
                content,
                "",
                WDRoomMessage.WDRoomMessagePriority.High);
        Jupiter.get().sendRoomMessage(message, new ModuleCallBack<RoomSendMessageResponse>() {
            @Override
            public void onModuleCallBackSuccess(RoomSendMessageResponse response) {
                answerEditText.setText("");
                hideSoftMenu();
            }

            @Override
            public void onModuleCallBackFailed(int errorCode, String errorMessage) {
                MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_answer_falied));
            }
        });
    }

    private void hideSoftMenu() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(answerEditText.getWindowToken(), 0);
        }
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range: for example,
     * extent 800 and offset 1200 against range 2000 gives true, while offset 1100 gives false. A
     * null view counts as not at the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Hides the connect view and shows the list; both steps are skipped before createView.
     */
    public void loginIMSuccess() {
        if(mConnectView != null) {
            mConnectView.hideView();
        }
        if(mrvAnswerContent != null) {
            mrvAnswerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the failure state of the connect view and hides the list.
     */
    public void loginIMFailed() {
        if(mConnectView != null) {
            mConnectView.showConnectFaliledView();
        }
        if(mrvAnswerContent != null) {
            mrvAnswerContent.setVisibility(View.GONE);
        }
    }

    public void showIMLoading() {
        if(mConnectView != null) {
            mConnectView.showConnectView();
        }
        if(mrvAnswerContent != null) {
            mrvAnswerContent.setVisibility(View.GONE);
        }
    }

    public void hideIMLoading() {
        if(mConnectView != null) {
            mConnectView.hideView();
        }
        if(mrvAnswerContent != null) {
            mrvAnswerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has effect only after createView; before that the listener is dropped without notice.
     */
    public void setIMConnectFailedListener(MtgUIMeetingConnectView.IMConnectFailedListener failedListener) {
        if(mConnectView != null)
        {
            mConnectView.setIMConnectFailedListener(failedListener);
        }
    }
}
