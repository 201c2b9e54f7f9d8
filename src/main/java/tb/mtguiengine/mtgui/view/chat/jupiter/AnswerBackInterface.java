package tb.mtguiengine.mtgui.view.chat.jupiter;

/**
 * 从回答问题界面返回聊天主页
 */
public interface AnswerBackInterface {
    /**
     * @param isRefresh 是否刷新问题列表（回答发送成功时为true）
     */
    void goToqChatHome(boolean isRefresh);
}
