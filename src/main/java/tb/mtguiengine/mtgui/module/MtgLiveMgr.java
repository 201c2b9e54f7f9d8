/*
 * Tracks the meeting's live-broadcast state in one process-wide instance. An inner handler,
 * installed by initModule, receives engine callbacks and turns them into a numeric live status,
 * error-tip calls on the registered listener and EventBus posts. The same handler caches the
 * latest engine transcoding and the layout list parsed from the layout profile JSON. Callers read
 * that state through liveStatus and isLocalVideoInLiveStream, push transcoding through
 * setLiveTranscoding, and build a profile JSON for their own video items with _getLiveLayout.
 * clear resets the per-session fields but keeps the listener and the last parsed profile.
 */
package tb.mtguiengine.mtgui.module;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tb.mtgengine.mtg.IMtgLiveEvHandler;
import tb.mtgengine.mtg.live.MtgLiveTranscoding;
import tb.mtgengine.mtg.live.MtgTranscodingUser;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusOnLiveTranscoding;
import tb.mtguiengine.mtgui.model.MtgCdnConfig;
import tb.mtguiengine.mtgui.model.MtgSrvRecordItem;
import tb.mtguiengine.mtgui.model.MtgUserLiveProfile;
import tb.mtguiengine.mtgui.module.ant.live.IMtgUILiveModuleKit;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;

public final class MtgLiveMgr implements IMtgUILiveModuleKit {

    /**
     * Created eagerly and paired with a private constructor, so getInstance is the only way to
     * reach the manager.
     */
    private static MtgLiveMgr mInstance = new MtgLiveMgr();
    private String mLiveLayout;
    private int mLiveStatus;
    private ArrayList<MtgUserLiveProfile.Layouts.LayoutProfile> mliveBroascastLayoutArr = new ArrayList<>();
    /**
     * Last successfully parsed layout profile. _getLiveLayout copies autoCount, liveType and
     * syncType from it, so those come from the latest good parse, or from defaults before any
     * parse.
     */
    private MtgUserLiveProfile mUserLiveProfile = new MtgUserLiveProfile();
    private IMtgUICreateLiveBtnStatusListener mListener = null;
    /**
     * Transcoding last reported by the engine; isLocalVideoInLiveStream reads it.
     */
    private MtgLiveTranscoding mMtgLiveTranscoding;
    /**
     * URLs whose last streaming state was not 2 and that have not yet recovered; it is filled only
     * for the meeting controller.
     */
    private List<String> _liveStreamingUrl = new ArrayList();
    /**
     * Transcoding last sent to the engine from this side, kept only to suppress identical resends.
     */
    private MtgLiveTranscoding mLiveTranscoding = null;

    private MtgLiveMgr() {

    }

    public void initModule() {
        // Must run before any live callback can reach this class; each call installs a new handler
        // instance.
        MtgEngineMgr.getInstance().mtgLiveKit().setMtgLiveHandler(new MtgLiveEvHandler());
    }

    public void clear() {
        mLiveLayout = null;
        mLiveStatus = 0;
        mliveBroascastLayoutArr.clear();
        mMtgLiveTranscoding = null;
        mLiveTranscoding = null;
        _liveStreamingUrl.clear();
    }

    final class MtgLiveEvHandler extends IMtgLiveEvHandler {

        @Override
        public void onLiveStateChanged(int state, int errorCode) {
            LocalTRCLOG.info("MtgLiveMgr onLiveStateChanged state = " + state + "--errorCode = " + errorCode);
            super.onLiveStateChanged(state, errorCode);
            // Engine state 2 maps to status 2 (live) and state 0 maps to status 3. State 4 leaves
            // the status unchanged and only shows a tip to the meeting controller, with error 700
            // getting its own message.
            if (state == 2) {
                p_setLiveStatus(2);
                if (mListener != null) {
                    mListener.onLiveStart();
                }
            } else if (state == 0) {
                p_setLiveStatus(3);
                if (mListener != null) {
                    mListener.onLiveStop();
                }
            } else if (state == 4) {
                if (MtgEngineMgr.getInstance().isSelfMeetingController()) {
                    if (errorCode == 700) {
                        if (mListener != null) mListener.onErrorTip(R.string.mtgui_live_resource_available_error_tip);
                    } else {
                        if (mListener != null) mListener.onErrorTip(R.string.mtgui_live_resource_available_obtainfailed_tip);
                    }
                }
            }
            // Posted for every state, including states that match no branch, so subscribers
            // re-read status and transcoding after each change.
            EventBus.getDefault().post(new EventBusOnLiveTranscoding());
        }

