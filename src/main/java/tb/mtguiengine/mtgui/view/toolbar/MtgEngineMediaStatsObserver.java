/*
 * Turns the engine's periodic media statistics callbacks into per-stream byte deltas and latest
 * snapshots, then renders them as uplink and downlink rate text and as a diagnostic list. Each
 * direction or stream is held in a NetworkData: mediaStats keeps the last report and currentByte
 * keeps the byte growth since the report before it. Remote video and audio streams live in lists
 * that the onModifySubscribe methods fill and empty, keyed by uid and, for video, source ID.
 * getUpStream and getDownStream sum the deltas into a padded, partly transparent rate string, and
 * NetWorkDataAdapter reads the same fields to build one TextView per section. onLeaveMeeting nulls
 * the single holders and onJoinMeeintg re-creates them, so the callbacks and getters that
 * dereference them rely on being called between a join and a leave.
 */
package tb.mtguiengine.mtgui.view.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tb.mtgengine.mtg.IMtgEngineMediaStatsObserver;
import tb.mtgengine.mtg.mediastats.MtgEngineAudioRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineAudioSendStats;
import tb.mtgengine.mtg.mediastats.MtgEngineOtherDataRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineOtherDataSendStats;
import tb.mtgengine.mtg.mediastats.MtgEngineSystemStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoRecvBweStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoSendBweStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoSendStats;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUIBubbleToastUtils;

public class MtgEngineMediaStatsObserver extends IMtgEngineMediaStatsObserver {

    /**
     * Four minimum integer digits and exactly two decimals: 12.5 formats as 0012.50, and
     * getSpannableNumber hides the leading zeros rather than dropping them, so the rate keeps a
     * steady width.
     */
    private static final String NET_FORMAT_PATTERN = "0000.00";

    /**
     * Used for the toast text in the audio loss check and for the language check at construction.
     */
    private Context            mContext;

    public MtgEngineMediaStatsObserver(Context context) {
        mContext = context;
        // Computed once here; getUpStream uses it to decide whether the uplink label gets five
        // trailing spaces.
        mIsSystemZh = mContext.getResources().getConfiguration().locale.getLanguage().equals("zh");
        mVideoRecvList = new ArrayList<>();
        mAudioRecvList = new ArrayList<>();
    }

    /**
     * Every send, other-data and screen-share holder starts with no baseline report, so the first
     * callback for each yields a delta of 0. The receive lists are left alone; only the subscribe
     * calls and onLeaveMeeting change them.
     */
    public void onJoinMeeintg() {
        mVideoSend = new NetworkData();
        mAudioSend = new NetworkData();

        mOtherDataSend = new NetworkData();
        mOtherDataRecv = new NetworkData();

        mScreenShareVideoSend = new NetworkData();
        mScreenShareVideoRecv = new NetworkData();

        // The loss baseline restarts at zero so the first audio send report is compared against 0
        // packets lost.
        lastAudioPacketsLost = 0;
    }

    /**
     * After this the send, other-data and screen-share holders are null, so their callbacks,
     * onLocalAudioStatus, onLocalVideoStatus and the rate getters need onJoinMeeintg to run first.
     */
    public void onLeaveMeeting() {
        mVideoSend = null;
        mAudioSend = null;

        mVideoRecvList.clear();
        mAudioRecvList.clear();

        mOtherDataSend = null;
        mOtherDataRecv = null;

        mScreenShareVideoSend = null;
        mScreenShareVideoRecv = null;

        lastAudioPacketsLost = 0;
    }

    /*SEND RECV */
    @Override public void onVideoSendStats(MtgEngineVideoSendStats sendStats) {
        // currentByte is the growth of the cumulative bytesSent since the previous report: with a
        // stored 10000 and a new 14096 it becomes 4096; with no stored report it is 0.
        MtgEngineVideoSendStats oldSendStats = (MtgEngineVideoSendStats)mVideoSend.mediaStats;
        mVideoSend.currentByte = oldSendStats == null ? 0
            : sendStats.bytesSent - ((MtgEngineVideoSendStats)mVideoSend.mediaStats).bytesSent;
        // If the counter went down, say from 14096 to 2000, the negative delta is clamped to 0 so
        // it cannot lower the uplink total.
        mVideoSend.currentByte = mVideoSend.currentByte >= 0 ? mVideoSend.currentByte : 0;
        // Stored only after the delta is computed, so this report becomes the baseline for the
        // next one.
        mVideoSend.mediaStats = sendStats;
    }

