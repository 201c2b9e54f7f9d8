/*
 * Foreground service that keeps an ongoing notification and, on request, turns a screen-capture
 * consent result into a MediaProjection. onStartCommand dispatches on start_type. The projection
 * is kept until a stop command or onDestroy. Results go to the single RecordListener that a bound
 * client sets through RecordBinder; a projection obtained while no listener is set is stored but
 * not reported.
 */
package tb.mtguiengine.mtgui.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.TRCLOG;

/**
 * 会议前台服务：会议页开着时常驻通知栏，使会议在后台继续；共享屏幕时在这里取得屏幕录制（MediaProjection），
 * 结果经 RecordListener 交给绑定的共享模块。
 * 启动参数 start_type：1 开始录屏（附 code、data：用户同意录屏的结果），2 停止录屏，无则只保持前台。
 */
public class MtgMeetingService extends Service {
    private static final String CHANNEL_ID = "mtg_meeting";
    private static final int NOTIFICATION_ID = 0x6d7467;

    public interface RecordListener {
        void onStartRecord(MediaProjection projection, int errorCode);

        void onStopRecord();
    }

    public class RecordBinder extends Binder {
        public MtgMeetingService getRecordService() {
            return MtgMeetingService.this;
        }
    }

    /**
     * Returned for every bind, giving clients direct access to this service instance.
     */
    private final RecordBinder mBinder = new RecordBinder();
    /**
     * Only one listener: setting another replaces it, and null stops the reports.
     */
    private RecordListener mRecordListener;
    private MediaProjection mMediaProjection;

    public void setRecordListener(RecordListener listener) {
        mRecordListener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as type 0.
        int startType = intent == null ? 0 : intent.getIntExtra("start_type", 0);
        if (startType == 1) {
            int code = intent.getIntExtra("code", Activity.RESULT_CANCELED);
            Intent data = (Intent) intent.getParcelableExtra("data");
            // The foreground call comes before the projection is requested, as recent Android
            // releases require for getMediaProjection. The media-projection type is declared only
            // for a granted result with data.
            _startForeground(code == Activity.RESULT_OK && data != null);
            _startRecord(code, data);
        } else if (startType == 2) {
            // Stop releases the projection first, then stays in the foreground without the
            // projection type.
            _stopRecord();
            _startForeground(false);
        } else {
            _startForeground(false);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Any live projection is stopped, and the listener told, before the notification is
        // removed.
        _stopRecord();
        stopForeground(true);
        super.onDestroy();
    }

    private void _startRecord(int resultCode, Intent data) {
        MediaProjection projection = null;
        // Denied consent or missing data skips the system call and reports a null projection.
        if (resultCode == Activity.RESULT_OK && data != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(resultCode, data);
        }
        TRCLOG.info("MtgMeetingService, startRecord, projection=" + projection);
        // Stored so _stopRecord can stop it later.
        mMediaProjection = projection;
        if (mRecordListener != null) {
            // 1：没有取得屏幕录制
            mRecordListener.onStartRecord(projection, projection == null ? 1 : 0);
        }
    }

    private void _stopRecord() {
        // With no projection there is nothing to stop and onStopRecord is not called, so repeated
        // stops report only once.
        if (mMediaProjection == null) {
            return;
        }
        mMediaProjection.stop();
        mMediaProjection = null;
        if (mRecordListener != null) {
            mRecordListener.onStopRecord();
        }
    }

    // 录屏时前台服务须声明为屏幕录制类型
    private void _startForeground(boolean forProjection) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from Android O; the platform allows creating the same
        // channel id again on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.mtgui_public_meeting_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Ongoing, so the user cannot swipe the notification away.
        Notification notification = builder.setSmallIcon(R.drawable.mtgui_meeting_mini_icon)
                .setContentTitle(getString(R.string.mtgui_service_notification_title))
                .setOngoing(true)
                .build();
        // The typed startForeground exists from Android Q. Below that, or without a projection,
        // the untyped call is used.
        if (forProjection && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }
}