        @Override
        public void onLiveStreamingStateChanged(String url, int state, int errorCode) {
            LocalTRCLOG.info("MtgLiveMgr onLiveStreamingStateChanged url = " + url + "state = " + state + "--errorCode = " + errorCode);
            super.onLiveStreamingStateChanged(url, state, errorCode);
            if (!MtgEngineMgr.getInstance().isSelfMeetingController()) return;
            if (state == 2) {
                // The emptiness check is taken before removal, so the recovery tip fires only when
                // this call empties a non-empty list. Example: list [a, b]; a reports 2 and leaves
                // [b] with no tip; b then reports 2, the list becomes empty and the tip shows.
                boolean isErrorRes =  _liveStreamingUrl.size() > 0;
                Iterator<String> urlIt = _liveStreamingUrl.iterator();
                while (urlIt.hasNext()) {
                    String streamingUrl = urlIt.next();
                    // Every matching entry is removed, so a URL added several times by repeated
                    // failures clears in one recovery.
                    if (url != null && url.equals(streamingUrl)) {
                        urlIt.remove();
                    }
                }
                if (isErrorRes && _liveStreamingUrl.size() == 0) {
                    if (mListener != null) mListener.onErrorTip(R.string.mtgui_live_resource_returnNormal);
                }
            } else {
                // Any state other than 2 counts as a failure and appends the URL even if it is
                // already listed.
                _liveStreamingUrl.add(url);
                if (mListener != null) mListener.onErrorTip(R.string.mtgui_live_resource_available_url_none);
            }
        }

        @Override
        public void onLiveLayoutInfo(String profile) {
            super.onLiveLayoutInfo(profile);
            _checkIsSelfUploadVideoStream(profile);
        }

        @Override
        public void onLiveTranscoding(MtgLiveTranscoding transcoding) {
            super.onLiveTranscoding(transcoding);
            // Stored before posting, so subscribers that call isLocalVideoInLiveStream see the new
            // value.
            mMtgLiveTranscoding = transcoding;
            EventBus.getDefault().post(new EventBusOnLiveTranscoding());
            LocalTRCLOG.info("onLiveTranscoding transcoding = " + (transcoding == null ? "null" : transcoding));
        }

        private void _checkIsSelfUploadVideoStream(String profile) {
            // The list is cleared first. If parsing throws, mUserLiveProfile keeps its previous
            // value and the list is rebuilt from that. A null or empty profile string yields an
            // empty profile, which leaves the list empty.
            mliveBroascastLayoutArr.clear();
            try {
                mUserLiveProfile = new Gson().fromJson(profile, MtgUserLiveProfile.class);
                if (mUserLiveProfile == null) mUserLiveProfile = new MtgUserLiveProfile();
            } catch (Exception e) {
                LocalTRCLOG.error("_checkIsSelfUploadVideoStream parse json error! jsonProfile = " + profile);
            }
            // A profile with null layouts leaves the cached list empty.
            if (mUserLiveProfile == null || mUserLiveProfile.getLayouts() == null) return;
            Iterator<MtgUserLiveProfile.Layouts> it = mUserLiveProfile.getLayouts().iterator();
            while (it.hasNext()) {
                MtgUserLiveProfile.Layouts layouts = it.next();
                if (layouts.getLayout() == null)
                    continue;
                Iterator<MtgUserLiveProfile.Layouts.LayoutProfile> layoutProfileIt = layouts.getLayout().iterator();
                while (layoutProfileIt.hasNext()) {
                    MtgUserLiveProfile.Layouts.LayoutProfile layoutProfile = layoutProfileIt.next();
                    if (layoutProfile == null)
                        continue;

                    mliveBroascastLayoutArr.add(layoutProfile);
                }
                // only the first entry that has a layout list is used
                break;
            }
        }
    }

    public static MtgLiveMgr getInstance() {
        return mInstance;
    }

    @Override
    public void notifyCreateLiveBtnStatus(IMtgUICreateLiveBtnStatusListener listener) {
        mListener = listener;
    }

    public int liveStatus() {
        return mLiveStatus;
    }
    private void p_setLiveStatus(int status) {
        mLiveStatus = status;
    }