    @Override public void onVideoRecvStats(MtgEngineVideoRecvStats recvStats) {
        // Only streams registered by onModifySubscribeVideo are tracked, matched on uid and
        // sourceID; reports for any other stream are dropped.
        NetworkData videoRecv = _getElement(recvStats.uid, recvStats.sourceID, mVideoRecvList);
        if (videoRecv != null) {
            MtgEngineVideoRecvStats oldRecvStats = (MtgEngineVideoRecvStats)videoRecv.mediaStats;
            // A freshly subscribed entry has a null mediaStats, so its first report gives 0 rather
            // than the whole cumulative count.
            videoRecv.currentByte = oldRecvStats == null ? 0
                : recvStats.bytesReceived - oldRecvStats.bytesReceived;
            // Same clamp as the send path: a drop in bytesReceived counts as 0.
            videoRecv.currentByte = videoRecv.currentByte >= 0 ? videoRecv.currentByte : 0;
            videoRecv.mediaStats = recvStats;
        }
    }

    @Override public void onAudioSendStats(MtgEngineAudioSendStats sendStats) {
        // Same delta and clamp rule as video send, against the previous bytesSent of the audio
        // holder.
        MtgEngineAudioSendStats oldAudioStats = (MtgEngineAudioSendStats)mAudioSend.mediaStats;
        mAudioSend.currentByte = oldAudioStats == null ? 0
            : sendStats.bytesSent - ((MtgEngineAudioSendStats)mAudioSend.mediaStats).bytesSent;
        mAudioSend.currentByte = mAudioSend.currentByte >= 0 ? mAudioSend.currentByte : 0;
        mAudioSend.mediaStats = sendStats;

        // Runs after the byte update and keeps its own packet baseline, independent of the stored
        // mediaStats.
        _audioPkgLostCheck(sendStats);
    }

    /**
     * Cumulative packetsLost from the previous audio send report; reset on join, leave and
     * whenever local audio stops sending.
     */
    private int lastAudioPacketsLost;
    /**
     * Loss within the latest interval, kept in a field so row 0 of the adapter can show it.
     */
    private int audioPacketsLostOnce;

    private void _audioPkgLostCheck(MtgEngineAudioSendStats stats) {
        if (null == stats) return;
        // Example: previous 120 and new 200 give 80 lost in this interval, which is above 50 and
        // raises the bubble toast plus a log line; 120 to 150 gives 30 and stays silent.
        audioPacketsLostOnce = stats.packetsLost - lastAudioPacketsLost;
        lastAudioPacketsLost = stats.packetsLost;

        if (audioPacketsLostOnce > 50) {
            MtgUIBubbleToastUtils.get()
                .sendBubbleToast(mContext.getResources().getString(R.string.mtgui_data_audio_status_lost), 3, true);
            LocalTRCLOG.info("audioPkgLostCheck,lossOnce lossOnce = " + audioPacketsLostOnce);
        }
    }


    @Override public void onAudioRecvStats(MtgEngineAudioRecvStats recvStats) {
        // Audio streams are matched on uid alone; a null source ID makes _getElement accept any
        // sourceID.
        NetworkData audioRecv = _getElement(recvStats.uid, null, mAudioRecvList);
        if (audioRecv != null) {
            MtgEngineAudioRecvStats oldRecvStats = (MtgEngineAudioRecvStats)audioRecv.mediaStats;
            // First report after subscribing gives 0 because the entry starts with no mediaStats.
            audioRecv.currentByte = oldRecvStats == null ? 0
                : recvStats.bytesReceived - oldRecvStats.bytesReceived;
            audioRecv.currentByte = audioRecv.currentByte >= 0 ? audioRecv.currentByte : 0;
            audioRecv.mediaStats = recvStats;
        }
    }

    /*OTHER */
    private MtgEngineVideoSendBweStats mVideoSendBewStats;

    /**
     * Only the latest snapshot is kept, with no delta; adapter row 1 shows it when non-null.
     */
    @Override public void onVideoSendBweStats(MtgEngineVideoSendBweStats stats) {
        this.mVideoSendBewStats = stats;
    }

    @Override public void onOtherDataSendStats(MtgEngineOtherDataSendStats sendStats) {
        // Delta against the previous bytesSent, 0 on the first report; the result is part of the
        // getUpStream sum.
        MtgEngineOtherDataSendStats oldAudioStats = (MtgEngineOtherDataSendStats)mOtherDataSend.mediaStats;
        mOtherDataSend.currentByte = oldAudioStats == null ? 0
            : sendStats.bytesSent - ((MtgEngineOtherDataSendStats)mOtherDataSend.mediaStats).bytesSent;
        mOtherDataSend.mediaStats = sendStats;
    }

