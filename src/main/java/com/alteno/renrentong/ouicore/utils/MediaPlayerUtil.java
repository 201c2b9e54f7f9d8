/*
 * Keeps at most one prepared MediaPlayer in a shared instance, for ringtone-style sounds from raw
 * resources. initMedia releases the old player and prepares a new one, after which playMedia,
 * pause and release act on it. Each of those three does nothing when no player is held.
 */
package com.alteno.renrentong.ouicore.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * 铃声播放：同一时间只有一个铃声，initMedia 会先释放上一个
 */
public class MediaPlayerUtil {
    public static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private MediaPlayer mediaPlayer;

    private MediaPlayerUtil() {
    }

    /**
     * 准备 raw 资源中的铃声，loop 为 true 时循环播放
     */
    public void initMedia(Context context, int rawId, boolean loop) {
        // Releasing first means a failed prepare leaves no player at all, rather than the previous
        // one.
        release();
        MediaPlayer player = new MediaPlayer();
        // The descriptor is closed when the block ends, after the player has been prepared from
        // it. An invalid rawId throws here and is caught below.
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId)) {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            // Offset and length are needed because a raw resource sits inside the APK, so the
            // descriptor covers more than this sound.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(loop);
            player.prepare();
            // Assigned only after prepare succeeds, so the field never holds a half-initialised
            // player.
            mediaPlayer = player;
        } catch (Exception e) {
            L.e("MediaPlayerUtil", "铃声准备失败: " + e);
            // On any failure the new, unprepared player is released and mediaPlayer stays null.
            player.release();
        }
    }

    public void playMedia() {
        // Does nothing while already playing, so repeated calls do not restart the sound.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field turns later play or pause calls into no-ops instead of touching a
            // released player.
            mediaPlayer = null;
        }
    }
}
