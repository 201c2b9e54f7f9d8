/*
 * Turns the touch stream of a floating window view into drag, click and release callbacks that a
 * subclass supplies. ACTION_DOWN stores the press point in screen coordinates, each ACTION_MOVE
 * reports the whole-pixel offset since the previous event through action_move and then moves the
 * stored point forward, and ACTION_UP measures the straight-line distance from the press point to
 * choose between action_click and action_up. onTouch returns true only for an ACTION_UP that was
 * judged a click.
 */
package tb.mtguiengine.mtgui.module.floatWindow.listener;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public abstract class MtgFloatWindowOnTouchListener implements View.OnTouchListener {
    private final static String TAG = "TBFloatWindowOnTouchListener";
    private boolean isclick;                           //是否触发点击事件
    /**
     * Click tolerance in pixels: a press at (100,100) released at (104,104) gives sqrt(32)=5.66,
     * cut to 5, so it is a click, while a release at (105,105) gives sqrt(50)=7.07, cut to 7, so
     * action_up is called.
     */
    private final static int MAX_PERFORM_CLICK_ACTION_RANGE = 6;
    private float xInView;                             //触摸点在 view 中的位置
    private float yInView;
    private float xInScreen;                           //触摸点在整个屏幕中的位置
    private float yInScreen;
    private float xDownInScreen;                       //第 1 次按下时 x 轴和 y 轴的位置（记录按下去的触摸点坐标）
    private float yDownInScreen;
    private Context mContext;
    private static int statusBarHeight;
    private boolean isFirstUp = true;

    public MtgFloatWindowOnTouchListener(Context context) {
        mContext = context;
    }

    /**
     * Gets the screen position of the original press, not of the release, when the gesture stayed
     * within the click tolerance.
     */
    public abstract void action_click(float x, float y);

    /**
     * Gets the change since the previous event, not since the press, so the subclass adds each
     * value to the current window position.
     */
    public abstract void action_move(int moveX, int moveY);

    /**
     * Gets the screen position of the release when the gesture moved farther than the click
     * tolerance from the press point.
     */
    public abstract void action_up(float x, float y);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(TAG, "WYSccFloatWindowOnTouchListener ====> onTouch [" + "event.getAction :" + event.getAction()
                + " xOnScreen:" + event.getRawX() + ",yOnScreen:" + event.getRawY() + "]");
        int offsetX;
        int offsetY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isclick = false;
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                Log.d(TAG, "MotionEvent.ACTION_DOWN ====> [xInView :" + xInView + "]"
                        + " [yInView :" + yInView + "]"
                        + " [xDownInScreen :" + xDownInScreen + "]" + " [yDownInScreen :" + yDownInScreen + "]"
                        + " [xInScreen :" + xInScreen + "]" + " [yInScreen :" + yInScreen + "]");
                break;
            case MotionEvent.ACTION_MOVE:
                isclick = false;
                // The delta is measured from the last reported point and cut to an int, so moving
                // raw x from 100.0 to 103.7 reports 3.
                offsetX = (int) (event.getRawX() - xInScreen);
                offsetY = (int) (event.getRawY() - yInScreen);
                action_move(offsetX, offsetY);
                // The stored point is updated only after the callback, so the next delta starts
                // where this one ended.
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();

                // Only the press and release points count, so a drag that ends back near its start
                // is still treated as a click.
                int moveDistance = (int) Math.sqrt((xDownInScreen - xInScreen) * (xDownInScreen - xInScreen) + (yDownInScreen - yInScreen) * (yDownInScreen - yInScreen));
                // 移动距离不超过6个像素就触发点击事件
                if (moveDistance <= MAX_PERFORM_CLICK_ACTION_RANGE) {
                    isclick = true;
                    action_click(xDownInScreen, yDownInScreen);
                } else {
                    Log.d(TAG, "MotionEvent.ACTION_UP ====> [x轴的偏移量 :" + Math.abs(xDownInScreen - xInScreen) + "]"
                            + " [y轴的偏移量:" + Math.abs(yDownInScreen - yInScreen) + "]" + " [isFirstUp:" + isFirstUp + "]");

                    isclick = false;
                    action_up(xInScreen, yInScreen);
                }
                break;
        }
        return isclick;
    }

}
