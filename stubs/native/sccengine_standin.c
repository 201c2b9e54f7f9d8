// Stand-in for the native SCC real-time engine (libsccengine-lib with its WebRTC media).
// libraries: sccengine-lib
//
// It implements the native methods of tb.sccengine.scc.bridge.{SccEngineBridge,
// SccScreenShareBridge, SccLiveBridge, SccWBBridge}, org.webrtc.Logging's debug-output natives
// (SccEngine's create turns WebRTC's native logging on) and the test control
// standin.SccRoomPeers, all exported by name. Calls answer success (0) or the engine's error codes
// (3 invalid parameter, 6 invalid state, 202 already joined, 203 not joined); no media flows. The
// events the Java side waits for (joined, the room's users and their audio and video, room ready,
// left; screen share started, with its annotation, and stopped; live streaming state) are queued and delivered in order
// by one native thread attached to the JVM, through the handler object last set for that kit; the
// Java handlers (*EvHandlerJNIImpl) move them to the main looper themselves.
//
// Rooms: the other participants are played by standin.SccRoomPeers, each in a named room. Joining
// a room reports the users already in it; a user added to the joined room is reported at once.
enum { ERR_INVALID_PARAM = 3, ERR_INVALID_STATE = 6, ERR_REPEAT_JOIN = 202, ERR_NOT_JOINED = 203 };
enum { SELF_UID = 1000, MAX_PEERS = 32, MAX_HANDLES = 64 };

// handler targets
enum { T_ENGINE, T_SHARE, T_LIVE, T_BOARD, T_COUNT };

// events
enum {
    E_JOIN, E_LEAVE, E_READY, E_USER_JOIN, E_USER_LEAVE, E_AUDIO_START, E_VIDEO_START, E_VIDEO_STOP,
    S_START, S_STOP, S_ANNOTATION,
    L_STATE, L_STREAMING, L_LAYOUT_TYPE, L_LAYOUT_INFO, L_WATERMARK, L_BACKGROUND, L_TRANSCODING
};

#define QUEUE_TARGETS T_COUNT
#define QUEUE_NAME "SccEngineStandIn"
#include "standin_queue.h"

typedef struct {
    char *room;
    int uid;
    char *userId;
    char *videoSourceId;
} Peer;

static const char *CAMERAS[] = { "camera-front", "camera-back" };

static struct {
    int created;
    int joined;
    int selfUid;
    char *room;
    jobject statsObserver, videoObserver, audioObserver;
    int camera;          // index into CAMERAS of "video-default"
    int localVideo, localAudio, audioEnabled;
    jlong renders[MAX_HANDLES];
    int renderCount;
    jlong nextHandle;
    jlong capturers[MAX_HANDLES];
    int capturerCount;
    jlong shareDevice;
    int sharing;
    jint antCanvases[MAX_HANDLES];
    int antCanvasCount;
    int live;
    char *liveUrl;
    Peer peers[MAX_PEERS];
    int peerCount;
} g = { .audioEnabled = 1, .nextHandle = 1 };

// ---------------------------------------------------------------- helpers

static int empty(const char *s) {
    return s == NULL || *s == '\0';
}

static int same(const char *a, const char *b) {
    return a != NULL && b != NULL && strcmp(a, b) == 0;
}

// The number the join event reports for a room name (djb2 hash, kept positive).
static jlong room_number(const char *room) {
    unsigned long long h = 5381;
    for (const unsigned char *p = (const unsigned char *) room; *p; p++) h = h * 33 + *p;
    return (jlong) (h & 0x7fffffffffffffffULL);
}

// Handle lists (g_mu held).
static jlong add_handle(jlong *list, int *count) {
    if (*count >= MAX_HANDLES) return 0;
    jlong h = g.nextHandle++;
    list[(*count)++] = h;
    return h;
}

static int has_handle(const jlong *list, int count, jlong h) {
    for (int i = 0; i < count; i++) if (list[i] == h) return 1;
    return 0;
}

static int drop_handle(jlong *list, int *count, jlong h) {
    for (int i = 0; i < *count; i++) {
        if (list[i] == h) {
            list[i] = list[--(*count)];
            return 1;
        }
    }
    return 0;
}

// ---------------------------------------------------------------- events delivered

