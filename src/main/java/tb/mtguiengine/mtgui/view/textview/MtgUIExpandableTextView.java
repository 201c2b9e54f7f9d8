/*
 * Switches maxLines on each click, and mbExpanded records which of the two states is showing.
 */
package tb.mtguiengine.mtgui.view.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字（会议主题）：默认最多显示两行，超出以省略号结尾；点击在全文与两行之间切换
 */
public class MtgUIExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 2;
    private boolean mbExpanded;

    public MtgUIExpandableTextView(Context context) {
        this(context, null);
    }

    public MtgUIExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mbExpanded = !mbExpanded;
                // Integer.MAX_VALUE lines means no limit, so the full text is shown.
                setMaxLines(mbExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }

    // 新内容从收起状态开始显示
    public void setContent(String content) {
        // Resetting the flag as well means the next click expands the text instead of collapsing
        // it again.
        mbExpanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(content);
    }
}