    @Override public void onOtherDataRecvStats(MtgEngineOtherDataRecvStats recvStats) {
        // Delta against the previous bytesReceived, 0 on the first report; it feeds getDownStream.
        MtgEngineOtherDataRecvStats oldRecvStats = (MtgEngineOtherDataRecvStats)mOtherDataRecv.mediaStats;
        mOtherDataRecv.currentByte = oldRecvStats == null ? 0
            : recvStats.bytesReceived - oldRecvStats.bytesReceived;
        mOtherDataRecv.mediaStats = recvStats;
    }

    private MtgEngineSystemStats mSystemStats;

    /**
     * Latest snapshot only; row 0 of the adapter adds the system section just when this is
     * non-null.
     */
    @Override public void onSystemStats(MtgEngineSystemStats systemStats) {
        this.mSystemStats = systemStats;
    }

    /*SCREEN SHARE */
    @Override public void onScreenShareSendStats(MtgEngineVideoSendStats sendStats) {
        // Delta against the previous screen-share bytesSent, 0 when there is no baseline; part of
        // the uplink sum.
        MtgEngineVideoSendStats oldSendStats = (MtgEngineVideoSendStats)mScreenShareVideoSend.mediaStats;
        mScreenShareVideoSend.currentByte = oldSendStats == null ? 0
            : sendStats.bytesSent - ((MtgEngineVideoSendStats)mScreenShareVideoSend.mediaStats).bytesSent;
        mScreenShareVideoSend.mediaStats = sendStats;
    }

    /**
     * Latest bandwidth snapshots for screen sharing, replaced by each callback and shown in
     * adapter rows 6 and 7.
     */
    private MtgEngineVideoRecvBweStats mScreenShareVideoRecvBweStats;
    private MtgEngineVideoSendBweStats mScreenShareVideoSendBweStats;

    @Override public void onScreenShareRecvStats(MtgEngineVideoRecvStats stats) {
        MtgEngineVideoRecvStats oldRecvStats = (MtgEngineVideoRecvStats)mScreenShareVideoRecv.mediaStats;
        // Reports are accepted only while a baseline exists: onModifySubscribeScreenShare seeds
        // one on subscribe and clears it on unsubscribe, so reports arriving while unsubscribed
        // leave both currentByte and mediaStats as they were.
        if(oldRecvStats != null){
            // A drop in bytesReceived, such as 5000 after 8000, yields 0 instead of a negative
            // delta.
            mScreenShareVideoRecv.currentByte = stats.bytesReceived < oldRecvStats.bytesReceived ? 0
                    : stats.bytesReceived - oldRecvStats.bytesReceived;
            mScreenShareVideoRecv.mediaStats = stats;
        }
    }

    @Override public void onScreenShareSendBweStats(MtgEngineVideoSendBweStats sendStats) {
        this.mScreenShareVideoSendBweStats = sendStats;
    }

    @Override public void onScreenShareRecvBweStats(MtgEngineVideoRecvBweStats recvStats) {
        this.mScreenShareVideoRecvBweStats = recvStats;
    }

    /* STATS */

    public void onLocalAudioStatus(int state) {
        // 3 means the local stream is sending
        if(state != 3){
            // Zeroing the loss baseline means the next audio send report is checked against 0 lost
            // packets.
            lastAudioPacketsLost = 0;

            // Zeroing currentByte removes audio from getUpStream at once, and the null snapshot
            // makes the next report start again from a delta of 0; adapter row 5 then shows only
            // its index.
            mAudioSend.currentByte = 0;
            mAudioSend.mediaStats = null;
        }
    }

    public void onLocalVideoStatus(String stream, int state) {
        // Any state other than sending clears the video send delta and snapshot, so the uplink
        // rate drops the camera share and the next report restarts from 0.
        if(state != 3){

            mVideoSend.currentByte = 0;
            mVideoSend.mediaStats = null;
        }
    }

    /**
     * One tracked direction or stream. mediaStats holds whichever stats class the owning callback
     * stores and readers cast it back to that same class, so each holder must only ever receive
     * one stats type.
     */
    public class NetworkData {
        /**
         * The identity fields are filled by the subscribe methods for receive entries; _getElement
         * matches on uid and sourceID, and the adapter prints them.
         */
        public String displayName;
        public String SourceName;
        public int uid;
        public String sourceID;
        // bytes transferred since the previous stats report
        public long currentByte;
        /**
         * Last report received, or null when there is no baseline yet; the next delta is measured
         * against it.
         */
        public Object mediaStats;
    }

