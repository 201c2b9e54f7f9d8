/*
 * An ImageView that shows an avatar. A non-empty url is loaded through Glide with a circle crop,
 * with a fallback shown while loading and on failure. Without a url the fallback is shown
 * directly: the group icon for groups, or a TextDrawable that draws a coloured circle sized to the
 * view with the first character of the name centred in white.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alteno.renrentong.ouicore.R;
import com.bumptech.glide.Glide;

/**
 * 头像：有地址时用 Glide 加载（圆形）；没有地址时，单聊在彩色圆上画名字的第一个字，群聊显示群默认头像
 */
public class AvatarImage extends ImageView {
    /**
     * 文字头像的底色，按名字选取，同一名字颜色固定
     */
    private static final int[] COLORS = {0xFF5496EB, 0xFF4ECB8B, 0xFFF5A623, 0xFFEF6B6B,
            0xFF8B7BE8, 0xFF35B6C8};

    public AvatarImage(Context context) {
        super(context);
    }

    public AvatarImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(Object url) {
        // With no name, the fallback is a plain coloured circle with no text.
        load(url, false, null);
    }

    /**
     * 单人头像：没有地址时画名字的第一个字
     */
    public void load(Object url, String name) {
        load(url, false, name);
    }

    /**
     * @param url     头像地址，可为 null
     * @param isGroup 是否群头像：群没有地址时显示群默认头像
     * @param name    名字：没有地址时画它的第一个字
     */
    public void load(Object url, boolean isGroup, String name) {
        Drawable fallback;
        if (isGroup) {
            fallback = getContext().getDrawable(R.mipmap.ic_my_group);
        } else {
            fallback = new TextDrawable(name);
        }
        // Only null or an empty String counts as missing. Other url types, such as a Uri, are
        // passed to Glide.
        if (null == url || (url instanceof String && TextUtils.isEmpty((String) url))) {
            // Clearing cancels any pending Glide request for this view, so a late load cannot
            // replace the fallback on a reused view.
            Glide.with(this).clear(this);
            setImageDrawable(fallback);
            return;
        }
        Glide.with(this).load(url).circleCrop().placeholder(fallback).error(fallback).into(this);
    }

    /**
     * 彩色圆底上的一个白色字
     */
    static class TextDrawable extends Drawable {
        private final String text;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextDrawable(String name) {
            String trimmed = null == name ? "" : name.trim();
            // offsetByCodePoints takes the whole first code point, so a character made of a
            // surrogate pair is not split.
            text = trimmed.isEmpty() ? "" : trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
            // hashCode can be negative and % keeps its sign, so -7 % 6 gives -1 and abs makes it
            // 1. Since the remainder is always below the array length, abs cannot overflow.
            circlePaint.setColor(COLORS[Math.abs(trimmed.hashCode() % COLORS.length)]);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // The smaller side sets the radius, so the circle fits bounds that are not square.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
            if (text.isEmpty()) return;
            // The text height is set to the radius, which is half the circle's diameter.
            textPaint.setTextSize(radius);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs vertically: ascent -40 and descent 10 give a mean of -15, so the baseline
            // sits 15 below the centre.
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The area outside the circle is transparent, so the drawable is reported as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