static void dispatch(JNIEnv *env, jobject h, Ev *e) {
    jstring s1 = e->s1 ? (*env)->NewStringUTF(env, e->s1) : NULL;
    jstring s2 = e->s2 ? (*env)->NewStringUTF(env, e->s2) : NULL;
    switch (e->id) {
    case E_JOIN: call(env, h, "onJoinRoom", "(JII)V", e->l, e->a, e->b); break;
    case E_LEAVE: call(env, h, "onLeaveRoom", "(I)V", e->a); break;
    case E_READY: call(env, h, "onRoomReady", "()V"); break;
    case E_USER_JOIN:
        call(env, h, "onUserJoin", "(ILjava/lang/String;Ljava/lang/String;)V", e->a, s1, s2);
        break;
    case E_USER_LEAVE: call(env, h, "onUserLeave", "(II)V", e->a, e->b); break;
    case E_AUDIO_START: call(env, h, "onUserAudioStart", "(I)V", e->a); break;
    case E_VIDEO_START: call(env, h, "onUserVideoStart", "(ILjava/lang/String;)V", e->a, s1); break;
    case E_VIDEO_STOP: call(env, h, "onUserVideoStop", "(ILjava/lang/String;)V", e->a, s1); break;
    case S_START: call(env, h, "onScreenShareStart", "(IJ)V", e->a, e->l); break;
    case S_STOP: call(env, h, "onScreenShareStop", "(I)V", e->a); break;
    case S_ANNOTATION: call(env, h, "onStartAnnotation", "(IJ)V", e->a, e->l); break;
    case L_STATE: call(env, h, "onLiveStateChanged", "(II)V", e->a, e->b); break;
    case L_STREAMING:
        call(env, h, "onLiveStreamingStateChanged", "(Ljava/lang/String;II)V", s1, e->a, e->b);
        break;
    case L_LAYOUT_TYPE: call(env, h, "onLiveLayoutType", "(I)V", e->a); break;
    case L_LAYOUT_INFO: call(env, h, "onLiveLayoutInfo", "(Ljava/lang/String;)V", s1); break;
    case L_WATERMARK: call(env, h, "onLiveWatermark", "(Ljava/lang/String;I)V", s1, e->a); break;
    case L_BACKGROUND: call(env, h, "onLiveBackgroundImage", "(Ljava/lang/String;I)V", s1, e->a); break;
    case L_TRANSCODING:
        call(env, h, "onLiveTranscoding", "(Ltb/sccengine/scc/live/SccLiveTranscoding;)V", e->o1);
        break;
    default: break;
    }
    if (s1) (*env)->DeleteLocalRef(env, s1);
    if (s2) (*env)->DeleteLocalRef(env, s2);
}

static void post_i(int target, int id, jint a, jint b) {
    Ev *e = post(target, id);
    e->a = a;
    e->b = b;
}

// ---------------------------------------------------------------- room (g_mu held)

static Peer *find_peer(int uid) {
    for (int i = 0; i < g.peerCount; i++) if (g.peers[i].uid == uid) return &g.peers[i];
    return NULL;
}

static int in_my_room(const Peer *p) {
    return g.joined && same(p->room, g.room);
}

static void post_peer_joined(const Peer *p) {
    Ev *e = post(T_ENGINE, E_USER_JOIN);
    e->a = p->uid;
    e->s1 = dupstr(p->userId);
    e->s2 = dupstr("");
    post_i(T_ENGINE, E_AUDIO_START, p->uid, 0);
    if (p->videoSourceId) {
        e = post(T_ENGINE, E_VIDEO_START);
        e->a = p->uid;
        e->s1 = dupstr(p->videoSourceId);
    }
}

static void post_peer_left(const Peer *p) {
    if (p->videoSourceId) {
        Ev *e = post(T_ENGINE, E_VIDEO_STOP);
        e->a = p->uid;
        e->s1 = dupstr(p->videoSourceId);
    }
    post_i(T_ENGINE, E_USER_LEAVE, p->uid, 0);
}

// A stream of a user in the joined room: 0, else 203 when not joined or 3.
static int check_remote(int uid, const char *source) {
    if (!g.joined) return ERR_NOT_JOINED;
    Peer *p = find_peer(uid);
    if (p == NULL || !in_my_room(p)) return ERR_INVALID_PARAM;
    if (source != NULL && !same(source, p->videoSourceId)) return ERR_INVALID_PARAM;
    return 0;
}

