/*
 * FrameLayout tile that builds its own children in code: an avatar 78 dp square centered in the
 * tile, a white name label across its full width, and a background rectangle with a white stroke.
 * Public fields carry the member's identity and a data type set to one of two constants, video or
 * screen share, which callers assign after construction; the view itself does not read them.
 */
package com.alteno.renrentong.ouicalling.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

public class RemoteVideoView extends FrameLayout {
    /**
     * Values for dataType, telling a camera video tile from a screen-share tile.
     */
    public static final int dataType_Video = 1;
    public static final int dataType_ScreenShare = 2;

    public RemoteVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mtvDisplayName = new TextView(context);
        mtvDisplayName.setGravity(Gravity.CENTER);
        mtvDisplayName.setTextColor(Color.WHITE);
        // getDimension returns pixels, and dividing by scaledDensity gives sp. For example, 48 px
        // at scaledDensity 3 gives 16 sp.
        float textSize = context.getResources().getDimension(R.dimen.tab_txt) / context.getResources().getDisplayMetrics().scaledDensity;
        // setTextSize(float) takes sp, so the size is capped at 15 sp, and the 16 sp in the
        // example becomes 15.
        mtvDisplayName.setTextSize(textSize > 15 ? 15 : textSize);
        avatar = new AvatarImage(context);
        LayoutParams LP = new FrameLayout.LayoutParams(Common.dp2px(78f), Common.dp2px(78f));
        LP.gravity = Gravity.CENTER;
        // The avatar is added before the name label, so the label draws on top of it.
        addView(avatar, LP);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setGradientRadius(10);
        // 2-pixel white border around the tile.
        shape.setStroke(2, Color.WHITE);
        setBackground(shape);
        LP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No gravity is set on these params, so the label sits at the top of the tile across its
        // full width.
        addView(mtvDisplayName, LP);
    }

    public TextView getTVDisplayName() {
        return mtvDisplayName;
    }

    public AvatarImage getAvatar() {
        return avatar;
    }

    private TextView mtvDisplayName;
    public AvatarImage avatar;
    public String userId;

    public String getUserId() {
        return userId;
    }

    public String userDisplayName;

    public int uid = 0;
    public String sourceId = "";
    /**
     * New tiles start as video tiles until a caller sets dataType_ScreenShare.
     */
    public int dataType = dataType_Video;
}
