/*
 * Handles clicks on the delete bubble: the paint view's touch controller removes the selected
 * element, then the bubble is hidden.
 */
package tb.sccengine.annotation.component.view;

import android.view.View;

import tb.sccengine.annotation.component.elements.StrokeTouchController;

/**
 * The delete bubble's click: removes the selected element and hides the bubble.
 */
final class DeleteClickListener implements View.OnClickListener {
    private final PaintView mPaintView;

    DeleteClickListener(PaintView paintView) {
        mPaintView = paintView;
    }

    @Override
    public void onClick(View v) {
        StrokeTouchController controller = mPaintView.mBoardTouchController;
        if (controller != null && controller.board != null) {
            controller.removeSelectedElement();
        }
        // Runs even without a controller or board, so the bubble is hidden after every click.
        mPaintView.hideDeleteButton();
    }
}