static void leave_room(void) {
    g.joined = 0;
    g.localVideo = 0;
    g.localAudio = 0;
    g.sharing = 0;
    g.shareDevice = 0;
    g.live = 0;
    free(g.room);
    g.room = NULL;
}

// The camera a device name stands for, or NULL.
static const char *camera_of(const char *name) {
    if (same(name, "video-default")) return CAMERAS[g.camera];
    for (int i = 0; i < 2; i++) if (same(name, CAMERAS[i])) return CAMERAS[i];
    return NULL;
}

// ---------------------------------------------------------------- org.webrtc.Logging

static int g_logSeverity = 4;  // LS_NONE until enabled

JNIEXPORT void JNICALL Java_org_webrtc_Logging_nativeEnableLogToDebugOutput(JNIEnv *env, jclass cls, jint severity) {
    g_logSeverity = severity;
}

// Once enabled, WebRTC's Java log lines come here; those at or above the severity go to stderr.
JNIEXPORT void JNICALL Java_org_webrtc_Logging_nativeLog(JNIEnv *env, jclass cls, jint severity, jstring tag, jstring msg) {
    if (severity < g_logSeverity) return;
    char *t = jdup(env, tag);
    char *m = jdup(env, msg);
    fprintf(stderr, "[webrtc] %s: %s\n", t ? t : "", m ? m : "");
    free(t);
    free(m);
}

// ---------------------------------------------------------------- SccEngineBridge

#define ENGINE(ret, name) JNIEXPORT ret JNICALL Java_tb_sccengine_scc_bridge_SccEngineBridge_##name

ENGINE(void, trace)(JNIEnv *env, jclass cls, jint mode, jstring tag, jboolean line) {
}

ENGINE(jint, setLogLevel)(JNIEnv *env, jobject self, jint level) {
    return 0;
}

ENGINE(jstring, getVersion)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "sccengine-standin 1.0");
}

ENGINE(jint, create)(JNIEnv *env, jobject self, jobject context, jobject config) {
    if (config == NULL) return ERR_INVALID_PARAM;
    jclass cls = (*env)->GetObjectClass(env, config);
    jfieldID f = (*env)->GetFieldID(env, cls, "appKey", "Ljava/lang/String;");
    (*env)->DeleteLocalRef(env, cls);
    if (f == NULL) {
        (*env)->ExceptionClear(env);
        return ERR_INVALID_PARAM;
    }
    jstring key = (*env)->GetObjectField(env, config, f);
    char *appKey = jdup(env, key);
    int bad = empty(appKey);
    free(appKey);
    if (bad) return ERR_INVALID_PARAM;
    pthread_mutex_lock(&g_mu);
    int ret = g.created ? ERR_INVALID_STATE : 0;
    g.created = 1;
    pthread_mutex_unlock(&g_mu);
    return ret;
}

ENGINE(jint, destroy)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    if (!g.created) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    // Destroying leaves the room quietly: the handlers are detached by now.
    if (g.joined) leave_room();
    g.created = 0;
    g.renderCount = 0;
    g.capturerCount = 0;
    g.antCanvasCount = 0;
    g.camera = 0;
    g.audioEnabled = 1;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

ENGINE(void, setEngineHandler)(JNIEnv *env, jobject self, jobject handler) {
    set_handler(env, T_ENGINE, handler);
}

ENGINE(jint, setStatsObserver)(JNIEnv *env, jobject self, jobject observer) {
    set_ref(env, &g.statsObserver, observer);
    return 0;
}

ENGINE(jint, setVideoFrameObserver)(JNIEnv *env, jobject self, jobject observer) {
    set_ref(env, &g.videoObserver, observer);
    return 0;
}

ENGINE(jint, setAudioFrameObserver)(JNIEnv *env, jobject self, jobject observer) {
    set_ref(env, &g.audioObserver, observer);
    return 0;
}

ENGINE(jlong, createRender)(JNIEnv *env, jobject self, jobject surfaceView) {
    if (surfaceView == NULL) return 0;
    pthread_mutex_lock(&g_mu);
    jlong h = add_handle(g.renders, &g.renderCount);
    pthread_mutex_unlock(&g_mu);
    return h;
}

