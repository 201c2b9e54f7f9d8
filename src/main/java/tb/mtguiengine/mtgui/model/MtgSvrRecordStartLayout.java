/*
 * Nested beans: a Profile holds a format string and a Video, and the Video holds width and height,
 * all written through setters only. Profile and Video are inner non-static classes, so each must
 * be created from an enclosing instance, for example layout.new Video().
 */
package tb.mtguiengine.mtgui.model;

/**
 * 开始服务器录制时的参数（转成 JSON）：录制文件格式与视频宽高
 */
public class MtgSvrRecordStartLayout {
    private Profile profile;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public class Profile {
        private String format;
        private Video video;

        public void setFormat(String format) {
            this.format = format;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }

    public class Video {
        private int width;
        private int height;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