    /**
     * True only while status is 2 and the cached engine transcoding holds a user whose uid is this
     * client's and whose sourceId equals the argument exactly.
     */
    public boolean isLocalVideoInLiveStream(String sourceId) {
        if (mLiveStatus != 2) return false;
        if (mMtgLiveTranscoding != null) {
            for (MtgTranscodingUser user : mMtgLiveTranscoding.users) {
                if (user.uid == MtgEngineMgr.getInstance().selfUid() && user.sourceId.equals(sourceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearLiveTranscoding() {
        mLiveTranscoding = null;
    }

    public void setLiveTranscoding(MtgLiveTranscoding transcoding) {
        // Dropping the cache when not live means the first send after going live again is never
        // suppressed as a duplicate.
        if (mLiveStatus != 2) {
            clearLiveTranscoding();
            LocalTRCLOG.info("MtgLiveMgr setLiveTranscoding live no  start");
            return;
        }
        // Duplicate suppression applies only when the cache holds at least one user; an empty
        // cache always resends.
        if (mLiveTranscoding != null && mLiveTranscoding.users.size() > 0) {
            if (compare(transcoding, mLiveTranscoding)) {
                return;
            }
        }
        // Cached before the engine call and whatever ret holds, so an identical later call is
        // skipped even if this one returned an error code.
        mLiveTranscoding = transcoding;
        int ret = MtgEngineMgr.getInstance().mtgLiveKit().setLiveTranscoding(transcoding);
        LocalTRCLOG.info("MtgLiveMgr _setLiveTranscoding   ret =  "+ ret);
    }

    /**
     * Cheap user-count check first, then equality of the Gson JSON of both objects. Example: two
     * transcodings with the same three users in the same order produce equal JSON and return true;
     * the same users in another order give different JSON and return false, so they are resent.
     */
    private boolean compare(MtgLiveTranscoding transcoding, MtgLiveTranscoding cache) {
        if (cache.users.size() != transcoding.users.size()) {
            return false;
        }
        Gson gson = new Gson();
        String cacheJson = gson.toJson(cache);
        String transcodingJson = gson.toJson(transcoding);
        if (transcodingJson.equals(cacheJson)) {
            return true;
        }
        return false;
    }


    //self video
    public String _getLiveLayout(ArrayList<MtgSrvRecordItem> items) {
        // Produces one layout profile per item, in item order, with pos 0, 1, 2 and so on. The
        // layout uid is always this client's uid, while each director entry takes the item's own
        // uid.
        MtgUserLiveProfile profile = new MtgUserLiveProfile();
        ArrayList<MtgUserLiveProfile.Director.LayoutDirector> dirLayouts = new ArrayList<>();
        ArrayList<MtgUserLiveProfile.Layouts.LayoutProfile> layoutProfile = new ArrayList<>();
        ArrayList<MtgUserLiveProfile.Layouts> layouts = new ArrayList<>();
        MtgUserLiveProfile.Director director = profile.new Director();
        profile.setAutoCount(mUserLiveProfile.getAutoCount());
        profile.setLiveType(mUserLiveProfile.getLiveType());
        profile.setSyncType(mUserLiveProfile.getSyncType());
        int i = 0;
        for (MtgSrvRecordItem item : items) {
            MtgUserLiveProfile.Layouts.LayoutProfile layoutPro = profile.new Layouts().new LayoutProfile();
            layoutPro.setContent(item.getContent());
            layoutPro.setUid(MtgEngineMgr.getInstance().selfUid());
            layoutPro.setPos(i++);
            layoutPro.setRenderMode(item.getRenderMode());
            layoutPro.setX(item.getX());
            layoutPro.setY(item.getY());
            layoutPro.setZ(item.getZ());
            layoutPro.setWidth(item.getWidth());
            layoutPro.setHeight(item.getHeight());
            layoutPro.setSourceId(item.getSourceId());

            layoutProfile.add(layoutPro);

            // Only the director list built here is stored in the result, through the director
            // created from profile.
            MtgUserLiveProfile.Director.LayoutDirector dirLayout = mUserLiveProfile.new Director().new LayoutDirector();
            dirLayout.setDataType(item.getContent());
            dirLayout.setSourceId(item.getSourceId());
            dirLayout.setUid(item.getUid());
            dirLayouts.add(dirLayout);
        }
        director.setLayout(dirLayouts);
        profile.setDirector(director);
        ArrayList<MtgCdnConfig> cdnConfigs = MtgEngineMgr.getInstance().getMtgToken().getMeetingCdnConfig();
        if (cdnConfigs != null) {
            // One Layouts entry per CDN config, each with layout mode 1 and sharing the same
            // layout profile list. Example: 2 items and 3 configs give 3 entries, each pointing at
            // the same two profiles with pos 0 and 1. A null config list leaves layouts empty.
            for (MtgCdnConfig config : cdnConfigs) {
                MtgUserLiveProfile.Layouts layout = profile.new Layouts();
                layout.setLayout(layoutProfile);
                layout.setProfileId(Integer.valueOf(config.getId()));
                layout.setLayoutMode(1);
                layouts.add(layout);
            }
        }
        profile.setLayouts(layouts);
        return new Gson().toJson(profile);
    }
}