ENGINE(jint, destroyRender)(JNIEnv *env, jobject self, jlong render) {
    pthread_mutex_lock(&g_mu);
    int ok = drop_handle(g.renders, &g.renderCount, render);
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : ERR_INVALID_PARAM;
}

static jint known_render(jlong render) {
    pthread_mutex_lock(&g_mu);
    int ok = has_handle(g.renders, g.renderCount, render);
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : ERR_INVALID_PARAM;
}

ENGINE(jint, addOrUpdatePreviewCanvas)(JNIEnv *env, jobject self, jstring deviceId, jlong render, jint mode, jstring bk) {
    return known_render(render);
}

ENGINE(jint, removePreviewCanvas)(JNIEnv *env, jobject self, jlong render) {
    return known_render(render);
}

ENGINE(jint, addOrUpdateVideoCanvas)(JNIEnv *env, jobject self, jlong render, jint uid, jint mode, jstring bk, jstring deviceId) {
    return known_render(render);
}

ENGINE(jint, removeVideoCanvas)(JNIEnv *env, jobject self, jlong render) {
    return known_render(render);
}

ENGINE(jint, joinRoom)(JNIEnv *env, jobject self, jstring roomId, jstring token, jint uid, jstring name, jstring ext) {
    char *room = jdup(env, roomId);
    char *tok = jdup(env, token);
    int bad = empty(room) || empty(tok);
    free(tok);
    if (bad) {
        free(room);
        return ERR_INVALID_PARAM;
    }
    pthread_mutex_lock(&g_mu);
    if (!g.created || g.joined) {
        int ret = g.created ? ERR_REPEAT_JOIN : ERR_INVALID_STATE;
        pthread_mutex_unlock(&g_mu);
        free(room);
        return ret;
    }
    g.joined = 1;
    g.room = room;
    g.selfUid = uid != 0 ? uid : SELF_UID;
    Ev *e = post(T_ENGINE, E_JOIN);
    e->l = room_number(room);
    e->a = g.selfUid;
    e->b = 0;
    for (int i = 0; i < g.peerCount; i++) {
        if (in_my_room(&g.peers[i])) post_peer_joined(&g.peers[i]);
    }
    post(T_ENGINE, E_READY);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

ENGINE(jint, leaveRoom)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    leave_room();
    post_i(T_ENGINE, E_LEAVE, 0, 0);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint joined_or_203(void) {
    pthread_mutex_lock(&g_mu);
    int joined = g.joined;
    pthread_mutex_unlock(&g_mu);
    return joined ? 0 : ERR_NOT_JOINED;
}

ENGINE(jint, rejoinRoom)(JNIEnv *env, jobject self) {
    return joined_or_203();
}

ENGINE(jint, modifyDisplayName)(JNIEnv *env, jobject self, jstring name) {
    return joined_or_203();
}

ENGINE(jint, sendExtendedUserData)(JNIEnv *env, jobject self, jstring data) {
    return joined_or_203();
}

ENGINE(jint, enableLocalAudio)(JNIEnv *env, jobject self, jboolean enabled) {
    pthread_mutex_lock(&g_mu);
    g.audioEnabled = enabled ? 1 : 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

ENGINE(jint, videodevicesCount)(JNIEnv *env, jobject self) {
    return 2;
}

ENGINE(jstring, getDevice)(JNIEnv *env, jobject self, jstring deviceName) {
    char *name = jdup(env, deviceName);
    pthread_mutex_lock(&g_mu);
    const char *id = camera_of(name);
    pthread_mutex_unlock(&g_mu);
    free(name);
    return id ? (*env)->NewStringUTF(env, id) : NULL;
}

ENGINE(jboolean, switchVideoDevice)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    g.camera = 1 - g.camera;
    pthread_mutex_unlock(&g_mu);
    return JNI_TRUE;
}

ENGINE(jint, startVideo)(JNIEnv *env, jobject self, jstring deviceId, jint codecType) {
    char *id = jdup(env, deviceId);
    pthread_mutex_lock(&g_mu);
    int ret = !g.joined ? ERR_NOT_JOINED : camera_of(id) == NULL ? ERR_INVALID_PARAM : 0;
    if (ret == 0) g.localVideo = 1;
    pthread_mutex_unlock(&g_mu);
    free(id);
    return ret;
}

ENGINE(jint, stopVideo)(JNIEnv *env, jobject self, jstring deviceId) {
    char *id = jdup(env, deviceId);
    pthread_mutex_lock(&g_mu);
    int ret = camera_of(id) == NULL ? ERR_INVALID_PARAM : 0;
    if (ret == 0) g.localVideo = 0;
    pthread_mutex_unlock(&g_mu);
    free(id);
    return ret;
}

ENGINE(jint, startPreview)(JNIEnv *env, jobject self, jstring deviceId, jint codecType) {
    char *id = jdup(env, deviceId);
    pthread_mutex_lock(&g_mu);
    int ret = camera_of(id) == NULL ? ERR_INVALID_PARAM : 0;
    pthread_mutex_unlock(&g_mu);
    free(id);
    return ret;
}

ENGINE(jint, stopPreview)(JNIEnv *env, jobject self, jstring deviceId) {
    return 0;
}

ENGINE(jint, subscribeVideo)(JNIEnv *env, jobject self, jint uid, jint stream, jstring deviceId) {
    char *id = jdup(env, deviceId);
    pthread_mutex_lock(&g_mu);
    int ret = check_remote(uid, id);
    pthread_mutex_unlock(&g_mu);
    free(id);
    return ret;
}

ENGINE(jint, unsubscribeVideo)(JNIEnv *env, jobject self, jint uid, jstring deviceId) {
    char *id = jdup(env, deviceId);
    pthread_mutex_lock(&g_mu);
    int ret = check_remote(uid, id);
    pthread_mutex_unlock(&g_mu);
    free(id);
    return ret;
}

ENGINE(jint, snapshot)(JNIEnv *env, jobject self, jint stream, jstring path) {
    return joined_or_203();
}

ENGINE(jint, startAudio)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    int ret = g.joined ? 0 : ERR_NOT_JOINED;
    if (ret == 0) g.localAudio = 1;
    pthread_mutex_unlock(&g_mu);
    return ret;
}

