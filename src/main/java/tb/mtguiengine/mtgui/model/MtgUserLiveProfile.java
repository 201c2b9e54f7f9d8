/*
 * Mutable bean tree. The top object holds a count, two type codes, a Director and a list of
 * Layouts. Each Layouts holds a profile id, a mode and a list of LayoutProfile cells. Director,
 * Layouts and their cell classes are inner non-static classes, so each one is built through an
 * enclosing instance, for example profile.new Layouts() and then layouts.new LayoutProfile().
 * Apart from Layouts.getLayout, the nested classes have only setters.
 */
package tb.mtguiengine.mtgui.model;

import java.util.ArrayList;

/**
 * 直播合流配置（引擎的 JSON）：自动布局人数、直播与同步类型、导播布局，以及每个推流配置的画面布局
 */
public class MtgUserLiveProfile {
    private int autoCount;
    private int liveType;
    private int syncType;
    /**
     * null until setDirector is called.
     */
    private Director director;
    /**
     * One entry per push configuration. It is null until setLayouts is called, so getLayouts can
     * return null.
     */
    private ArrayList<Layouts> layouts;

    public int getAutoCount() {
        return autoCount;
    }

    public void setAutoCount(int autoCount) {
        this.autoCount = autoCount;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public void setDirector(Director director) {
        this.director = director;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this profile.
     */
    public ArrayList<Layouts> getLayouts() {
        return layouts;
    }

    public void setLayouts(ArrayList<Layouts> layouts) {
        this.layouts = layouts;
    }

    /** 导播：各格显示哪个用户的哪一路源 */
    public class Director {
        private ArrayList<LayoutDirector> layout;

        public void setLayout(ArrayList<LayoutDirector> layout) {
            this.layout = layout;
        }

        public class LayoutDirector {
            private int dataType;
            private String sourceId;
            private int uid;

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }

    /** 一个推流配置（profileId）的画面布局 */
    public class Layouts {
        /**
         * profileId and layoutMode can be written but not read back through this class.
         */
        private int profileId;
        private int layoutMode;
        private ArrayList<LayoutProfile> layout;

        /**
         * Returns the stored list, not a copy; null until setLayout is called.
         */
        public ArrayList<LayoutProfile> getLayout() {
            return layout;
        }

        public void setLayout(ArrayList<LayoutProfile> layout) {
            this.layout = layout;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public void setLayoutMode(int layoutMode) {
            this.layoutMode = layoutMode;
        }

        public class LayoutProfile {
            private int content;
            private int uid;
            private int pos;
            private int renderMode;
            /**
             * x, y, width and height are doubles so a cell can carry either fractions of the frame
             * or pixel counts. Nothing here checks which one is used.
             */
            private double x;
            private double y;
            /**
             * Stacking order, kept as a whole number unlike the other geometry fields.
             */
            private int z;
            private double width;
            private double height;
            /**
             * null until set; every other field of a cell defaults to 0.
             */
            private String sourceId;

            public void setContent(int content) {
                this.content = content;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setPos(int pos) {
                this.pos = pos;
            }

            public void setRenderMode(int renderMode) {
                this.renderMode = renderMode;
            }

            public void setX(double x) {
                this.x = x;
            }

            public void setY(double y) {
                this.y = y;
            }

            public void setZ(int z) {
                this.z = z;
            }

            public void setWidth(double width) {
                this.width = width;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }
        }
    }
}
