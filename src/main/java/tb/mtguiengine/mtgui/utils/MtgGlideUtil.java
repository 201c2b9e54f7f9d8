/*
 * Fills an avatar view with a circular image that Glide loads from a URL. When the URL is null or
 * empty, or the load fails, it draws the user's name over the given background color instead.
 */
package tb.mtguiengine.mtgui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import tb.mtguiengine.mtgui.module.video.view.MtgCharAvatarView;

/**
 * 用户头像：有头像地址时加载图片，没有或加载失败时画名字的文字头像
 */
public final class MtgGlideUtil {

    private MtgGlideUtil() {}

    public static void loadUserAvatar(Context context, String avatarUrl, final String bgColor, final String name,
                                      final MtgCharAvatarView avatarView) {
        // The drawable is cleared before drawing the text, so no earlier image stays under the
        // text avatar.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageDrawable(null);
            avatarView.setText(name, bgColor);
            return;
        }
        // 图片头像不画文字
        avatarView.clearCurBitmap();
        // The view itself is the Glide target, so a later load into the same view replaces this
        // request.
        Glide.with(context).load(avatarUrl).circleCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                avatarView.setText(name, bgColor);
                // Returning true marks the failure as handled, so Glide does not pass it on to the
                // target; the text avatar drawn here stays visible.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable on the view as usual.
                return false;
            }
        }).into(avatarView);
    }
}