ENGINE(jint, stopAudio)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    g.localAudio = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

ENGINE(jint, subscribeAudio)(JNIEnv *env, jobject self, jint uid) {
    pthread_mutex_lock(&g_mu);
    int ret = check_remote(uid, NULL);
    pthread_mutex_unlock(&g_mu);
    return ret;
}

ENGINE(jint, unsubscribeAudio)(JNIEnv *env, jobject self, jint uid) {
    pthread_mutex_lock(&g_mu);
    int ret = check_remote(uid, NULL);
    pthread_mutex_unlock(&g_mu);
    return ret;
}

ENGINE(jint, startAudioRecording)(JNIEnv *env, jobject self, jint stream, jstring path, jint rate) {
    return path == NULL ? ERR_INVALID_PARAM : joined_or_203();
}

ENGINE(jint, stopAudioRecording)(JNIEnv *env, jobject self, jint stream) {
    return 0;
}

ENGINE(jint, startAudioDump)(JNIEnv *env, jobject self, jstring path, jlong size) {
    return path == NULL ? ERR_INVALID_PARAM : 0;
}

ENGINE(jint, stopAudioDump)(JNIEnv *env, jobject self) {
    return 0;
}

ENGINE(jint, sendMessage)(JNIEnv *env, jobject self, jint uid, jbyteArray msg, jint length) {
    if (msg == NULL || length < 0 || length > (*env)->GetArrayLength(env, msg)) return ERR_INVALID_PARAM;
    return joined_or_203();
}

ENGINE(jint, sendSEIMsg)(JNIEnv *env, jobject self, jbyteArray msg, jint length) {
    if (msg == NULL || length < 0 || length > (*env)->GetArrayLength(env, msg)) return ERR_INVALID_PARAM;
    return joined_or_203();
}

ENGINE(jint, setOption)(JNIEnv *env, jobject self, jint key, jobject value) {
    return 0;
}

// ---------------------------------------------------------------- SccScreenShareBridge

#define SHARE(ret, name) JNIEXPORT ret JNICALL Java_tb_sccengine_scc_bridge_SccScreenShareBridge_##name