    /**
     * Created here and again in onJoinMeeintg; the send holders feed getUpStream and the receive
     * holders and list entries feed getDownStream.
     */
    private NetworkData       mVideoSend      = new NetworkData();
    private NetworkData       mAudioSend      = new NetworkData();
    /**
     * One entry per subscribed remote video stream, in subscription order, which is also the order
     * of adapter rows from 10 on.
     */
    private List<NetworkData> mVideoRecvList  = new ArrayList<>();
    /**
     * One entry per subscribed remote audio uid; their adapter rows follow the video rows.
     */
    private List<NetworkData> mAudioRecvList  = new ArrayList<>();
    private NetworkData       mOtherDataSend  = new NetworkData();
    private NetworkData       mOtherDataRecv  = new NetworkData();
    private NetworkData       mScreenShareVideoSend = new NetworkData();
    private NetworkData       mScreenShareVideoRecv = new NetworkData();

    /**
     * Values from onNetworkQuality, shown unchanged in adapter row 0.
     */
    private int mNetSendQuality;
    private int mNetRecvQuality;


    public void onModifySubscribeScreenShare(
        boolean subscribe, int uid, String sourceID, int flag) {
        // Skipped while onLeaveMeeting has nulled the holder.
        if(mScreenShareVideoRecv != null){
            if (subscribe) {
                // A non-null empty snapshot lets onScreenShareRecvStats accept the next report;
                // that first delta is measured against this empty object's bytesReceived.
                this.mScreenShareVideoRecv.mediaStats = new MtgEngineVideoRecvStats();
            } else {
                this.mScreenShareVideoRecv.mediaStats = null;
            }
            // The delta always restarts, and on unsubscribe uid and sourceID fall back to 0 and
            // null.
            this.mScreenShareVideoRecv.currentByte = 0;
            this.mScreenShareVideoRecv.uid = subscribe ? uid : 0;
            this.mScreenShareVideoRecv.sourceID = subscribe ? sourceID : null;
        }
    }

    public void onModifySubscribeVideo(
        boolean subscribe, int uid, String sourceID, String displayName, String SourceName) {
        // A repeated subscribe for the same uid and sourceID finds the existing entry and adds
        // nothing, so each stream has at most one entry; a null sourceID matches the first entry
        // with that uid. Unsubscribing an unknown stream does nothing.
        NetworkData videoRecv = _getElement(uid, sourceID, mVideoRecvList);
        if (subscribe) {
            if (null == videoRecv) {
                videoRecv = new NetworkData();
                videoRecv.uid = uid;
                videoRecv.displayName = displayName;
                videoRecv.sourceID = sourceID;
                videoRecv.SourceName = SourceName;

                // No baseline, so the first onVideoRecvStats for this stream yields a delta of 0.
                videoRecv.currentByte = 0;
                videoRecv.mediaStats = null;
                mVideoRecvList.add(videoRecv);
            }
        } else {
            if (videoRecv != null) {
                // Removing the entry drops its last delta from getDownStream and its row from the
                // adapter.
                mVideoRecvList.remove(videoRecv);
            }
        }
    }

    public void onModifySubscribeAudio(boolean subscribe, int uid, String displayName) {
        // Same add-once, remove-if-present rule as video, keyed only by uid.
        NetworkData audioRecv = _getElement(uid, null, mAudioRecvList);
        if (subscribe) {
            if (null == audioRecv) {
                audioRecv = new NetworkData();
                audioRecv.uid = uid;
                audioRecv.displayName = displayName;
                audioRecv.sourceID = null;

                audioRecv.currentByte = 0;
                audioRecv.mediaStats = null;
                mAudioRecvList.add(audioRecv);
            }
        } else {
            if (audioRecv != null) {
                mAudioRecvList.remove(audioRecv);
            }
        }
    }

    public void onNetworkQuality(int send, int recv) {
        this.mNetSendQuality = send;
        this.mNetRecvQuality = recv;
    }

    private boolean mIsSystemZh;

    /**
     * Sums the last per-report byte deltas of audio, camera, other-data and screen-share send,
     * converts bytes to kilobits by times 8 over 1024, and switches to mb/s from 1024 up. Example:
     * deltas totalling 64000 give 500, shown as 0500.00kb/s; 200000 give 1562.5, which divides to
     * about 1.526 and shows as 0001.53mb/s.
     */
    public SpannableString getUpStream(TextView textView) {
        String up = textView.getContext().getString(R.string.mtgui_data_main_uplink);
        // Only non-zh labels get five trailing spaces before the number.
        up += mIsSystemZh ? "" : "     ";

        // Reads all four send holders, so it needs them non-null, as they are from construction or
        // onJoinMeeintg until onLeaveMeeting.
        double bytes = mAudioSend.currentByte + mVideoSend.currentByte + mOtherDataSend.currentByte
            + mScreenShareVideoSend.currentByte;

        bytes = bytes * 8;
        bytes = bytes / 1024;
        if (bytes < 1024) {
            return getSpannableNumber("kb/s", up, bytes);
        }else{
            bytes = bytes / 1024;
            return getSpannableNumber("mb/s", up, bytes);
        }
    }

