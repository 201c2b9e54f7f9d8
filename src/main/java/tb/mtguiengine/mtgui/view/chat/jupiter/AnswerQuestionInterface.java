/*
 * Single callback carrying the chosen question message to the answer screen.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter;

import com.talriro.jupiter.response.live.WDRoomMessage;

/**
 * 从问题列表进入回答问题界面
 */
public interface AnswerQuestionInterface {
    void goToqAnswerQuestion(WDRoomMessage userQuestion);
}