SHARE(jint, setSccScreenShareHandler)(JNIEnv *env, jobject self, jobject handler) {
    set_handler(env, T_SHARE, handler);
    return 0;
}

SHARE(jlong, createVideoExternalCapturer)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    jlong h = add_handle(g.capturers, &g.capturerCount);
    pthread_mutex_unlock(&g_mu);
    return h;
}

SHARE(jint, destroyVideoExternalCapturer)(JNIEnv *env, jobject self, jlong capturer) {
    pthread_mutex_lock(&g_mu);
    int ok = drop_handle(g.capturers, &g.capturerCount, capturer);
    if (ok && g.shareDevice == capturer) g.shareDevice = 0;
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : ERR_INVALID_PARAM;
}

SHARE(jint, setDevice)(JNIEnv *env, jobject self, jlong capturer) {
    pthread_mutex_lock(&g_mu);
    int ok = capturer == 0 || has_handle(g.capturers, g.capturerCount, capturer);
    if (ok) g.shareDevice = capturer;
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : ERR_INVALID_PARAM;
}

SHARE(jint, startScreenShare)(JNIEnv *env, jobject self, jint fps, jint profile) {
    pthread_mutex_lock(&g_mu);
    int ret = !g.joined ? ERR_NOT_JOINED : (g.shareDevice == 0 || g.sharing) ? ERR_INVALID_STATE : 0;
    if (ret == 0) {
        // The share starts with its annotation document, whose id both events carry.
        g.sharing = 1;
        jlong antId = g.nextHandle++;
        Ev *e = post(T_SHARE, S_START);
        e->a = g.selfUid;
        e->l = antId;
        e = post(T_SHARE, S_ANNOTATION);
        e->a = g.selfUid;
        e->l = antId;
    }
    pthread_mutex_unlock(&g_mu);
    return ret;
}

SHARE(jint, stopScreenShare)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    int ret = g.sharing ? 0 : ERR_INVALID_STATE;
    if (ret == 0) {
        g.sharing = 0;
        post_i(T_SHARE, S_STOP, g.selfUid, 0);
    }
    pthread_mutex_unlock(&g_mu);
    return ret;
}

SHARE(jint, subscribeScreenShare)(JNIEnv *env, jobject self, jint uid, jint profile) {
    return joined_or_203();
}

SHARE(jint, unsubscribeScreenShare)(JNIEnv *env, jobject self, jint uid) {
    return joined_or_203();
}

SHARE(jlong, createRender)(JNIEnv *env, jobject self, jobject surface) {
    if (surface == NULL) return 0;
    pthread_mutex_lock(&g_mu);
    jlong h = add_handle(g.renders, &g.renderCount);
    pthread_mutex_unlock(&g_mu);
    return h;
}

SHARE(jint, addOrUpdateCanvas)(JNIEnv *env, jobject self, jlong render, jint uid, jint mode, jstring extra) {
    return known_render(render);
}

SHARE(jint, removeCanvas)(JNIEnv *env, jobject self, jlong render) {
    pthread_mutex_lock(&g_mu);
    int ok = drop_handle(g.renders, &g.renderCount, render);
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : ERR_INVALID_PARAM;
}

SHARE(jint, zoom)(JNIEnv *env, jobject self, jlong render, jfloat scale, jfloat x, jfloat y) {
    return scale <= 0 ? ERR_INVALID_PARAM : known_render(render);
}

SHARE(jint, move)(JNIEnv *env, jobject self, jlong render, jfloat dx, jfloat dy) {
    return known_render(render);
}

SHARE(jint, addAnnotationCanvas)(JNIEnv *env, jobject self, jint canvasId, jlong antId) {
    pthread_mutex_lock(&g_mu);
    int ret = g.antCanvasCount < MAX_HANDLES ? 0 : ERR_INVALID_STATE;
    if (ret == 0) g.antCanvases[g.antCanvasCount++] = canvasId;
    pthread_mutex_unlock(&g_mu);
    return ret;
}

SHARE(jint, removeAnnotationCanvas)(JNIEnv *env, jobject self, jint canvasId) {
    int ret = ERR_INVALID_PARAM;
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g.antCanvasCount; i++) {
        if (g.antCanvases[i] == canvasId) {
            g.antCanvases[i] = g.antCanvases[--g.antCanvasCount];
            ret = 0;
            break;
        }
    }
    pthread_mutex_unlock(&g_mu);
    return ret;
}

