/*
 * Holds engine settings as public, mutable fields: four strings that stay null until set, and four
 * boolean switches that all start false.
 */
package tb.mtgengine.mtg.config;

/**
*	tb.mtgengine.mtg.config.MtgEngineConfig
*/
public class MtgEngineConfig {

	public String appKey;

	public String serverURI;

	public String logServerURI;

	public String clientTag;

	/** 是否只有2个与会者 */
	public boolean onlyTwoParticipants 	= false;

	/** 是否开启服务器转码 */
	public boolean serverTranscoding 	= false;

	/** 是否开启本地视频镜像浏览 */
	public boolean localVideoMirrorPreview 	= false;

	/** 是否开启debug模式 */
	public boolean debug 					= false;

	public MtgEngineConfig() {}

}
