/*
 * Describes one tile in the video area: which user and source it shows, whether that is a camera,
 * a screen share or a whiteboard, and its subscription, surface, pause and render flags. Equality
 * identifies a tile by user uid, data type and source id. Video info and source name are looked up
 * on the user by source id.
 */
package tb.mtguiengine.mtgui.module.video;

import java.util.Objects;

import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.video.view.DataWindowView;

/**
 * @description: 数据内容信息
 *
 */
public final class MtgUIDataInfo {
    /**
     * 视頻源ID
     */
    public String sourceId;
    /**
     * 用户信息
     */
    public MtgUser userInfo;
    /**
     * 数据类型：0 视频\摄像头、1 屏幕共享、2 本地/共享 白板
     */
    public int dataType = 0;
    /**
     * 是否订阅了当前视频源
     */
    public boolean isSubscribe;
    /**
     * surface是否被添加
     */
    public boolean isAddCanvas;
    /**
     * 是否暂停状态
     */
    public boolean isPause;
    /**
     * 视频填充方式
     */
    public int renderMode = 3;

    public int videoProfile = 2;
    /**
     * 是否空缺位
     */
    public boolean isEmptyItem = false;

    public boolean mIsMultiVideoRoute = false;

    public DataWindowView dataWindowView;

    /**
     * Builds a placeholder tile. A fresh MtgUser keeps userInfo non-null, sourceId stays null and
     * isEmptyItem is set.
     */
    public MtgUIDataInfo() {
        userInfo = new MtgUser();
        isEmptyItem = true;
    }

    /**
     * 初始化 dataInfo
     *
     * @param userInfo userInfo
     * @param sourceId sourceId
     */
    public MtgUIDataInfo(MtgUser userInfo, String sourceId) {
        // isEmptyItem stays false and dataType stays 0, so this tile counts as camera video.
        this.sourceId = sourceId;
        this.userInfo = userInfo;
    }

    public MtgUIDataInfo(MtgUser userInfo, String sourceId, int dataType) {
        this.sourceId = sourceId;
        this.userInfo = userInfo;
        this.dataType = dataType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MtgUIDataInfo.class != o.getClass()) {
            return false;
        }
        MtgUIDataInfo equalBean = (MtgUIDataInfo) o;
        // A tile without user info equals nothing but itself.
        if (userInfo == null || equalBean.userInfo == null) {
            return false;
        }
        // Users are matched by uid alone, so two different MtgUser objects with the same uid, type
        // and source make equal tiles.
        return userInfo.uid == equalBean.userInfo.uid &&
                dataType == equalBean.dataType &&
                Objects.equals(sourceId, equalBean.sourceId);
    }
    @Override
    public int hashCode() {
        return Objects.hash(sourceId, userInfo, dataType);
    }

    public boolean isWhiteBoard() {
        return dataType == 2;
    }

    public boolean isVideo() {
        return dataType == 0;
    }

    public boolean isScreenShare() {
        return dataType == 1;
    }

    /**
     * Returns null when userInfo is null; otherwise the user looks up the source by id.
     */
    public MtgUserVideo getVideoInfo() {
        if (userInfo != null) {
            return userInfo.getVideoInfoBySourceId(sourceId);
        }
        return null;
    }

    /**
     * Returns null when the user has no source with this id.
     */
    public String getSourceName() {
        MtgUserVideo videoInfo = userInfo.getVideoInfoBySourceId(sourceId);
        if (videoInfo != null) {
            return videoInfo.sourceName;
        }
        return null;
    }
}