SHARE(jint, setCanvas)(JNIEnv *env, jobject self, jlong canvasId) { return 0; }
SHARE(jint, setCurType)(JNIEnv *env, jobject self, jint type) { return 0; }
SHARE(jint, setBrushWidth)(JNIEnv *env, jobject self, jint width) { return 0; }
SHARE(jint, setBrushColor)(JNIEnv *env, jobject self, jstring color) { return 0; }
SHARE(jint, setZoom)(JNIEnv *env, jobject self, jint zoom) { return 0; }
SHARE(jint, undo)(JNIEnv *env, jobject self) { return 0; }
SHARE(jint, redo)(JNIEnv *env, jobject self) { return 0; }
SHARE(jint, clear)(JNIEnv *env, jobject self, jint uid) { return 0; }
SHARE(jint, addStroke)(JNIEnv *env, jobject self, jobject stroke) { return stroke ? 0 : ERR_INVALID_PARAM; }
SHARE(jint, modifyStroke)(JNIEnv *env, jobject self, jobject stroke) { return stroke ? 0 : ERR_INVALID_PARAM; }
SHARE(jint, appendStroke)(JNIEnv *env, jobject self, jobject stroke) { return stroke ? 0 : ERR_INVALID_PARAM; }
SHARE(jint, removeStroke)(JNIEnv *env, jobject self, jint uid, jint strokeId) { return 0; }

// Nothing is hit: no stroke ids, count "0".
SHARE(jint, removeObject)(JNIEnv *env, jobject self, jint uid, jobject point, jintArray ids, jobject count) {
    if (count == NULL) return ERR_INVALID_PARAM;
    jclass cls = (*env)->GetObjectClass(env, count);
    jmethodID append = (*env)->GetMethodID(env, cls, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
    (*env)->DeleteLocalRef(env, cls);
    jstring zero = (*env)->NewStringUTF(env, "0");
    jobject r = (*env)->CallObjectMethod(env, count, append, zero);
    if (r) (*env)->DeleteLocalRef(env, r);
    (*env)->DeleteLocalRef(env, zero);
    return 0;
}

// ---------------------------------------------------------------- SccLiveBridge

#define LIVE(ret, name) JNIEXPORT ret JNICALL Java_tb_sccengine_scc_bridge_SccLiveBridge_##name

LIVE(jint, setSccLiveHandler)(JNIEnv *env, jobject self, jobject handler) {
    set_handler(env, T_LIVE, handler);
    return 0;
}

LIVE(jint, start)(JNIEnv *env, jobject self, jstring streamUrl) {
    char *url = jdup(env, streamUrl);
    if (empty(url)) {
        free(url);
        return ERR_INVALID_PARAM;
    }
    pthread_mutex_lock(&g_mu);
    int ret = !g.joined ? ERR_NOT_JOINED : g.live ? ERR_INVALID_STATE : 0;
    if (ret == 0) {
        g.live = 1;
        free(g.liveUrl);
        g.liveUrl = url;
        Ev *e = post(T_LIVE, L_STREAMING);
        e->s1 = dupstr(url);
        e->a = 1;
        e->b = 0;
    } else {
        free(url);
    }
    pthread_mutex_unlock(&g_mu);
    return ret;
}

LIVE(jint, stop)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_mu);
    int ret = g.live ? 0 : ERR_INVALID_STATE;
    if (ret == 0) {
        g.live = 0;
        Ev *e = post(T_LIVE, L_STREAMING);
        e->s1 = dupstr(g.liveUrl);
        e->a = 0;
        e->b = 0;
    }
    pthread_mutex_unlock(&g_mu);
    return ret;
}

LIVE(jint, startLive)(JNIEnv *env, jobject self, jboolean start) {
    pthread_mutex_lock(&g_mu);
    int ret = g.joined ? 0 : ERR_NOT_JOINED;
    if (ret == 0) post_i(T_LIVE, L_STATE, start ? 1 : 0, 0);
    pthread_mutex_unlock(&g_mu);
    return ret;
}