    /**
     * Same conversion as getUpStream over the other-data and screen-share receive deltas plus
     * every subscribed audio and video entry. Example: one video delta of 100000 and one audio
     * delta of 8000 give 843.75, shown as 0843.75kb/s; with no subscriptions only the two single
     * holders count.
     */
    public SpannableString getDownStream(TextView textView) {
        String down = textView.getContext().getString(R.string.mtgui_data_main_downlink);

        double bytes = mOtherDataRecv.currentByte + mScreenShareVideoRecv.currentByte;
        for (NetworkData audio : mAudioRecvList) {
            bytes += audio.currentByte;
        }
        for (NetworkData video : mVideoRecvList) {
            bytes += video.currentByte;
        }

        bytes = bytes * 8;
        bytes = bytes / 1024;
        if (bytes < 1024) {
            return getSpannableNumber("kb/s", down, bytes);
        }else{
            bytes = bytes / 1024;
            return getSpannableNumber("mb/s", down, bytes);
        }
    }

    /**
     * Linear search that returns the first entry whose uid matches and, when srcId is non-null,
     * whose sourceID equals it; returns null when nothing matches or the list is empty.
     */
    private NetworkData _getElement(int uid, String srcId, List<NetworkData> list) {
        for (NetworkData data : list) {
            if (uid == data.uid && (srcId == null || srcId.equals(data.sourceID))) {
                return data;
            }
        }
        return null;
    }

    private StringBuilder mStringBuilderNetData = new StringBuilder();

    // formats with two decimals and strips trailing zeros and a trailing dot
    private String _formatNumber(double value) {
        mStringBuilderNetData.delete(0, mStringBuilderNetData.length());
        mStringBuilderNetData.append(new DecimalFormat("0.00").format(value));

        for (int i = mStringBuilderNetData.length() - 1; i >= 0; --i) {
            char ch = mStringBuilderNetData.charAt(i);
            if (ch == '0') {
                mStringBuilderNetData.deleteCharAt(i);
            } else if (ch == '.') {
                mStringBuilderNetData.deleteCharAt(i);
                break;
            } else {
                break;
            }
        }
        return mStringBuilderNetData.toString();
    }


