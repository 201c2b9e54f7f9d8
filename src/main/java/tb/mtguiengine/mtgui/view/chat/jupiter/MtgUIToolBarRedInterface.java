/*
 * Declares two calls that show or hide a red indicator; implementors decide how.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter;

public interface MtgUIToolBarRedInterface {
    void showRed();
    void hideRed();
}