LIVE(jint, setLayoutType)(JNIEnv *env, jobject self, jint type) {
    pthread_mutex_lock(&g_mu);
    post_i(T_LIVE, L_LAYOUT_TYPE, type, 0);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

LIVE(jint, setLayoutInfo)(JNIEnv *env, jobject self, jstring info) {
    char *s = jdup(env, info);
    if (s == NULL) return ERR_INVALID_PARAM;
    pthread_mutex_lock(&g_mu);
    post(T_LIVE, L_LAYOUT_INFO)->s1 = s;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint post_image(int id, char *url) {
    if (empty(url)) {
        free(url);
        return ERR_INVALID_PARAM;
    }
    pthread_mutex_lock(&g_mu);
    Ev *e = post(T_LIVE, id);
    e->s1 = url;
    e->a = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static char *image_url(JNIEnv *env, jobject image) {
    if (image == NULL) return NULL;
    jclass cls = (*env)->GetObjectClass(env, image);
    jfieldID f = (*env)->GetFieldID(env, cls, "url", "Ljava/lang/String;");
    (*env)->DeleteLocalRef(env, cls);
    if (f == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return jdup(env, (*env)->GetObjectField(env, image, f));
}

LIVE(jint, setLiveWatermark)(JNIEnv *env, jobject self, jstring url, jint pos) {
    return post_image(L_WATERMARK, jdup(env, url));
}

LIVE(jint, setLiveWatermark2)(JNIEnv *env, jobject self, jobject image) {
    return post_image(L_WATERMARK, image_url(env, image));
}

LIVE(jint, setLiveBackgroundImage)(JNIEnv *env, jobject self, jobject image) {
    return post_image(L_BACKGROUND, image_url(env, image));
}

LIVE(jint, setLiveTranscoding)(JNIEnv *env, jobject self, jobject transcoding) {
    if (transcoding == NULL) return ERR_INVALID_PARAM;
    pthread_mutex_lock(&g_mu);
    post(T_LIVE, L_TRANSCODING)->o1 = (*env)->NewGlobalRef(env, transcoding);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

LIVE(jint, setTranscodingSei)(JNIEnv *env, jobject self, jint insertMode, jint repeatTimes, jstring sei) {
    return sei == NULL ? ERR_INVALID_PARAM : 0;
}

// ---------------------------------------------------------------- SccWBBridge

JNIEXPORT jint JNICALL Java_tb_sccengine_scc_bridge_SccWBBridge_setEventHandler(JNIEnv *env, jobject self, jobject handler) {
    set_handler(env, T_BOARD, handler);
    return 0;
}

// ---------------------------------------------------------------- standin.SccRoomPeers

#define PEERS(ret, name) JNIEXPORT ret JNICALL Java_standin_SccRoomPeers_##name

PEERS(void, addRemoteUser)(JNIEnv *env, jclass cls, jstring room, jint uid, jstring userId, jstring videoSourceId) {
    pthread_mutex_lock(&g_mu);
    if (find_peer(uid) == NULL && g.peerCount < MAX_PEERS) {
        Peer *p = &g.peers[g.peerCount++];
        p->room = jdup(env, room);
        p->uid = uid;
        p->userId = jdup(env, userId);
        p->videoSourceId = jdup(env, videoSourceId);
        if (in_my_room(p)) post_peer_joined(p);
    }
    pthread_mutex_unlock(&g_mu);
}

PEERS(void, removeRemoteUser)(JNIEnv *env, jclass cls, jint uid) {
    pthread_mutex_lock(&g_mu);
    Peer *p = find_peer(uid);
    if (p != NULL) {
        if (in_my_room(p)) post_peer_left(p);
        free(p->room);
        free(p->userId);
        free(p->videoSourceId);
        *p = g.peers[--g.peerCount];
    }
    pthread_mutex_unlock(&g_mu);
}

PEERS(void, reset)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g.peerCount; i++) {
        free(g.peers[i].room);
        free(g.peers[i].userId);
        free(g.peers[i].videoSourceId);
    }
    g.peerCount = 0;
    pthread_mutex_unlock(&g_mu);
}

PEERS(jstring, joinedRoom)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&g_mu);
    char *room = g.joined ? dupstr(g.room) : NULL;
    pthread_mutex_unlock(&g_mu);
    jstring r = room ? (*env)->NewStringUTF(env, room) : NULL;
    free(room);
    return r;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}