    // leading padding zeros are drawn transparent so the number keeps a fixed width
    private SpannableString getSpannableNumber(String unit, String label, double bytes){
        // Example: 12.5 with unit kb/s becomes 0012.50kb/s, and _formatNumberIndex returns 2, so
        // the first two zeros go transparent and 12.50kb/s is what shows. US symbols keep the
        // decimal separator a dot, which _formatNumberIndex relies on.
        String num = String.format("%s" + unit,
            new DecimalFormat(NET_FORMAT_PATTERN, DecimalFormatSymbols.getInstance(Locale.US)).format(bytes));
        SpannableString ret = new SpannableString(label + num);
        // The span offsets are shifted by label.length() because the number follows the label in
        // the same string; the colour is fully transparent, so the padding still takes up space.
        ret.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), label.length(), label.length() + _formatNumberIndex(num),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ret;
    }

    /**
     * Returns how many leading characters are padding: the index of the first non-'0' character,
     * or one less when that character is the dot, so a single 0 stays before it. Example: 0000.50
     * stops at the dot at index 4 and returns 3, leaving 0.50 visible; 1023.99 returns 0 and hides
     * nothing.
     */
    private int _formatNumberIndex(String number) {
        int index = 0;
        for (int i = 0; i < number.length(); ++i) {
            char ch = number.charAt(i);
            if (ch != '0') {
                index = ch == '.' ? i - 1 : i;
                break;
            }
        }
        return index;
    }

    /**
     * Adapter for the diagnostic list: rows 0 to 9 are fixed sections and the rest are one row per
     * subscribed video stream followed by one per subscribed audio stream.
     */
    public class NetWorkDataAdapter extends BaseAdapter {
        private Context mContext;

        public NetWorkDataAdapter(Context contetx) {
            this.mContext = contetx;
        }

        @Override public int getCount() {
            // Example: 2 video and 3 audio entries give 15 rows, with 10 and 11 for video and 12
            // to 14 for audio. The sizes are read live, so the count follows the subscribe calls.
            return 10 + mVideoRecvList.size() + mAudioRecvList.size();
        }

        /**
         * Rows carry no item objects; getView reads the outer class's fields directly.
         */
        @Override public Object getItem(int i) {
            return null;
        }

        @Override public long getItemId(int i) {
            return 0;
        }

        /**
         * One builder shared by every row and cleared at the start of each getView call.
         */
        StringBuilder mStringBuilder = new StringBuilder();

        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views are the TextViews made below, so the cast holds; padding is set only
            // when a new view is created.
            TextView textView = (TextView)view;
            if (null == textView) {
                textView = new TextView(mContext);
                textView.setPadding((int)mContext.getResources().getDimension(R.dimen.dp_10),
                    (int)mContext.getResources().getDimension(R.dimen.dp_20), 0,
                    (int)mContext.getResources().getDimension(R.dimen.dp_20));
            }

            mStringBuilder.delete(0, mStringBuilder.length());
            // Every row starts with its index and a comma, so a section with no stats yet shows
            // only that prefix.
            mStringBuilder.append(i).append(",");
            if (i == 0) {

                // The loss of the latest audio send interval as computed by _audioPkgLostCheck.
                mStringBuilder.append("[audioPacketsLostOnce]").append("=")
                    .append(audioPacketsLostOnce).append("\n");

                mStringBuilder.append("[Network Quality]").append("\n");
                mStringBuilder.append("sendQuality").append("=").append(mNetSendQuality)
                    .append("\n");
                mStringBuilder.append("recvQuality").append("=").append(mNetRecvQuality)
                    .append("\n");
                if (null != mSystemStats) {
                    mStringBuilder.append("[System]").append("\n");
                    mStringBuilder.append("totalCpuUsage").append("=")
                        .append(mSystemStats.totalCpuUsage).append("\n");
                    mStringBuilder.append("idleCpuUsage").append("=")
                        .append(mSystemStats.idleCpuUsage).append("\n");
                    mStringBuilder.append("totalPhys").append("=").append(mSystemStats.totalPhys)
                        .append("\n");
                    mStringBuilder.append("workingSetSize").append("=")
                        .append(mSystemStats.workingSetSize).append("\n");
                    mStringBuilder.append("memoryLoad").append("=").append(mSystemStats.memoryLoad)
                        .append("\n");
                }
            } else if (i == 1) {
                // Snapshot from onVideoSendBweStats, shown only once a report has arrived.
                if (mVideoSendBewStats != null) {
                    mStringBuilder.append("[VideoSendBwe]").append("\n");
                    mStringBuilder.append("uid").append("=").append(mVideoSendBewStats.uid)
                        .append("\n");
                    mStringBuilder.append("availableSendBandwidth").append("=")
                        .append(mVideoSendBewStats.availableSendBandwidth).append("\n");
                    mStringBuilder.append("targetEncBitrate").append("=")
                        .append(mVideoSendBewStats.targetEncBitrate).append("\n");
                    mStringBuilder.append("actualEncBitrate").append("=")
                        .append(mVideoSendBewStats.actualEncBitrate).append("\n");
                    mStringBuilder.append("transmitBitrate").append("=")
                        .append(mVideoSendBewStats.transmitBitrate).append("\n");
                    mStringBuilder.append("retransmitBitrate").append("=")
                        .append(mVideoSendBewStats.retransmitBitrate).append("\n");
                    mStringBuilder.append("bucketDelay").append("=")
                        .append(mVideoSendBewStats.bucketDelay).append("\n");
                }
            } else if (i == 2) {
                // Shows the cumulative totals of the last report, not the per-report delta used
                // for the rates.
                MtgEngineOtherDataSendStats sendStats = (MtgEngineOtherDataSendStats)mOtherDataSend.mediaStats;
                if (sendStats != null) {
                    mStringBuilder.append("[OtherDataSend]").append("\n");
                    mStringBuilder.append("bytesSent").append("=").append(sendStats.bytesSent)
                        .append("\n");
                    mStringBuilder.append("bytesLost").append("=").append(sendStats.bytesLost)
                        .append("\n");
                }
            } else if (i == 3) {
                MtgEngineOtherDataRecvStats recvStats = (MtgEngineOtherDataRecvStats)mOtherDataRecv.mediaStats;
                if (recvStats != null) {
                    mStringBuilder.append("[OtherDataRecv]").append("\n");
                    mStringBuilder.append("bytesReceived").append("=")
                        .append(recvStats.bytesReceived).append("\n");
                    mStringBuilder.append("bytesLost").append("=").append(recvStats.bytesLost)
                        .append("\n");
                }
            } else if (i == 4) {
                // Null after onLocalVideoStatus reports a non-sending state, which leaves this row
                // with only its index.
                MtgEngineVideoSendStats sendStats = (MtgEngineVideoSendStats)mVideoSend.mediaStats;
                if (sendStats != null) {
                    mStringBuilder.append("[VideoSend]").append("\n");
                    mStringBuilder.append("displayName").append("=").append(mVideoSend.displayName)
                        .append("\n");
                    mStringBuilder.append("SourceName").append("=").append(mVideoSend.SourceName)
                        .append("\n");
                    mStringBuilder.append("uid").append("=").append(mVideoSend.uid).append("\n");
                    mStringBuilder.append("sourceID").append("=").append(mVideoSend.sourceID)
                        .append("\n");
                    mStringBuilder.append("bytesSent").append("=").append(sendStats.bytesSent)
                        .append("\n");
                    mStringBuilder.append("packetsSent").append("=").append(sendStats.packetsSent)
                        .append("\n");
                    mStringBuilder.append("packetsLost").append("=").append(sendStats.packetsLost)
                        .append("\n");
                    mStringBuilder.append("width").append("=").append(sendStats.width).append("\n");
                    mStringBuilder.append("height").append("=").append(sendStats.height)
                        .append("\n");
                    mStringBuilder.append("framerate").append("=").append(sendStats.framerate)
                        .append("\n");
                    mStringBuilder.append("plisReceived").append("=").append(sendStats.plisReceived)
                        .append("\n");
                }
            } else if (i == 5) {
                // Null after onLocalAudioStatus reports a non-sending state.
                MtgEngineAudioSendStats sendStats = (MtgEngineAudioSendStats)mAudioSend.mediaStats;
                if (sendStats != null) {
                    mStringBuilder.append("[AudioSend]").append("\n");
                    mStringBuilder.append("displayName").append("=").append(mAudioSend.displayName)
                        .append("\n");
                    mStringBuilder.append("bytesSent").append("=").append(sendStats.bytesSent)
                        .append("\n");
                    mStringBuilder.append("uid").append("=").append(mAudioSend.uid).append("\n");
                    mStringBuilder.append("packetsSent").append("=").append(sendStats.packetsSent)
                        .append("\n");
                    mStringBuilder.append("packetsLost").append("=").append(sendStats.packetsLost)
                        .append("\n");
                    mStringBuilder.append("inputLevel").append("=").append(sendStats.inputLevel)
                        .append("\n");
                }
            } else if (i == 6) {
                // Latest screen-share receive bandwidth snapshot, absent until the first callback.
                if (null != mScreenShareVideoRecvBweStats) {
                    mStringBuilder.append("[ScreenShareRecvBweStats]").append("\n");
                    mStringBuilder.append("uid").append("=")
                        .append(mScreenShareVideoRecvBweStats.uid).append("\n");
                    mStringBuilder.append("sourceID").append("=")
                        .append(mScreenShareVideoRecvBweStats.sourceID).append("\n");
                    mStringBuilder.append("availableReceiveBandwidth").append("=")
                        .append(mScreenShareVideoRecvBweStats.availableReceiveBandwidth)
                        .append("\n");
                }
            } else if (i == 7) {
                if (null != mScreenShareVideoSendBweStats) {
                    mStringBuilder.append("[ScreenShareSendBweStats]").append("\n");
                    mStringBuilder.append("uid").append("=")
                        .append(mScreenShareVideoSendBweStats.uid).append("\n");
                    mStringBuilder.append("actualEncBitrate").append("=")
                        .append(mScreenShareVideoSendBweStats.actualEncBitrate).append("\n");
                    mStringBuilder.append("availableSendBandwidth").append("=")
                        .append(mScreenShareVideoSendBweStats.availableSendBandwidth)
                        .append("\n");
                    mStringBuilder.append("bucketDelay").append("=")
                        .append(mScreenShareVideoSendBweStats.bucketDelay).append("\n");
                    mStringBuilder.append("retransmitBitrate").append("=")
                        .append(mScreenShareVideoSendBweStats.retransmitBitrate).append("\n");
                    mStringBuilder.append("targetEncBitrate").append("=")
                        .append(mScreenShareVideoSendBweStats.targetEncBitrate).append("\n");
                    mStringBuilder.append("transmitBitrate").append("=")
                        .append(mScreenShareVideoSendBweStats.transmitBitrate).append("\n");
                }
            } else if (i == 8) {
                // Right after subscribing this is the empty object seeded by
                // onModifySubscribeScreenShare, so the section shows that object's values until a
                // real report arrives.
                MtgEngineVideoRecvStats recvStats = (MtgEngineVideoRecvStats)mScreenShareVideoRecv.mediaStats;
                if (null != recvStats) {
                    mStringBuilder.append("[ScreenShareRecvStats]").append("\n");
                    mStringBuilder.append("bytesReceived").append("=")
                        .append(recvStats.bytesReceived).append("\n");
                    mStringBuilder.append("packetsReceived").append("=")
                        .append(recvStats.packetsReceived).append("\n");
                    mStringBuilder.append("packetsLost").append("=").append(recvStats.packetsLost)
                        .append("\n");

                    mStringBuilder.append("width").append("=").append(recvStats.width).append("\n");
                    mStringBuilder.append("height").append("=").append(recvStats.height)
                        .append("\n");
                    mStringBuilder.append("framerate").append("=").append(recvStats.framerate)
                        .append("\n");
                    mStringBuilder.append("plisSent").append("=").append(recvStats.plisSent)
                        .append("\n");
                }
            } else if (i == 9) {
                // Cumulative screen-share send totals; the delta for the uplink rate is kept
                // separately in currentByte.
                MtgEngineVideoSendStats sendStats = (MtgEngineVideoSendStats)mScreenShareVideoSend.mediaStats;
                if (null != sendStats) {
                    mStringBuilder.append("[ScreenShareSendStats]").append("\n");
                    mStringBuilder.append("bytesSent").append("=").append(sendStats.bytesSent)
                        .append("\n");
                    mStringBuilder.append("packetsSent").append("=").append(sendStats.packetsSent)
                        .append("\n");
                    mStringBuilder.append("packetsLost").append("=").append(sendStats.packetsLost)
                        .append("\n");

                    mStringBuilder.append("width").append("=").append(sendStats.width).append("\n");
                    mStringBuilder.append("height").append("=").append(sendStats.height)
                        .append("\n");
                    mStringBuilder.append("framerate").append("=").append(sendStats.framerate)
                        .append("\n");
                    mStringBuilder.append("plisReceived").append("=").append(sendStats.plisReceived)
                        .append("\n");
                }
            } else if (i <= 9 + mVideoRecvList.size()) {
                // Rows from 10 up to 9 plus the video count map to video entries from index 0;
                // with 2 entries, row 11 reads index 1.
                NetworkData recvItem = mVideoRecvList.get(i - 10);
                MtgEngineVideoRecvStats recvStats = (MtgEngineVideoRecvStats)recvItem.mediaStats;
                if (recvStats != null) {
                    mStringBuilder.append("[VideoRecv]").append("\n");
                    mStringBuilder.append("displayName").append("=").append(recvItem.displayName)
                        .append("\n");
                    mStringBuilder.append("SourceName").append("=").append(recvItem.SourceName)
                        .append("\n");
                    mStringBuilder.append("uid").append("=").append(recvItem.uid).append("\n");
                    mStringBuilder.append("sourceID").append("=").append(recvItem.sourceID)
                        .append("\n");
                    mStringBuilder.append("bytesReceived").append("=").append(recvStats.bytesReceived).append("\n");
                    mStringBuilder.append("packetsReceived").append("=").append(recvStats.packetsReceived).append("\n");
                    mStringBuilder.append("packetsLost").append("=").append(recvStats.packetsLost).append("\n");
                    mStringBuilder.append("width").append("=").append(recvStats.width).append("\n");
                    mStringBuilder.append("height").append("=").append(recvStats.height).append("\n");
                    mStringBuilder.append("framerate").append("=").append(recvStats.framerate).append("\n");
                    mStringBuilder.append("plisSent").append("=").append(recvStats.plisSent).append("\n");
                }
            } else {
                // Remaining rows subtract the 10 fixed rows and the video rows; with 2 video
                // entries, row 12 reads audio index 0.
                NetworkData recvItem = mAudioRecvList.get(i - 10 - mVideoRecvList.size());
                MtgEngineAudioRecvStats recvStats = (MtgEngineAudioRecvStats)recvItem.mediaStats;
                if (recvStats != null) {
                    mStringBuilder.append("[AudioRecv]").append("\n");
                    mStringBuilder.append("displayName").append("=").append(recvItem.displayName)
                        .append("\n");
                    mStringBuilder.append("uid").append("=").append(recvItem.uid).append("\n");
                    mStringBuilder.append("bytesReceived").append("=").append(recvStats.bytesReceived)
                        .append("\n");
                    mStringBuilder.append("packetsReceived").append("=").append(recvStats.packetsReceived)
                        .append("\n");
                    mStringBuilder.append("packetsLost").append("=").append(recvStats.packetsLost)
                        .append("\n");
                    mStringBuilder.append("outputLevel").append("=").append(recvStats.outputLevel)
                        .append("\n");
                    mStringBuilder.append("decodingNormal").append("=").append(recvStats.decodingNormal)
                        .append("\n");
                    mStringBuilder.append("decodingPLC").append("=").append(recvStats.decodingPLC).append("\n");
                    mStringBuilder.append("decodingPLCCNG").append("=").append(recvStats.decodingPLCCNG)
                        .append("\n");
                }
            }
            // The text is taken from the shared builder each time, and every row's text is rebuilt
            // on each call.
            textView.setText(mStringBuilder);
            return textView;
        }
    }
}
