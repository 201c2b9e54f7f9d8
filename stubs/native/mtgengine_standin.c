// Stand-in for the native meeting engine (libmtgengine-lib with its WebRTC and network libraries).
// libraries: c++_shared network-lib rtcengine sdemp-lib mtgengine-lib
//
// One source is built under every library name that tb.mtgengine.mtg.bridge.MtgEngineBridge
// loads but sccengine-lib (stubs/native/sccengine_standin.c). Only the copy named libmtgengine-lib.so registers the natives (RegisterNatives in
// JNI_OnLoad, nothing exported by name), so all native methods share one state whichever
// library the JVM finds first; the other copies are empty.
//
// It implements every native method of tb.mtgengine.mtg.bridge.* and of the first commit's
// org.webrtc.Native* classes, plus the test controls standin.MtgEngineLicence,
// standin.MtgMeetingPeers, standin.MtgEduEvents and standin.MtgBoardStrokes. Calls answer success; the events the Java side waits for (meeting
// created, joined, ready, left and closed; users joined and left; local and remote streams; and
// each kit's answer to its main calls) are queued and delivered in order by one native thread
// attached to the JVM, through the handler object last given for that kit. The Java handlers
// (*EvHandlerJNIImpl) move them to the main looper themselves.
//
// Control parameters (findParamBool/Int/String) are read from the "params" object of the meeting
// token that the site (the backend stand-in) issued for the join; absent keys answer the default.
// The token's userType is the joiner's role (1: the meeting's host), its hostPwd the password that
// makes a user host. A subscribed remote source that its user has open hands a frame to each
// render whose canvas shows it.
//
// Licence: every join is answered with kErrorAppKeyLicenceExpire (102) until
// standin.MtgEngineLicence.setLicensed(true) is called; the flag lives here only and starts false.
#define _GNU_SOURCE
#include <dlfcn.h>
#include <stdint.h>
#include <sys/time.h>

#define PRIMARY_LIB "libmtgengine-lib.so"
#define LOCAL_CAMERA "camera-0"

enum { ERR_INVALID_PARAM = 3, ERR_INVALID_STATE = 6, ERR_INVALID_SERVER_URI = 101, ERR_LICENCE_EXPIRE = 102,
       ERR_REPEAT_JOIN = 202, ERR_NOT_JOINED = 203, ERR_BR_TOKEN = 10105, ERR_KICKED = 10006 };

enum { SELF_UID = 1000, CLIENT_TYPE_ANDROID = 3, MAX_PEERS = 32, MAX_BOARDS = 64, MAX_ROOMS = 64,
       MAX_ANT_CANVASES = 64 };

// handler targets
enum { T_ENGINE, T_CONTROL, T_LIVE, T_SHARE, T_BOARD, T_BREAKOUT, T_FRAME, T_EDU, T_STATS, T_RECORD, T_COUNT };

// events
enum {
    E_CREATE, E_JOIN, E_READY, E_LEAVE, E_CLOSE, E_USER_JOIN, E_USER_LEAVE, E_LOCAL_AUDIO,
    E_LOCAL_VIDEO, E_REMOTE_VIDEO, E_REMOTE_AUDIO, E_REMOTE_FRAME,
    C_HOST, C_PRESENTER, C_SYNCER, C_LOCK, C_UNLOCK, C_LOCK_STATUS, C_HANDS, C_CHECK_PWD, C_ATTRIBUTE,
    C_PERMISSION, C_VIDEO_PERMISSION, C_GLOBAL_PERMISSION,
    L_STREAMING, L_LAYOUT_TYPE, L_LAYOUT_INFO, L_TRANSCODING, L_STATE,
    S_START, S_STOP, S_ANT_START, S_ANT_STOP,
    W_REMOVE,
    B_ADD, B_REMOVE, B_GET, B_TOKEN, B_ERROR,
    F_CAPTURE, ED_STATE, ED_CHAT, X_AUDIO_SEND, R_START, R_STOP
};

#define QUEUE_TARGETS T_COUNT
#define QUEUE_NAME "MtgEngineStandIn"
#define QUEUE_IDLE stats_tick
#include "standin_queue.h"

typedef struct {
    int uid;
    char *displayName;
    char *videoSourceId;
    int perm, videoPerm;  // user permission bits (1 audio), video source bits (1 source, 2 allowed)
} Peer;

typedef struct {
    jlong id;
    char *name;
} Board;

typedef struct {
    jint id;
    char *name;
} Room;

static jclass g_clsArrayList = NULL, g_clsUserExt = NULL, g_clsRoom = NULL, g_clsRoomUser = NULL;

static struct {
    int licensed;
    int created;
    int joined;
    int everJoined;
    int selfUid;
    jlong meetingId;
    char *displayName;
    char *userName;
    char *token;  // the meeting token of the last join: its "params" are the control parameters
    long long joinTimeMs;
    jobject audioObserver;  // the video frame and media stats observers are handler[T_FRAME], [T_STATS]
    int hostUid, presenterUid, syncerUid;
    int selfPerm, selfVideoPerm, globalPerm;
    int syncType, followPresenterType;
    int frontCamera;
    int cameraOpen;
    int micOpen;
    jlong audioBytesSent;
    jlong seq;
    int locked;  // a locked meeting lets no one else in
    int sharing;
    int remoteSharer;  // a remote user sharing the screen (MtgMeetingPeers), or 0
    int shareAnt;      // the running share is annotated
    jlong shareId;
    int live;
    int recording;  // the server records the meeting
    Peer peers[MAX_PEERS];
    int peerCount;
    Board boards[MAX_BOARDS];
    int boardCount;
    jlong antCanvases[MAX_ANT_CANVASES];
    int antCanvasCount;
    int breakoutCreated;
    jint breakoutMeetingId;
    Room rooms[MAX_ROOMS];
    int roomCount;
} g;

static char *json_value(const char *p, const char *end, const char *k, int *quoted);

// A field of the meeting token (userType, hostPwd), NULL when absent. Called with g_mu held.
static char *token_field(const char *key) {
    int quoted = 0;
    return g.token ? json_value(g.token, g.token + strlen(g.token), key, &quoted) : NULL;
}

// The strokes' geometry, kept for the eraser: each stroke's points on its board.
enum { MAX_SHAPES = 512 };
static struct { jlong board; jint id, owner, width, erased, n, cap; jint *xy; } g_shapes[MAX_SHAPES];
static int g_shapeCount = 0;

// The video renders (createRender) with the user's source that a canvas binds to each, and the
// remote sources subscribed.
enum { MAX_RENDERS = 64, MAX_SUBS = 64 };
static struct { jlong handle; jobject view; jint uid; char *source; } g_renders[MAX_RENDERS];
static int g_renderCount = 0;
static struct { jint uid; char *source; } g_subs[MAX_SUBS];
static int g_subCount = 0;

static void anchor(void) {}

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

// ---------------------------------------------------------------- events delivered

// Once a second without events, in the meeting with the microphone open, the audio sender's
// counters (32 kbit/s) go to the media stats observer.
static void stats_tick(void) {
    if (g.joined && g.micOpen && g_handler[T_STATS]) post(T_STATS, X_AUDIO_SEND)->l = (g.audioBytesSent += 4000);
}

// One captured camera frame (I420, mid grey) for the frame observer, as the capture pipeline
// hands it on before encoding.
// A class of the app, through the class loader of the handler object (this thread's own loader
// knows only the JDK's classes). Called in a local frame.
static jclass app_class(JNIEnv *env, jobject h, const char *name) {
    jobject loader = (*env)->CallObjectMethod(env, (*env)->GetObjectClass(env, h),
            (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Class"), "getClassLoader", "()Ljava/lang/ClassLoader;"));
    jclass cls = (*env)->CallObjectMethod(env, loader,
            (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/ClassLoader"), "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;"),
            js(env, name));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return cls;
}

static void capture_frame_in(JNIEnv *env, jobject h) {
    enum { W = 640, H = 360 };
    jclass obs = (*env)->GetObjectClass(env, h);
    jmethodID m = (*env)->GetMethodID(env, obs, "onCaptureVideoFrame",
                                      "(Ljava/lang/String;[BILtb/mtgengine/mtg/dataformat/MtgVideoFormat;)Z");
    jclass fmtCls = app_class(env, h, "tb.mtgengine.mtg.dataformat.MtgVideoFormat");
    if (m == NULL || fmtCls == NULL || (*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return;
    }
    jobject fmt = (*env)->NewObject(env, fmtCls, (*env)->GetMethodID(env, fmtCls, "<init>", "()V"));
    (*env)->SetIntField(env, fmt, (*env)->GetFieldID(env, fmtCls, "width", "I"), W);
    (*env)->SetIntField(env, fmt, (*env)->GetFieldID(env, fmtCls, "height", "I"), H);
    (*env)->SetLongField(env, fmt, (*env)->GetFieldID(env, fmtCls, "timestamp", "J"), now_ms());
    jint strides[4] = { W, W / 2, W / 2, 0 }, offsets[4] = { 0, W * H, W * H + W * H / 4, 0 };
    (*env)->SetIntArrayRegion(env, (*env)->GetObjectField(env, fmt, (*env)->GetFieldID(env, fmtCls, "stride", "[I")), 0, 4, strides);
    (*env)->SetIntArrayRegion(env, (*env)->GetObjectField(env, fmt, (*env)->GetFieldID(env, fmtCls, "offset", "[I")), 0, 4, offsets);
    jint size = W * H * 3 / 2;
    jbyteArray buf = (*env)->NewByteArray(env, size);
    jbyte *b = (*env)->GetByteArrayElements(env, buf, NULL);
    memset(b, 128, size);
    (*env)->ReleaseByteArrayElements(env, buf, b, 0);
    (*env)->CallBooleanMethod(env, h, m, js(env, LOCAL_CAMERA), buf, size, fmt);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

// One decoded remote frame (I420, mid grey) handed to a render's view (a WebRTC video sink).
static void remote_frame_in(JNIEnv *env, jobject view) {
    enum { W = 640, H = 360 };
    jclass bufCls = app_class(env, view, "org.webrtc.JavaI420Buffer");
    jclass frameCls = app_class(env, view, "org.webrtc.VideoFrame");
    if (bufCls == NULL || frameCls == NULL) return;
    jclass bb = (*env)->FindClass(env, "java/nio/ByteBuffer");
    jmethodID direct = (*env)->GetStaticMethodID(env, bb, "allocateDirect", "(I)Ljava/nio/ByteBuffer;");
    jobject planes[3];
    for (int i = 0; i < 3; i++) {
        jint size = i == 0 ? W * H : W * H / 4;
        planes[i] = (*env)->CallStaticObjectMethod(env, bb, direct, size);
        memset((*env)->GetDirectBufferAddress(env, planes[i]), 128, size);
    }
    jobject buf = (*env)->CallStaticObjectMethod(env, bufCls, (*env)->GetStaticMethodID(env, bufCls, "wrap",
            "(IILjava/nio/ByteBuffer;ILjava/nio/ByteBuffer;ILjava/nio/ByteBuffer;ILjava/lang/Runnable;)Lorg/webrtc/JavaI420Buffer;"),
            W, H, planes[0], W, planes[1], W / 2, planes[2], W / 2, NULL);
    jobject frame = (*env)->NewObject(env, frameCls, (*env)->GetMethodID(env, frameCls, "<init>", "(Lorg/webrtc/VideoFrame$Buffer;IJ)V"),
                                      buf, 0, (jlong) now_ms() * 1000000);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return;
    }
    call(env, view, "onFrame", "(Lorg/webrtc/VideoFrame;)V", frame);
    call(env, frame, "release", "()V");
}

static void capture_frame(JNIEnv *env, jobject h) {
    if ((*env)->PushLocalFrame(env, 32) != 0) return;
    capture_frame_in(env, h);
    (*env)->PopLocalFrame(env, NULL);
}

static void audio_send_stats(JNIEnv *env, jobject h, jlong bytes) {
    if ((*env)->PushLocalFrame(env, 16) != 0) return;
    jclass cls = app_class(env, h, "tb.mtgengine.mtg.mediastats.MtgEngineAudioSendStats");
    if (cls != NULL) {
        jobject stats = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
        (*env)->SetLongField(env, stats, (*env)->GetFieldID(env, cls, "bytesSent", "J"), bytes);
        (*env)->SetLongField(env, stats, (*env)->GetFieldID(env, cls, "packetsSent", "J"), bytes / 80);
        call(env, h, "onAudioSendStats", "(Ltb/mtgengine/mtg/mediastats/MtgEngineAudioSendStats;)V", stats);
    }
    (*env)->PopLocalFrame(env, NULL);
}

static void dispatch(JNIEnv *env, jobject h, Ev *e) {
    jstring s1 = e->s1 ? js(env, e->s1) : NULL;
    jstring s2 = e->s2 ? js(env, e->s2) : NULL;
    switch (e->id) {
    case E_CREATE: call(env, h, "onCreateMeeting", "(JI)V", e->l, e->a); break;
    case E_JOIN:
        call(env, h, "onJoinMeeting", "(IBLjava/lang/String;Ljava/lang/String;BI)V",
             e->a, (jbyte) e->b, s1, s2, (jbyte) e->c, e->d);
        break;
    case E_READY: call(env, h, "onMeetingReady", "()V"); break;
    case E_LEAVE: call(env, h, "onLeaveMeeting", "(I)V", e->a); break;
    case E_CLOSE: call(env, h, "onCloseMeeting", "(I)V", e->a); break;
    case E_USER_JOIN:
        call(env, h, "onUserJoin",
             "(IBLjava/lang/String;Ljava/lang/String;BLtb/mtgengine/mtg/user/MtgUserExtData;)V",
             e->a, (jbyte) e->b, s1, s2, (jbyte) e->c, e->o1);
        break;
    case E_USER_LEAVE: call(env, h, "onUserLeave", "(II)V", e->a, e->b); break;
    case E_LOCAL_AUDIO: call(env, h, "onLocalAudioStatus", "(I)V", e->a); break;
    case E_LOCAL_VIDEO: call(env, h, "onLocalVideoStatus", "(Ljava/lang/String;I)V", s1, e->a); break;
    case E_REMOTE_VIDEO:
        call(env, h, "onRemoteVideoStatus", "(ILjava/lang/String;II)V", e->a, s1, e->b, e->c);
        break;
    case E_REMOTE_AUDIO: call(env, h, "onRemoteAudioStatus", "(II)V", e->a, e->b); break;
    case E_REMOTE_FRAME:
        if ((*env)->PushLocalFrame(env, 32) == 0) {
            remote_frame_in(env, e->o1);
            (*env)->PopLocalFrame(env, NULL);
        }
        break;
    case C_HOST: call(env, h, "onModifyHost", "(II)V", e->a, e->b); break;
    case C_PRESENTER: call(env, h, "onModifyPresenter", "(II)V", e->a, e->b); break;
    case C_SYNCER: call(env, h, "onModifySyncer", "(II)V", e->a, e->b); break;
    case C_LOCK: call(env, h, "onLockMeeting", "(I)V", e->a); break;
    case C_UNLOCK: call(env, h, "onUnlockMeeting", "(I)V", e->a); break;
    case C_LOCK_STATUS: call(env, h, "onLockMeetingStatus", "(Z)V", e->z1); break;
    case C_HANDS: call(env, h, "onHandsUpStatus", "(IZJ)V", e->a, e->z1, e->l); break;
    case C_CHECK_PWD: call(env, h, "onCheckHostPwdResult", "(I)V", e->a); break;
    case C_ATTRIBUTE: call(env, h, "onSetMeetingAttribute", "(I)V", e->a); break;
    case C_PERMISSION: call(env, h, "onModifyPermission", "(IIIZ)V", e->a, e->b, e->c, e->z1); break;
    case C_VIDEO_PERMISSION:
        call(env, h, "onModifyVideoPermission", "(ILjava/lang/String;IIZ)V", e->a, s1, e->b, e->c, e->z1);
        break;
    case C_GLOBAL_PERMISSION: call(env, h, "onModifyGlobalPermission", "(II)V", e->a, e->b); break;
    case L_STREAMING:
        call(env, h, "onLiveStreamingStateChanged", "(Ljava/lang/String;II)V", s1, e->a, e->b);
        break;
    // the push state first (2 pushing, 0 stopped), then the error, as MtgLiveMgr reads them
    case L_STATE: call(env, h, "onLiveStateChanged", "(II)V", e->a, e->b); break;
    case L_LAYOUT_TYPE: call(env, h, "onLiveLayoutType", "(I)V", e->a); break;
    case L_LAYOUT_INFO: call(env, h, "onLiveLayoutInfo", "(Ljava/lang/String;)V", s1); break;
    case L_TRANSCODING:
        call(env, h, "onLiveTranscoding", "(Ltb/mtgengine/mtg/live/MtgLiveTranscoding;)V", e->o1);
        break;
    case S_START: call(env, h, "onScreenShareStart", "(IJ)V", e->a, e->l); break;
    case S_STOP: call(env, h, "onScreenShareStop", "(I)V", e->a); break;
    case S_ANT_START: call(env, h, "onStartAnnotation", "(IJ)V", e->a, e->l); break;
    case S_ANT_STOP: call(env, h, "onStopAnnotation", "(IJ)V", e->a, e->l); break;
    case W_REMOVE: call(env, h, "onWhiteboardRemove", "(J)V", e->l); break;
    case B_ADD: call(env, h, "onAddBreakoutRoom", "(Ljava/util/ArrayList;)V", e->o1); break;
    case B_REMOVE: call(env, h, "onRemoveBreakoutRoom", "(I)V", e->a); break;
    case B_GET:
        call(env, h, "onGetBreakoutRoom", "(Ljava/util/ArrayList;Ljava/util/ArrayList;)V", e->o1, e->o2);
        break;
    case B_TOKEN: call(env, h, "onBreakoutRoomMeetingToken", "(Ljava/lang/String;)V", s1); break;
    case B_ERROR: call(env, h, "onBreakoutRoomError", "(I)V", e->a); break;
    case F_CAPTURE: capture_frame(env, h); break;
    case ED_STATE: call(env, h, "onMeetingState", "(IJ)V", e->a, e->l); break;
    case ED_CHAT: call(env, h, "onChatPermission", "(I)V", e->a); break;
    case X_AUDIO_SEND: audio_send_stats(env, h, e->l); break;
    case R_START: call(env, h, "onSvrRecordStart", "()V"); break;
    case R_STOP: call(env, h, "onSvrRecordStop", "()V"); break;
    default: break;
    }
    if (s1) (*env)->DeleteLocalRef(env, s1);
    if (s2) (*env)->DeleteLocalRef(env, s2);
}

static Ev *post_i(int target, int id, jint a) {
    Ev *e = post(target, id);
    e->a = a;
    return e;
}

// ---------------------------------------------------------------- meeting state (g_mu held)

static Peer *find_peer(int uid) {
    for (int i = 0; i < g.peerCount; i++) if (g.peers[i].uid == uid) return &g.peers[i];
    return NULL;
}

static void drop_peer(int uid) {
    for (int i = 0; i < g.peerCount; i++) {
        if (g.peers[i].uid == uid) {
            free(g.peers[i].displayName);
            free(g.peers[i].videoSourceId);
            g.peers[i] = g.peers[--g.peerCount];
            return;
        }
    }
}

// A permission change is answered with (uid, old bits, new bits) to the control handler.
static void post_perm(int uid, int old, int now) {
    Ev *e = post(T_CONTROL, C_PERMISSION);
    e->a = uid;
    e->b = old;
    e->c = now;
}

static void post_video_perm(int uid, const char *source, int old, int now) {
    Ev *e = post(T_CONTROL, C_VIDEO_PERMISSION);
    e->a = uid;
    e->s1 = dupstr(source);
    e->b = old;
    e->c = now;
}

static void post_peer_joined(JNIEnv *env, Peer *p) {
    Ev *e = post(T_ENGINE, E_USER_JOIN);
    e->a = p->uid;
    e->b = CLIENT_TYPE_ANDROID;
    e->s1 = dupstr(p->displayName);
    e->s2 = dupstr(p->displayName);
    e->c = 0;
    if (g_clsUserExt) {
        jmethodID ctor = (*env)->GetMethodID(env, g_clsUserExt, "<init>", "()V");
        jobject ext = ctor ? (*env)->NewObject(env, g_clsUserExt, ctor) : NULL;
        if (ext) {
            e->o1 = (*env)->NewGlobalRef(env, ext);
            (*env)->DeleteLocalRef(env, ext);
        }
        (*env)->ExceptionClear(env);
    }
    post_perm(p->uid, 0, p->perm);
    Ev *a = post(T_ENGINE, E_REMOTE_AUDIO);  // the user's microphone: present, closed
    a->a = p->uid;
    a->b = 1;
    if (p->videoSourceId) {
        post_video_perm(p->uid, p->videoSourceId, 0, p->videoPerm);  // the user's video source
        Ev *v = post(T_ENGINE, E_REMOTE_VIDEO);
        v->a = p->uid;
        v->s1 = dupstr(p->videoSourceId);
        v->b = 3;  // open
        v->c = 0;
    }
}

static void post_peer_left(Peer *p, int reason) {
    if (p->videoSourceId) {
        Ev *v = post(T_ENGINE, E_REMOTE_VIDEO);
        v->a = p->uid;
        v->s1 = dupstr(p->videoSourceId);
        v->b = 0;
        v->c = 0;
    }
    Ev *e = post(T_ENGINE, E_USER_LEAVE);
    e->a = p->uid;
    e->b = reason;
}

// Meeting-scoped data ends with the meeting.
static void end_meeting(void) {
    g.joined = 0;
    g.locked = 0;
    g.cameraOpen = 0;
    g.micOpen = 0;
    g.sharing = 0;
    g.remoteSharer = 0;
    g.shareAnt = 0;
    g.live = 0;
    g.recording = 0;
    g.hostUid = g.presenterUid = g.syncerUid = 0;
    g.globalPerm = 0;
    for (int i = 0; i < g.peerCount; i++) {
        g.peers[i].perm = 1;
        g.peers[i].videoPerm = g.peers[i].videoSourceId ? 1 : 0;
    }
    for (int i = 0; i < g.boardCount; i++) free(g.boards[i].name);
    g.boardCount = 0;
    for (int i = 0; i < g_shapeCount; i++) free(g_shapes[i].xy);
    g_shapeCount = 0;
    for (int i = 0; i < g_subCount; i++) free(g_subs[i].source);
    g_subCount = 0;
}

// Join (or rejoin) with the remembered names: the licence verdict, or the join, the users
// already in the meeting with their streams, and meeting ready.
static void do_join(JNIEnv *env) {
    if (!g.licensed) {
        Ev *e = post(T_ENGINE, E_JOIN);
        e->a = 0;
        e->b = CLIENT_TYPE_ANDROID;
        e->s1 = dupstr(g.displayName);
        e->s2 = dupstr(g.userName);
        e->d = ERR_LICENCE_EXPIRE;
        return;
    }
    g.joined = 1;
    g.everJoined = 1;
    g.selfUid = SELF_UID;
    g.joinTimeMs = now_ms();
    // the joiner's role is the token's userType; the meeting's host (1) joins as host
    char *role = token_field("userType");
    Ev *e = post(T_ENGINE, E_JOIN);
    e->a = g.selfUid;
    e->b = CLIENT_TYPE_ANDROID;
    e->s1 = dupstr(g.displayName);
    e->s2 = dupstr(g.userName);
    e->c = role ? atoi(role) : 0;
    e->d = 0;
    free(role);
    if (e->c == 1) {
        Ev *h = post(T_CONTROL, C_HOST);
        h->a = g.hostUid;
        h->b = g.hostUid = g.selfUid;
    }
    // the local microphone and camera (present, closed) and the attendee's audio and camera
    // permissions
    post_i(T_ENGINE, E_LOCAL_AUDIO, 1);
    post_perm(g.selfUid, 0, g.selfPerm = 1);
    Ev *v = post(T_ENGINE, E_LOCAL_VIDEO);
    v->s1 = dupstr(LOCAL_CAMERA);
    v->a = 1;
    post_video_perm(g.selfUid, LOCAL_CAMERA, 0, g.selfVideoPerm = 3);
    for (int i = 0; i < g.peerCount; i++) post_peer_joined(env, &g.peers[i]);
    post(T_ENGINE, E_READY);
}

// ---------------------------------------------------------------- MtgEngineBridge

static void eb_trace(JNIEnv *env, jclass cls, jint mode, jstring tag, jboolean line) {}
static jint eb_setLogLevel(JNIEnv *env, jobject thiz, jint level) { return 0; }

static jint eb_create(JNIEnv *env, jobject thiz, jobject context, jobject config) {
    pthread_mutex_lock(&g_mu);
    int created = g.created;
    g.created = 1;
    g.frontCamera = 1;
    pthread_mutex_unlock(&g_mu);
    return created ? 8 : 0;
}

static jint eb_destroy(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    if (!g.created) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    g.created = 0;
    end_meeting();
    // the engine's renders go with it
    for (int i = 0; i < g_renderCount; i++) {
        (*env)->DeleteGlobalRef(env, g_renders[i].view);
        free(g_renders[i].source);
    }
    g_renderCount = 0;
    pthread_mutex_unlock(&g_mu);
    for (int t = 0; t < T_COUNT; t++) if (t != T_BREAKOUT) set_handler(env, t, NULL);
    set_ref(env, &g.audioObserver, NULL);
    return 0;
}

static void eb_setEngineHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_ENGINE, h); }

static jlong next_seq(void) {
    pthread_mutex_lock(&g_mu);
    jlong v = ++g.seq;
    pthread_mutex_unlock(&g_mu);
    return v;
}

static int same(const char *a, const char *b) { return a && b && strcmp(a, b) == 0; }

static int find_render(jlong handle) {
    for (int i = 0; i < g_renderCount; i++) if (g_renders[i].handle == handle) return i;
    return -1;
}

static int subscribed(jint uid, const char *source) {
    for (int i = 0; i < g_subCount; i++) if (g_subs[i].uid == uid && same(g_subs[i].source, source)) return 1;
    return 0;
}

// A subscribed source that its user has open sends a frame to each render bound to it (or to the
// one given). Called with g_mu held.
static void remote_frames(JNIEnv *env, jint uid, const char *source, jlong only) {
    Peer *p = g.joined ? find_peer(uid) : NULL;
    if (p == NULL || !same(p->videoSourceId, source) || !subscribed(uid, source)) return;
    for (int i = 0; i < g_renderCount; i++) {
        if (g_renders[i].uid == uid && same(g_renders[i].source, source) && (only == 0 || only == g_renders[i].handle)) {
            post(T_ENGINE, E_REMOTE_FRAME)->o1 = (*env)->NewGlobalRef(env, g_renders[i].view);
        }
    }
}

static jlong eb_createRender(JNIEnv *env, jobject thiz, jobject surfaceView) {
    pthread_mutex_lock(&g_mu);
    jlong h = ++g.seq;
    if (surfaceView != NULL && g_renderCount < MAX_RENDERS) {
        g_renders[g_renderCount].handle = h;
        g_renders[g_renderCount].view = (*env)->NewGlobalRef(env, surfaceView);
        g_renders[g_renderCount].uid = 0;
        g_renders[g_renderCount].source = NULL;
        g_renderCount++;
    }
    pthread_mutex_unlock(&g_mu);
    return h;
}

// A canvas binds a render to a user's source (uid 0 and no source: unbound).
static void bind_render(JNIEnv *env, jlong handle, jint uid, jstring source) {
    char *src = jdup(env, source);
    pthread_mutex_lock(&g_mu);
    int i = find_render(handle);
    if (i >= 0) {
        free(g_renders[i].source);
        g_renders[i].uid = uid;
        g_renders[i].source = src;
        src = NULL;
        remote_frames(env, uid, g_renders[i].source, handle);
    }
    pthread_mutex_unlock(&g_mu);
    free(src);
}

static jint eb_destroyRender(JNIEnv *env, jobject thiz, jlong handle) {
    pthread_mutex_lock(&g_mu);
    int i = find_render(handle);
    if (i >= 0) {
        (*env)->DeleteGlobalRef(env, g_renders[i].view);
        free(g_renders[i].source);
        g_renders[i] = g_renders[--g_renderCount];
    }
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint eb_long_ok(JNIEnv *env, jobject thiz, jlong handle) { return 0; }
static jint eb_removeVideoCanvas(JNIEnv *env, jobject thiz, jlong handle) { bind_render(env, handle, 0, NULL); return 0; }
static jint eb_addOrUpdateVideoCanvas(JNIEnv *env, jobject thiz, jlong c, jint uid, jint mode,
                                      jstring bkColor, jstring source) {
    bind_render(env, c, uid, source);
    return 0;
}

static jint eb_subscribeVideo(JNIEnv *env, jobject thiz, jint uid, jint profile, jstring source) {
    char *src = jdup(env, source);
    pthread_mutex_lock(&g_mu);
    if (!subscribed(uid, src) && g_subCount < MAX_SUBS) {
        g_subs[g_subCount].uid = uid;
        g_subs[g_subCount++].source = src;
        remote_frames(env, uid, src, 0);
        src = NULL;
    }
    pthread_mutex_unlock(&g_mu);
    free(src);
    return 0;
}

static jint eb_unsubscribeVideo(JNIEnv *env, jobject thiz, jint uid, jstring source) {
    char *src = jdup(env, source);
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g_subCount; i++) {
        if (g_subs[i].uid == uid && same(g_subs[i].source, src)) {
            free(g_subs[i].source);
            g_subs[i--] = g_subs[--g_subCount];
        }
    }
    pthread_mutex_unlock(&g_mu);
    free(src);
    return 0;
}
static jint eb_addOrUpdatePreviewCanvas(JNIEnv *env, jobject thiz, jlong c, jint mode, jstring t) { return 0; }

static jint local_video(JNIEnv *env, jstring source, int status) {
    pthread_mutex_lock(&g_mu);
    if (g.joined) {
        Ev *e = post(T_ENGINE, E_LOCAL_VIDEO);
        e->s1 = jdup(env, source);
        e->a = status;
        // an opened camera's frame goes to the frame observer, if one is set
        g.cameraOpen = status == 3;
        if (g.cameraOpen && g_handler[T_FRAME]) post(T_FRAME, F_CAPTURE);
    }
    pthread_mutex_unlock(&g_mu);
    return 0;
}

// status 3: the device is open; 1: present and closed
static jint eb_openVideo(JNIEnv *env, jobject thiz, jint index, jstring source) { return local_video(env, source, 3); }
static jint eb_closeVideo(JNIEnv *env, jobject thiz, jstring source, jint reason) { return local_video(env, source, 1); }

static jboolean eb_switchVideoDevice(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    g.frontCamera = !g.frontCamera;
    pthread_mutex_unlock(&g_mu);
    return JNI_TRUE;
}

static jint eb_int_ok(JNIEnv *env, jobject thiz, jint v) { return 0; }
static jint eb_ok(JNIEnv *env, jobject thiz) { return 0; }

static jint local_audio(int status) {
    pthread_mutex_lock(&g_mu);
    if (g.joined) {
        post_i(T_ENGINE, E_LOCAL_AUDIO, status);
        g.micOpen = status == 3;
    }
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint eb_openAudio(JNIEnv *env, jobject thiz) { return local_audio(3); }
static jint eb_closeAudio(JNIEnv *env, jobject thiz) { return local_audio(1); }

static jint eb_joinMeeting(JNIEnv *env, jobject thiz, jstring token, jlong meetingId, jint type,
                           jstring displayName, jstring userName, jstring options, jobject ext) {
    pthread_mutex_lock(&g_mu);
    if (!g.created) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    if (g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_REPEAT_JOIN;
    }
    free(g.displayName);
    free(g.userName);
    free(g.token);
    g.token = jdup(env, token);
    g.displayName = jdup(env, displayName);
    g.userName = jdup(env, userName);
    g.meetingId = meetingId;
    do_join(env);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint eb_leaveMeeting(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    end_meeting();
    post_i(T_ENGINE, E_LEAVE, 0);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint eb_rejoinMeeting(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    if (!g.created || g.displayName == NULL) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    do_join(env);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint eb_enableLocalAudio(JNIEnv *env, jobject thiz, jboolean on) { return 0; }

static jint eb_createMeeting(JNIEnv *env, jobject thiz, jstring meetingNum, jstring appKey,
                             jstring password, jstring scheduleId) {
    char *num = jdup(env, meetingNum);
    long long id = num ? atoll(num) : 0;
    free(num);
    pthread_mutex_lock(&g_mu);
    if (!g.created) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    if (id <= 0) id = 800000000LL + (++g.seq);
    Ev *e = post(T_ENGINE, E_CREATE);
    e->l = id;
    e->a = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint eb_closeMeeting(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    int host = g.hostUid ? g.hostUid : g.selfUid;
    end_meeting();
    post_i(T_ENGINE, E_CLOSE, host);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint eb_uid_str_int(JNIEnv *env, jobject thiz, jint uid, jstring s, jint v) { return 0; }
static jint eb_uid_str(JNIEnv *env, jobject thiz, jint uid, jstring s) { return 0; }
static jint eb_uid_bool(JNIEnv *env, jobject thiz, jint uid, jboolean b) { return 0; }
// A message to a remote sharer asking to start or stop annotating its share: its client starts or
// stops the annotation (the share id is the annotation's document) and everyone is told.
static void to_sharer(int uid, const char *msg) {
    pthread_mutex_lock(&g_mu);
    if (g.joined && uid == g.remoteSharer) {
        int start = strstr(msg, "\"startScreenShareAnt\"") != NULL;
        int stop = strstr(msg, "\"stopScreenShareAnt\"") != NULL;
        if ((start && !g.shareAnt) || (stop && g.shareAnt)) {
            g.shareAnt = start;
            Ev *e = post(T_SHARE, start ? S_ANT_START : S_ANT_STOP);
            e->a = uid;
            e->l = g.shareId;
        }
    }
    pthread_mutex_unlock(&g_mu);
}

static jint eb_sendMessage(JNIEnv *env, jobject thiz, jint uid, jbyteArray data, jint len) {
    if (data == NULL || len <= 0) return ERR_INVALID_PARAM;
    char *msg = calloc(1, len + 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) msg);
    to_sharer(uid, msg);
    free(msg);
    return 0;
}

static jint eb_sendStringMessage(JNIEnv *env, jobject thiz, jint uid, jstring text) {
    char *msg = jdup(env, text);
    if (msg == NULL) return ERR_INVALID_PARAM;
    to_sharer(uid, msg);
    free(msg);
    return 0;
}
static jint eb_sendChat(JNIEnv *env, jobject thiz, jint uid, jstring a, jstring b) { return 0; }
static jint eb_videodevicesCount(JNIEnv *env, jobject thiz) { return 2; }

static jboolean eb_isFrontDevice(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    jboolean front = g.frontCamera ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&g_mu);
    return front;
}

static jint eb_setVideoFrameObserver(JNIEnv *env, jobject thiz, jobject o) {
    set_handler(env, T_FRAME, o);
    pthread_mutex_lock(&g_mu);
    if (o != NULL && g.cameraOpen) post(T_FRAME, F_CAPTURE);
    pthread_mutex_unlock(&g_mu);
    return 0;
}
static jint eb_setAudioFrameObserver(JNIEnv *env, jobject thiz, jobject o) { set_ref(env, &g.audioObserver, o); return 0; }
static jint eb_setStatsObserver(JNIEnv *env, jobject thiz, jobject o) { set_handler(env, T_STATS, o); return 0; }
static jint eb_setOption(JNIEnv *env, jobject thiz, jint type, jobject value) { return 0; }
static jstring eb_getVersion(JNIEnv *env, jobject thiz) { return js(env, "mtgengine stand-in"); }

static JNINativeMethod m_engine[] = {
    {"trace", "(ILjava/lang/String;Z)V", (void *) eb_trace},
    {"setLogLevel", "(I)I", (void *) eb_setLogLevel},
    {"create", "(Landroid/content/Context;Ltb/mtgengine/mtg/core/config/MtgEngineConfigJNI;)I", (void *) eb_create},
    {"destroy", "()I", (void *) eb_destroy},
    {"setEngineHandler", "(Ltb/mtgengine/mtg/core/IMtgEngineEvHandlerJNI;)V", (void *) eb_setEngineHandler},
    {"createRender", "(Landroid/view/SurfaceView;)J", (void *) eb_createRender},
    {"destroyRender", "(J)I", (void *) eb_destroyRender},
    {"addOrUpdateVideoCanvas", "(JIILjava/lang/String;Ljava/lang/String;)I", (void *) eb_addOrUpdateVideoCanvas},
    {"addOrUpdatePreviewCanvas", "(JILjava/lang/String;)I", (void *) eb_addOrUpdatePreviewCanvas},
    {"removeVideoCanvas", "(J)I", (void *) eb_removeVideoCanvas},
    {"removePreviewCanvas", "(J)I", (void *) eb_long_ok},
    {"openVideo", "(ILjava/lang/String;)I", (void *) eb_openVideo},
    {"closeVideo", "(Ljava/lang/String;I)I", (void *) eb_closeVideo},
    {"switchVideoDevice", "()Z", (void *) eb_switchVideoDevice},
    {"startPreview", "(I)I", (void *) eb_int_ok},
    {"stopPreview", "()I", (void *) eb_ok},
    {"openAudio", "()I", (void *) eb_openAudio},
    {"closeAudio", "()I", (void *) eb_closeAudio},
    {"joinMeeting", "(Ljava/lang/String;JILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ltb/mtgengine/mtg/user/MtgUserExtData;)I", (void *) eb_joinMeeting},
    {"leaveMeeting", "()I", (void *) eb_leaveMeeting},
    {"rejoinMeeting", "()I", (void *) eb_rejoinMeeting},
    {"enableLocalAudio", "(Z)I", (void *) eb_enableLocalAudio},
    {"createMeeting", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", (void *) eb_createMeeting},
    {"closeMeeting", "()I", (void *) eb_closeMeeting},
    {"openRemoteVideo", "(ILjava/lang/String;I)I", (void *) eb_uid_str_int},
    {"closeRemoteVideo", "(ILjava/lang/String;)I", (void *) eb_uid_str},
    {"subscribeVideo", "(IILjava/lang/String;)I", (void *) eb_subscribeVideo},
    {"unsubscribeVideo", "(ILjava/lang/String;)I", (void *) eb_unsubscribeVideo},
    {"openRemoteAudio", "(IZ)I", (void *) eb_uid_bool},
    {"closeRemoteAudio", "(IZ)I", (void *) eb_uid_bool},
    {"subscribeAudio", "(I)I", (void *) eb_int_ok},
    {"unsubscribeAudio", "(I)I", (void *) eb_int_ok},
    {"subscribeAllRemoteAudio", "()I", (void *) eb_ok},
    {"unsubscribeAllRemoteAudio", "()I", (void *) eb_ok},
    {"sendMessage", "(I[BI)I", (void *) eb_sendMessage},
    {"sendStringMessage", "(ILjava/lang/String;)I", (void *) eb_sendStringMessage},
    {"sendChat", "(ILjava/lang/String;Ljava/lang/String;)I", (void *) eb_sendChat},
    {"videodevicesCount", "()I", (void *) eb_videodevicesCount},
    {"isFrontDevice", "()Z", (void *) eb_isFrontDevice},
    {"setVideoFrameObserver", "(Ltb/mtgengine/mtg/stream/IMtgVideoFrameObserver;)I", (void *) eb_setVideoFrameObserver},
    {"setAudioFrameObserver", "(Ltb/mtgengine/mtg/stream/IMtgAudioFrameObserver;)I", (void *) eb_setAudioFrameObserver},
    {"setOption", "(ILjava/lang/Object;)I", (void *) eb_setOption},
    {"setStatsObserver", "(Ltb/mtgengine/mtg/core/IMtgEngineMediaStatsObserverJNI;)I", (void *) eb_setStatsObserver},
    {"getVersion", "()Ljava/lang/String;", (void *) eb_getVersion},
};

// ---------------------------------------------------------------- MtgStreamObserverBridge (static)

static jint so_buffer(JNIEnv *env, jclass cls, jobject buffer) { return 0; }
static void so_release(JNIEnv *env, jclass cls) {}

static JNINativeMethod m_stream[] = {
    {"setAudioPlayByteBuffer", "(Ljava/nio/ByteBuffer;)I", (void *) so_buffer},
    {"setAudioRecordByteBuffer", "(Ljava/nio/ByteBuffer;)I", (void *) so_buffer},
    {"setBeforeAudioMixByteBuffer", "(Ljava/nio/ByteBuffer;)I", (void *) so_buffer},
    {"setVideoCaptureByteBuffer", "(Ljava/nio/ByteBuffer;)I", (void *) so_buffer},
    {"releaseAudioRes", "()V", (void *) so_release},
    {"releaseVideoRes", "()V", (void *) so_release},
};

// ---------------------------------------------------------------- MtgControlBridge

static jint cb_setMtgControlHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_CONTROL, h); return 0; }
static jint cb_obj_ok(JNIEnv *env, jobject thiz, jobject o) { return 0; }
// The server's clock and the meeting's opening time, in seconds.
static jlong cb_curServerTimestamp(JNIEnv *env, jobject thiz) { return (jlong) now_ms() / 1000; }

static jlong cb_mtgOpenTimestamp(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    jlong t = g.joined ? (jlong) g.joinTimeMs / 1000 : 0;
    pthread_mutex_unlock(&g_mu);
    return t;
}

static int read_int(int *field) {
    pthread_mutex_lock(&g_mu);
    int v = *field;
    pthread_mutex_unlock(&g_mu);
    return v;
}

static jboolean is_role(int *field, int uid) {
    pthread_mutex_lock(&g_mu);
    jboolean r = (*field != 0 && *field == uid) ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&g_mu);
    return r;
}

static jboolean is_self_role(int *field) {
    pthread_mutex_lock(&g_mu);
    jboolean r = (g.joined && *field != 0 && *field == g.selfUid) ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&g_mu);
    return r;
}

// A role change is answered with (old uid, new uid) to the control handler.
static jint set_role(int *field, int ev, int uid) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    int old = *field;
    *field = uid;
    Ev *e = post(T_CONTROL, ev);
    e->a = old;
    e->b = uid;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint cb_countDown(JNIEnv *env, jobject thiz) { return 0; }
static jint cb_hostUid(JNIEnv *env, jobject thiz) { return read_int(&g.hostUid); }
static jboolean cb_isHost(JNIEnv *env, jobject thiz, jint uid) { return is_role(&g.hostUid, uid); }
static jboolean cb_isSelfHost(JNIEnv *env, jobject thiz) { return is_self_role(&g.hostUid); }
static jint cb_setHost(JNIEnv *env, jobject thiz, jint uid) { return set_role(&g.hostUid, C_HOST, uid); }
static jint cb_presenterUid(JNIEnv *env, jobject thiz) { return read_int(&g.presenterUid); }
static jboolean cb_isPresenter(JNIEnv *env, jobject thiz, jint uid) { return is_role(&g.presenterUid, uid); }
static jboolean cb_isSelfPresenter(JNIEnv *env, jobject thiz) { return is_self_role(&g.presenterUid); }
static jint cb_setPresenter(JNIEnv *env, jobject thiz, jint uid) { return set_role(&g.presenterUid, C_PRESENTER, uid); }
static jint cb_syncerUid(JNIEnv *env, jobject thiz) { return read_int(&g.syncerUid); }
static jboolean cb_isSyncer(JNIEnv *env, jobject thiz, jint uid) { return is_role(&g.syncerUid, uid); }
static jboolean cb_isSelfSyncer(JNIEnv *env, jobject thiz) { return is_self_role(&g.syncerUid); }
static jint cb_setSyncer(JNIEnv *env, jobject thiz, jint uid) { return set_role(&g.syncerUid, C_SYNCER, uid); }

static jint cb_setFollowPresenterType(JNIEnv *env, jobject thiz, jint t) {
    pthread_mutex_lock(&g_mu);
    g.followPresenterType = t;
    pthread_mutex_unlock(&g_mu);
    return 0;
}
static jint cb_getFollowPresenterType(JNIEnv *env, jobject thiz) { return read_int(&g.followPresenterType); }
static jint cb_setMeetingSyncType(JNIEnv *env, jobject thiz, jint t) {
    pthread_mutex_lock(&g_mu);
    g.syncType = t;
    pthread_mutex_unlock(&g_mu);
    return 0;
}
static jint cb_getMeetingSyncType(JNIEnv *env, jobject thiz) { return read_int(&g.syncType); }

static jint cb_kickOut(JNIEnv *env, jobject thiz, jint uid) {
    pthread_mutex_lock(&g_mu);
    Peer *p = g.joined ? find_peer(uid) : NULL;
    if (p == NULL) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_PARAM;
    }
    post_peer_left(p, ERR_KICKED);
    drop_peer(uid);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint lock_meeting(int lock) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    g.locked = lock;
    post_i(T_CONTROL, lock ? C_LOCK : C_UNLOCK, 0);
    post(T_CONTROL, C_LOCK_STATUS)->z1 = lock ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&g_mu);
    return 0;
}
static jint cb_lockMeeting(JNIEnv *env, jobject thiz) { return lock_meeting(1); }
static jint cb_unlockMeeting(JNIEnv *env, jobject thiz) { return lock_meeting(0); }

static jint hands(int up) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    Ev *e = post(T_CONTROL, C_HANDS);
    e->a = g.selfUid;
    e->z1 = up ? JNI_TRUE : JNI_FALSE;
    e->l = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}
static jint cb_handsUp(JNIEnv *env, jobject thiz) { return hands(1); }
static jint cb_handsDown(JNIEnv *env, jobject thiz) { return hands(0); }

static jint answer(int target, int ev) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    post_i(target, ev, 0);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

// The password is checked against the meeting's host password (the token's hostPwd).
static jint cb_checkHostPwd(JNIEnv *env, jobject thiz, jstring pwd) {
    char *given = jdup(env, pwd);
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        free(given);
        return ERR_NOT_JOINED;
    }
    char *hostPwd = token_field("hostPwd");
    post_i(T_CONTROL, C_CHECK_PWD, same(hostPwd, given) ? 0 : ERR_INVALID_PARAM);
    pthread_mutex_unlock(&g_mu);
    free(hostPwd);
    free(given);
    return 0;
}
static jint cb_setMeetingAttribute(JNIEnv *env, jobject thiz, jobject attr) { return answer(T_CONTROL, C_ATTRIBUTE); }
// Permission changes by the host (or by the host's own client) for a user in the meeting.
static int *perm_of(int uid, int video) {
    if (uid == g.selfUid) return video ? &g.selfVideoPerm : &g.selfPerm;
    Peer *p = find_peer(uid);
    return p ? (video ? &p->videoPerm : &p->perm) : NULL;
}

static jint change_perm(JNIEnv *env, int uid, int video, jstring source, int bits, int add) {
    pthread_mutex_lock(&g_mu);
    int *field = g.joined ? perm_of(uid, video) : NULL;
    if (field == NULL) {
        pthread_mutex_unlock(&g_mu);
        return g.joined ? ERR_INVALID_PARAM : ERR_NOT_JOINED;
    }
    int old = *field;
    *field = add ? (old | bits) : (old & ~bits);
    if (video) {
        char *src = jdup(env, source);
        post_video_perm(uid, src, old, *field);
        free(src);
    } else {
        post_perm(uid, old, *field);
    }
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint cb_addPermission(JNIEnv *env, jobject thiz, jint uid, jint bits) { return change_perm(env, uid, 0, NULL, bits, 1); }
static jint cb_removePermission(JNIEnv *env, jobject thiz, jint uid, jint bits) { return change_perm(env, uid, 0, NULL, bits, 0); }
static jint cb_addVideoPermission(JNIEnv *env, jobject thiz, jint uid, jstring s) { return change_perm(env, uid, 1, s, 2, 1); }
static jint cb_removeVideoPermission(JNIEnv *env, jobject thiz, jint uid, jstring s) { return change_perm(env, uid, 1, s, 2, 0); }

static jint global_perm(int bits, int add) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    Ev *e = post(T_CONTROL, C_GLOBAL_PERMISSION);
    e->a = g.globalPerm;
    g.globalPerm = add ? (g.globalPerm | bits) : (g.globalPerm & ~bits);
    e->b = g.globalPerm;
    pthread_mutex_unlock(&g_mu);
    return 0;
}
static jint cb_addGlobalPermission(JNIEnv *env, jobject thiz, jint bits, jboolean b) { return global_perm(bits, 1); }
static jint cb_removeGlobalPermission(JNIEnv *env, jobject thiz, jint bits, jboolean b) { return global_perm(bits, 0); }

static jint cb_int_ok(JNIEnv *env, jobject thiz, jint v) { return 0; }
static jint cb_int_int_ok(JNIEnv *env, jobject thiz, jint a, jint b) { return 0; }
static jint cb_str_ok(JNIEnv *env, jobject thiz, jstring s) { return 0; }
static jint cb_int_str_ok(JNIEnv *env, jobject thiz, jint a, jstring s) { return 0; }
static jint cb_int_bool_ok(JNIEnv *env, jobject thiz, jint a, jboolean b) { return 0; }
static jint cb_bool_ok(JNIEnv *env, jobject thiz, jboolean b) { return 0; }
// A control parameter's value as the site set it: a copy of the text after "key": in the token's
// "params" object (a flat object), with a string's quotes and escapes removed; NULL when absent.
static char *find_param(JNIEnv *env, jstring key, int *quoted) {
    char *k = jdup(env, key);
    pthread_mutex_lock(&g_mu);
    const char *p = g.token ? strstr(g.token, "\"params\":{") : NULL;
    char *out = json_value(p, p ? strchr(p, '}') : NULL, k, quoted);
    pthread_mutex_unlock(&g_mu);
    free(k);
    return out;
}

// The value of "key": found in the text from p up to end, as find_param reads it.
static char *json_value(const char *p, const char *end, const char *k, int *quoted) {
    char *out = NULL;
    size_t klen = k ? strlen(k) : 0;
    for (const char *v = p; v && k && (v = strstr(v + 1, k)) != NULL && v < end;) {
        if (v[-1] != '"' || strncmp(v + klen, "\":", 2) != 0) continue;
        v += klen + 2;
        *quoted = *v == '"';
        out = malloc(strlen(v) + 1);
        char *o = out;
        if (*quoted) {
            for (v++; *v && *v != '"'; v++) *o++ = *v == '\\' && v[1] ? *++v : *v;
        } else {
            while (*v && *v != ',' && *v != '}') *o++ = *v++;
        }
        *o = 0;
        break;
    }
    return out;
}

static jboolean cb_findParamBool(JNIEnv *env, jobject thiz, jstring key, jboolean dflt) {
    int quoted = 0;
    char *v = find_param(env, key, &quoted);
    jboolean r = v == NULL ? dflt : (strcmp(v, "true") == 0 || atoi(v) != 0);
    free(v);
    return r;
}

static jint cb_findParamInt(JNIEnv *env, jobject thiz, jstring key, jint dflt) {
    int quoted = 0;
    char *v = find_param(env, key, &quoted);
    jint r = v == NULL ? dflt : atoi(v);
    free(v);
    return r;
}

static jstring cb_findParamString(JNIEnv *env, jobject thiz, jstring key, jstring dflt) {
    int quoted = 0;
    char *v = find_param(env, key, &quoted);
    if (v == NULL) return dflt;
    jstring r = (*env)->NewStringUTF(env, v);
    free(v);
    return r;
}
static jboolean cb_getAnnotationPermission(JNIEnv *env, jobject thiz, jint docId) { return JNI_TRUE; }

static JNINativeMethod m_control[] = {
    {"setMtgControlHandler", "(Ltb/mtgengine/mtg/core/mtgctrl/IMtgControlEvHandlerJNI;)I", (void *) cb_setMtgControlHandler},
    {"setMeetingSyncType", "(I)I", (void *) cb_setMeetingSyncType},
    {"setMeetingSyncInfo", "(Ltb/mtgengine/mtg/sync/MtgSyncLayout;)I", (void *) cb_obj_ok},
    {"curServerTimestamp", "()J", (void *) cb_curServerTimestamp},
    {"mtgOpenTimestamp", "()J", (void *) cb_mtgOpenTimestamp},
    {"countDown", "()I", (void *) cb_countDown},
    {"hostUid", "()I", (void *) cb_hostUid},
    {"isHost", "(I)Z", (void *) cb_isHost},
    {"isSelfHost", "()Z", (void *) cb_isSelfHost},
    {"setHost", "(I)I", (void *) cb_setHost},
    {"presenterUid", "()I", (void *) cb_presenterUid},
    {"isPresenter", "(I)Z", (void *) cb_isPresenter},
    {"isSelfPresenter", "()Z", (void *) cb_isSelfPresenter},
    {"setPresenter", "(I)I", (void *) cb_setPresenter},
    {"setFollowPresenterType", "(I)I", (void *) cb_setFollowPresenterType},
    {"getFollowPresenterType", "()I", (void *) cb_getFollowPresenterType},
    {"syncerUid", "()I", (void *) cb_syncerUid},
    {"isSyncer", "(I)Z", (void *) cb_isSyncer},
    {"isSelfSyncer", "()Z", (void *) cb_isSelfSyncer},
    {"setSyncer", "(I)I", (void *) cb_setSyncer},
    {"setMeetingProfile", "(I)I", (void *) cb_int_ok},
    {"getMeetingSyncType", "()I", (void *) cb_getMeetingSyncType},
    {"kickOut", "(I)I", (void *) cb_kickOut},
    {"lockMeeting", "()I", (void *) cb_lockMeeting},
    {"unlockMeeting", "()I", (void *) cb_unlockMeeting},
    {"modifyMeetingStatus", "(I)I", (void *) cb_int_ok},
    {"modifyMeetingControl", "(II)I", (void *) cb_int_int_ok},
    {"reqPermission", "(I)I", (void *) cb_int_ok},
    {"reqVideoPermission", "(Ljava/lang/String;)I", (void *) cb_str_ok},
    {"giveupReqPermission", "(I)I", (void *) cb_int_ok},
    {"giveupReqVideoPermission", "(Ljava/lang/String;)I", (void *) cb_str_ok},
    {"addPermission", "(II)I", (void *) cb_addPermission},
    {"addVideoPermission", "(ILjava/lang/String;)I", (void *) cb_addVideoPermission},
    {"removePermission", "(II)I", (void *) cb_removePermission},
    {"removeVideoPermission", "(ILjava/lang/String;)I", (void *) cb_removeVideoPermission},
    {"refuseReqPermission", "(II)I", (void *) cb_int_int_ok},
    {"refuseReqVideoPermission", "(ILjava/lang/String;)I", (void *) cb_int_str_ok},
    {"addGlobalControl", "(I)I", (void *) cb_int_ok},
    {"removeGlobalControl", "(I)I", (void *) cb_int_ok},
    {"addGlobalPermission", "(IZ)I", (void *) cb_addGlobalPermission},
    {"removeGlobalPermission", "(IZ)I", (void *) cb_removeGlobalPermission},
    {"addGlobalPresenterPermission", "(I)I", (void *) cb_int_ok},
    {"removeGlobalPresenterPermission", "(I)I", (void *) cb_int_ok},
    {"handsUp", "()I", (void *) cb_handsUp},
    {"handsDown", "()I", (void *) cb_handsDown},
    {"modifyDisplayName", "(ILjava/lang/String;)I", (void *) cb_int_str_ok},
    {"findParamBool", "(Ljava/lang/String;Z)Z", (void *) cb_findParamBool},
    {"findParamInt", "(Ljava/lang/String;I)I", (void *) cb_findParamInt},
    {"findParamString", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (void *) cb_findParamString},
    {"setChatPermission", "(I)I", (void *) cb_int_ok},
    {"setAnnotationPermission", "(IZ)I", (void *) cb_int_bool_ok},
    {"getAnnotationPermission", "(I)Z", (void *) cb_getAnnotationPermission},
    {"sendSortedUserList", "(Ljava/lang/String;)I", (void *) cb_str_ok},
    {"setMeetingAttribute", "(Ltb/mtgengine/mtg/macros/MtgMeetingAttribute;)I", (void *) cb_setMeetingAttribute},
    {"checkHostPwd", "(Ljava/lang/String;)I", (void *) cb_checkHostPwd},
    {"setAppEnterBackground", "(Z)I", (void *) cb_bool_ok},
};

// ---------------------------------------------------------------- MtgLiveBridge

static jint lb_setMtgLiveHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_LIVE, h); return 0; }
static jint lb_obj_ok(JNIEnv *env, jobject thiz, jobject o) { return 0; }
static jint lb_setLiveWatermark(JNIEnv *env, jobject thiz, jstring url, jint interval) { return 0; }

static jint lb_setLiveTranscoding(JNIEnv *env, jobject thiz, jobject transcoding) {
    pthread_mutex_lock(&g_mu);
    Ev *e = post(T_LIVE, L_TRANSCODING);
    e->o1 = transcoding ? (*env)->NewGlobalRef(env, transcoding) : NULL;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

// The push addresses are the "url"s of the meeting's CDN configuration (a JSON list): each reports
// pushing (2). A start without an address is refused.
static jint lb_start(JNIEnv *env, jobject thiz, jstring cdnConfig, jboolean mix) {
    char *u = jdup(env, cdnConfig);
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        free(u);
        return ERR_NOT_JOINED;
    }
    int pushing = 0;
    for (const char *p = u; p && (p = strstr(p, "\"url\":\"")) != NULL;) {
        p += strlen("\"url\":\"");
        const char *q = strchr(p, '"');
        if (q == NULL) break;
        if (q > p) {
            Ev *e = post(T_LIVE, L_STREAMING);
            e->s1 = strndup(p, q - p);
            e->a = 2;
            pushing++;
        }
        p = q;
    }
    free(u);
    if (pushing) {
        g.live = 1;
        post_i(T_LIVE, L_STATE, 2);
    }
    pthread_mutex_unlock(&g_mu);
    return pushing ? 0 : ERR_INVALID_SERVER_URI;
}

static jint lb_stop(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    if (!g.live) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    g.live = 0;
    post_i(T_LIVE, L_STATE, 0);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint lb_setLayoutType(JNIEnv *env, jobject thiz, jint type) {
    pthread_mutex_lock(&g_mu);
    post_i(T_LIVE, L_LAYOUT_TYPE, type);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint lb_setLayoutInfo(JNIEnv *env, jobject thiz, jstring info) {
    char *s = jdup(env, info);
    pthread_mutex_lock(&g_mu);
    post(T_LIVE, L_LAYOUT_INFO)->s1 = s;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static JNINativeMethod m_live[] = {
    {"setMtgLiveHandler", "(Ltb/mtgengine/mtg/core/live/IMtgLiveEvHandlerJNI;)I", (void *) lb_setMtgLiveHandler},
    {"setLiveBackgroundImage", "(Ltb/mtgengine/mtg/live/MtgImage;)I", (void *) lb_obj_ok},
    {"setLiveWatermark", "(Ljava/lang/String;I)I", (void *) lb_setLiveWatermark},
    {"setLiveWatermark2", "(Ltb/mtgengine/mtg/live/MtgImage;)I", (void *) lb_obj_ok},
    {"setLiveTranscoding", "(Ltb/mtgengine/mtg/live/MtgLiveTranscoding;)I", (void *) lb_setLiveTranscoding},
    {"start", "(Ljava/lang/String;Z)I", (void *) lb_start},
    {"stop", "()I", (void *) lb_stop},
    {"setLayoutType", "(I)I", (void *) lb_setLayoutType},
    {"setLayoutInfo", "(Ljava/lang/String;)I", (void *) lb_setLayoutInfo},
};

// ---------------------------------------------------------------- MtgSvrRecordBridge

static jint rb_setHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_RECORD, h); return 0; }

// The server starts (or stops) recording the meeting and says so; a start while recording and a
// stop while not are refused.
static jint record(int start) {
    pthread_mutex_lock(&g_mu);
    int err = !g.joined ? ERR_NOT_JOINED : g.recording == start ? ERR_INVALID_STATE : 0;
    if (err == 0) {
        g.recording = start;
        post(T_RECORD, start ? R_START : R_STOP);
    }
    pthread_mutex_unlock(&g_mu);
    return err;
}

static jint rb_start(JNIEnv *env, jobject thiz, jstring profile, jint reserved) { return record(1); }
static jint rb_stop(JNIEnv *env, jobject thiz) { return record(0); }
static jint rb_setLayout(JNIEnv *env, jobject thiz, jstring layout) { return read_int(&g.joined) ? 0 : ERR_NOT_JOINED; }

static JNINativeMethod m_record[] = {
    {"setMtgSvrRecordHandler", "(Ltb/mtgengine/mtg/IMtgSvrRecordEvHandler;)I", (void *) rb_setHandler},
    {"start", "(Ljava/lang/String;I)I", (void *) rb_start},
    {"stop", "()I", (void *) rb_stop},
    {"setLayout", "(Ljava/lang/String;)I", (void *) rb_setLayout},
};

// ---------------------------------------------------------------- MtgScreenShareBridge

static jint sb_setHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_SHARE, h); return 0; }
static jlong sb_newHandle(JNIEnv *env, jobject thiz) { return next_seq(); }
static jlong sb_createRender(JNIEnv *env, jobject thiz, jobject surface) { return next_seq(); }
static jint sb_long_ok(JNIEnv *env, jobject thiz, jlong h) { return 0; }
static jint sb_int_int_ok(JNIEnv *env, jobject thiz, jint a, jint b) { return 0; }
static jint sb_int_ok(JNIEnv *env, jobject thiz, jint a) { return 0; }
static jint sb_addOrUpdateCanvas(JNIEnv *env, jobject thiz, jlong r, jint uid, jint mode, jstring t) { return 0; }
static jint sb_zoom(JNIEnv *env, jobject thiz, jlong r, jfloat s, jfloat x, jfloat y) { return 0; }
static jint sb_move(JNIEnv *env, jobject thiz, jlong r, jfloat dx, jfloat dy) { return 0; }

static jint sb_startScreenShare(JNIEnv *env, jobject thiz, jint fps, jint mode) {
    pthread_mutex_lock(&g_mu);
    if (!g.joined) {
        pthread_mutex_unlock(&g_mu);
        return ERR_NOT_JOINED;
    }
    if (g.sharing || g.remoteSharer) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    g.sharing = 1;
    g.shareId = ++g.seq;
    Ev *e = post(T_SHARE, S_START);
    e->a = g.selfUid;
    e->l = g.shareId;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint sb_stopScreenShare(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    if (!g.sharing) {
        pthread_mutex_unlock(&g_mu);
        return ERR_INVALID_STATE;
    }
    g.sharing = 0;
    post_i(T_SHARE, S_STOP, g.selfUid);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint sb_addAnnotationCanvas(JNIEnv *env, jobject thiz, jlong canvas, jlong wbId) {
    pthread_mutex_lock(&g_mu);
    int known = 0;
    for (int i = 0; i < g.antCanvasCount; i++) if (g.antCanvases[i] == canvas) known = 1;
    if (!known && g.antCanvasCount < MAX_ANT_CANVASES) g.antCanvases[g.antCanvasCount++] = canvas;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint sb_removeAnnotationCanvas(JNIEnv *env, jobject thiz, jlong canvas) {
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g.antCanvasCount; i++) {
        if (g.antCanvases[i] == canvas) {
            g.antCanvases[i] = g.antCanvases[--g.antCanvasCount];
            pthread_mutex_unlock(&g_mu);
            return 0;
        }
    }
    pthread_mutex_unlock(&g_mu);
    return ERR_INVALID_PARAM;
}

static JNINativeMethod m_share[] = {
    {"setMtgScreenShareHandler", "(Ltb/mtgengine/mtg/core/screenshare/IMtgScreenShareEvHandlerJNI;)I", (void *) sb_setHandler},
    {"createVideoExternalCapturer", "()J", (void *) sb_newHandle},
    {"destroyVideoExternalCapturer", "(J)I", (void *) sb_long_ok},
    {"setDevice", "(J)I", (void *) sb_long_ok},
    {"startScreenShare", "(II)I", (void *) sb_startScreenShare},
    {"stopScreenShare", "()I", (void *) sb_stopScreenShare},
    {"subscribeScreenShare", "(II)I", (void *) sb_int_int_ok},
    {"unsubscribeScreenShare", "(I)I", (void *) sb_int_ok},
    {"createRender", "(Landroid/view/Surface;)J", (void *) sb_createRender},
    {"addOrUpdateCanvas", "(JIILjava/lang/String;)I", (void *) sb_addOrUpdateCanvas},
    {"removeCanvas", "(J)I", (void *) sb_long_ok},
    {"zoom", "(JFFF)I", (void *) sb_zoom},
    {"move", "(JFF)I", (void *) sb_move},
    {"addAnnotationCanvas", "(JJ)I", (void *) sb_addAnnotationCanvas},
    {"removeAnnotationCanvas", "(J)I", (void *) sb_removeAnnotationCanvas},
};

// ---------------------------------------------------------------- strokes handed to the annotation kits

// Each stroke added through an annotation kit is counted against a board: a whiteboard kit's
// stroke against the whiteboard last set on a canvas, a share kit's stroke against the running
// share. standin.MtgBoardStrokes reads the counts and the type and colour of the last stroke.
// Each board also keeps the depth of its undo and redo stacks: a stroke or an erase can be undone,
// an undo redone; a clear empties both.
enum { MAX_STROKE_BOARDS = 64 };
static struct { jlong board; int count; int lastType; jint lastColor; int undo, redo; } g_strokes[MAX_STROKE_BOARDS];
static int g_strokeBoards = 0;
static jlong g_shownBoard = 0;

static int stroke_board(jlong board) {
    for (int i = 0; i < g_strokeBoards; i++) if (g_strokes[i].board == board) return i;
    return -1;
}

// Sets its shape's points to the stroke's (an append carries the stroke's whole point list); a
// new stroke (not an append) gets a shape and its id here, written back to it, as the engine
// numbers strokes. Called with g_mu held.
static void shape_points(JNIEnv *env, jlong board, jobject stroke, jclass cls, int append) {
    jfieldID fid = (*env)->GetFieldID(env, cls, "id", "I");
    if (!append) (*env)->SetIntField(env, stroke, fid, (jint) ++g.seq);
    jint id = (*env)->GetIntField(env, stroke, fid);
    jint owner = (*env)->GetIntField(env, stroke, (*env)->GetFieldID(env, cls, "uidOwner", "I"));
    int k = -1;
    for (int i = 0; i < g_shapeCount; i++) {
        if (g_shapes[i].board == board && g_shapes[i].id == id && g_shapes[i].owner == owner) k = i;
    }
    if (k < 0) {
        if (append || g_shapeCount >= MAX_SHAPES) return;
        k = g_shapeCount++;
        memset(&g_shapes[k], 0, sizeof g_shapes[k]);
        g_shapes[k].board = board;
        g_shapes[k].id = id;
        g_shapes[k].owner = owner;
        g_shapes[k].width = (*env)->GetIntField(env, stroke, (*env)->GetFieldID(env, cls, "width", "I"));
    }
    jobject list = (*env)->GetObjectField(env, stroke, (*env)->GetFieldID(env, cls, "points", "Ljava/util/ArrayList;"));
    if (list == NULL) return;
    g_shapes[k].n = 0;
    jint n = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, g_clsArrayList, "size", "()I"));
    jmethodID get = (*env)->GetMethodID(env, g_clsArrayList, "get", "(I)Ljava/lang/Object;");
    for (jint i = 0; i < n; i++) {
        jobject pt = (*env)->CallObjectMethod(env, list, get, i);
        jclass pc = (*env)->GetObjectClass(env, pt);
        if (g_shapes[k].n == g_shapes[k].cap) {
            g_shapes[k].cap = g_shapes[k].cap ? 2 * g_shapes[k].cap : 16;
            g_shapes[k].xy = realloc(g_shapes[k].xy, 2 * sizeof(jint) * g_shapes[k].cap);
        }
        g_shapes[k].xy[2 * g_shapes[k].n] = (*env)->GetIntField(env, pt, (*env)->GetFieldID(env, pc, "x", "I"));
        g_shapes[k].xy[2 * g_shapes[k].n + 1] = (*env)->GetIntField(env, pt, (*env)->GetFieldID(env, pc, "y", "I"));
        g_shapes[k].n++;
        (*env)->DeleteLocalRef(env, pc);
        (*env)->DeleteLocalRef(env, pt);
    }
    (*env)->DeleteLocalRef(env, list);
}

// A new action on the board (a stroke, an erase): it can be undone, and nothing is left to redo.
// Returns the board's entry. Called with g_mu held.
static int undoable(jlong board) {
    int i = stroke_board(board);
    if (i < 0 && g_strokeBoards < MAX_STROKE_BOARDS) {
        i = g_strokeBoards++;
        memset(&g_strokes[i], 0, sizeof g_strokes[i]);
        g_strokes[i].board = board;
    }
    if (i >= 0) {
        g_strokes[i].undo++;
        g_strokes[i].redo = 0;
    }
    return i;
}

static void record_stroke(JNIEnv *env, int share, jobject stroke, int append) {
    if (stroke == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, stroke);
    jshort type = (*env)->GetShortField(env, stroke, (*env)->GetFieldID(env, cls, "type", "S"));
    jint color = (*env)->GetIntField(env, stroke, (*env)->GetFieldID(env, cls, "color", "I"));
    pthread_mutex_lock(&g_mu);
    jlong board = share ? g.shareId : g_shownBoard;
    shape_points(env, board, stroke, cls, append);
    int i = append ? stroke_board(board) : undoable(board);
    if (!append && i >= 0) {
        g_strokes[i].count++;
        g_strokes[i].lastType = type;
        g_strokes[i].lastColor = color;
    }
    pthread_mutex_unlock(&g_mu);
    (*env)->DeleteLocalRef(env, cls);
}

// Squared distance from (px, py) to the segment (ax, ay)-(bx, by).
static double seg_dist2(double px, double py, double ax, double ay, double bx, double by) {
    double dx = bx - ax, dy = by - ay, len2 = dx * dx + dy * dy;
    double t = len2 > 0 ? ((px - ax) * dx + (py - ay) * dy) / len2 : 0;
    t = t < 0 ? 0 : t > 1 ? 1 : t;
    double x = ax + t * dx - px, y = ay + t * dy - py;
    return x * x + y * y;
}

// The eraser at a point: the strokes of the board that pass within reach of it (half their width
// and 16 units) are removed; their ids go into ids and their number, as text, into count.
static jint erase_at(JNIEnv *env, int share, jobject point, jintArray ids, jobject count) {
    if (point == NULL || ids == NULL || count == NULL) return ERR_INVALID_PARAM;
    jclass pc = (*env)->GetObjectClass(env, point);
    jint px = (*env)->GetIntField(env, point, (*env)->GetFieldID(env, pc, "x", "I"));
    jint py = (*env)->GetIntField(env, point, (*env)->GetFieldID(env, pc, "y", "I"));
    (*env)->DeleteLocalRef(env, pc);
    jint room = (*env)->GetArrayLength(env, ids), found = 0;
    pthread_mutex_lock(&g_mu);
    jlong board = share ? g.shareId : g_shownBoard;
    for (int i = 0; i < g_shapeCount && found < room; i++) {
        if (g_shapes[i].board != board || g_shapes[i].erased) continue;
        double reach = g_shapes[i].width / 2.0 + 16;
        for (int j = 0; j < g_shapes[i].n; j++) {
            jint *a = &g_shapes[i].xy[2 * j], *b = j + 1 < g_shapes[i].n ? a + 2 : a;
            if (seg_dist2(px, py, a[0], a[1], b[0], b[1]) <= reach * reach) {
                g_shapes[i].erased = 1;
                (*env)->SetIntArrayRegion(env, ids, found++, 1, &g_shapes[i].id);
                break;
            }
        }
    }
    if (found > 0) undoable(board);
    pthread_mutex_unlock(&g_mu);
    jclass sb = (*env)->GetObjectClass(env, count);
    (*env)->CallVoidMethod(env, count, (*env)->GetMethodID(env, sb, "setLength", "(I)V"), 0);
    jobject r = (*env)->CallObjectMethod(env, count, (*env)->GetMethodID(env, sb, "append", "(I)Ljava/lang/StringBuffer;"), found);
    (*env)->DeleteLocalRef(env, r);
    (*env)->DeleteLocalRef(env, sb);
    return 0;
}

static jint st_strokeCount(JNIEnv *env, jclass cls, jlong board) {
    pthread_mutex_lock(&g_mu);
    int i = stroke_board(board);
    jint n = i < 0 ? 0 : g_strokes[i].count;
    pthread_mutex_unlock(&g_mu);
    return n;
}

static jint st_lastStrokeType(JNIEnv *env, jclass cls, jlong board) {
    pthread_mutex_lock(&g_mu);
    int i = stroke_board(board);
    jint t = i < 0 ? -1 : g_strokes[i].lastType;
    pthread_mutex_unlock(&g_mu);
    return t;
}

static jint st_lastStrokeColor(JNIEnv *env, jclass cls, jlong board) {
    pthread_mutex_lock(&g_mu);
    int i = stroke_board(board);
    jint c = i < 0 ? 0 : g_strokes[i].lastColor;
    pthread_mutex_unlock(&g_mu);
    return c;
}

static JNINativeMethod m_strokes[] = {
    {"lastColor", "(J)I", (void *) st_lastStrokeColor},
    {"count", "(J)I", (void *) st_strokeCount},
    {"lastType", "(J)I", (void *) st_lastStrokeType},
};

// ---------------------------------------------------------------- MtgWBBridge

static jint wb_setEventHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_BOARD, h); return 0; }

static jlong wb_addWhiteboard(JNIEnv *env, jobject thiz, jstring name, jboolean makeActive) {
    char *n = jdup(env, name);
    pthread_mutex_lock(&g_mu);
    if (!g.joined || g.boardCount >= MAX_BOARDS) {
        int err = g.joined ? 800 : ERR_NOT_JOINED;
        pthread_mutex_unlock(&g_mu);
        free(n);
        return err;
    }
    jlong id = 1000000 + (++g.seq);
    g.boards[g.boardCount].id = id;
    g.boards[g.boardCount].name = n;
    g.boardCount++;
    // the creator's kit and UI take the returned id as the add; only the others are told
    pthread_mutex_unlock(&g_mu);
    return id;
}

static jint wb_removeWhiteboard(JNIEnv *env, jobject thiz, jlong id) {
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g.boardCount; i++) {
        if (g.boards[i].id == id) {
            free(g.boards[i].name);
            memmove(&g.boards[i], &g.boards[i + 1], (g.boardCount - i - 1) * sizeof(Board));
            g.boardCount--;
            Ev *e = post(T_BOARD, W_REMOVE);
            e->l = id;
            pthread_mutex_unlock(&g_mu);
            return 0;
        }
    }
    pthread_mutex_unlock(&g_mu);
    return ERR_INVALID_PARAM;
}

static jint wb_long_ok(JNIEnv *env, jobject thiz, jlong c) { return 0; }
static jint wb_setCanvasWhiteboard(JNIEnv *env, jobject thiz, jlong c, jlong id, jstring bg) {
    pthread_mutex_lock(&g_mu);
    g_shownBoard = id;
    pthread_mutex_unlock(&g_mu);
    return 0;
}
static jint wb_setMtgSyncInfo(JNIEnv *env, jobject thiz, jobject info) { return 0; }

static JNINativeMethod m_board[] = {
    {"setEventHandler", "(Ltb/mtgengine/mtg/core/wb/IMtgWBEvHandlerJNI;)I", (void *) wb_setEventHandler},
    {"addWhiteboard", "(Ljava/lang/String;Z)J", (void *) wb_addWhiteboard},
    {"removeWhiteboard", "(J)I", (void *) wb_removeWhiteboard},
    {"addCanvas", "(J)I", (void *) wb_long_ok},
    {"removeCanvas", "(J)I", (void *) wb_long_ok},
    {"setCanvasWhiteboard", "(JJLjava/lang/String;)I", (void *) wb_setCanvasWhiteboard},
    {"setMtgSyncInfo", "(Ltb/mtgengine/mtg/sync/MtgSyncInfo;)I", (void *) wb_setMtgSyncInfo},
};

// ---------------------------------------------------------------- MtgAntBridge, MtgSSAntBridge

static jint ab_long(JNIEnv *env, jobject thiz, jlong v) { return 0; }
static jint ab_int(JNIEnv *env, jobject thiz, jint v) { return 0; }
static jint ab_str(JNIEnv *env, jobject thiz, jstring v) { return 0; }
static jint ab_none(JNIEnv *env, jobject thiz) { return 0; }
static jint ab_obj(JNIEnv *env, jobject thiz, jobject v) { return 0; }
static jint ab_int_int(JNIEnv *env, jobject thiz, jint a, jint b) { return 0; }
static jint ab_addBoardStroke(JNIEnv *env, jobject thiz, jobject s) { record_stroke(env, 0, s, 0); return 0; }
static jint ab_addShareStroke(JNIEnv *env, jobject thiz, jobject s) { record_stroke(env, 1, s, 0); return 0; }
static jint ab_appendBoardStroke(JNIEnv *env, jobject thiz, jobject s) { record_stroke(env, 0, s, 1); return 0; }
static jint ab_appendShareStroke(JNIEnv *env, jobject thiz, jobject s) { record_stroke(env, 1, s, 1); return 0; }
static jint ab_eraseBoard(JNIEnv *env, jobject thiz, jint uid, jobject pt, jintArray ids, jobject n) { return erase_at(env, 0, pt, ids, n); }
static jint ab_eraseShare(JNIEnv *env, jobject thiz, jint uid, jobject pt, jintArray ids, jobject n) { return erase_at(env, 1, pt, ids, n); }

// Undo (or redo) on the kit's board moves one action between its stacks; with none there it fails.
// A clear empties both.
static jint undo_redo(int share, int undo) {
    pthread_mutex_lock(&g_mu);
    int i = stroke_board(share ? g.shareId : g_shownBoard);
    int *from = i < 0 ? NULL : undo ? &g_strokes[i].undo : &g_strokes[i].redo;
    int *to = i < 0 ? NULL : undo ? &g_strokes[i].redo : &g_strokes[i].undo;
    int ok = from != NULL && *from > 0;
    if (ok) {
        (*from)--;
        (*to)++;
    }
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : ERR_INVALID_STATE;
}

static jint clear_board(int share) {
    pthread_mutex_lock(&g_mu);
    int i = stroke_board(share ? g.shareId : g_shownBoard);
    if (i >= 0) g_strokes[i].undo = g_strokes[i].redo = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint ab_undoBoard(JNIEnv *env, jobject thiz) { return undo_redo(0, 1); }
static jint ab_undoShare(JNIEnv *env, jobject thiz) { return undo_redo(1, 1); }
static jint ab_redoBoard(JNIEnv *env, jobject thiz) { return undo_redo(0, 0); }
static jint ab_redoShare(JNIEnv *env, jobject thiz) { return undo_redo(1, 0); }
static jint ab_clearBoard(JNIEnv *env, jobject thiz, jint type) { return clear_board(0); }
static jint ab_clearShare(JNIEnv *env, jobject thiz, jint type) { return clear_board(1); }

#define ANT_METHODS(addStroke, appendStroke, removeObject, clear, undo, redo) \
    {"setCanvas", "(J)I", (void *) ab_long}, \
    {"setBrushWidth", "(I)I", (void *) ab_int}, \
    {"setBrushColor", "(Ljava/lang/String;)I", (void *) ab_str}, \
    {"setCurType", "(I)I", (void *) ab_int}, \
    {"setZoom", "(I)I", (void *) ab_int}, \
    {"removeCurSelObject", "()I", (void *) ab_none}, \
    {"addStroke", "(Ltb/sccengine/annotation/model/SccStroke;)I", (void *) addStroke}, \
    {"appendStroke", "(Ltb/sccengine/annotation/model/SccStroke;)I", (void *) appendStroke}, \
    {"removeStroke", "(II)I", (void *) ab_int_int}, \
    {"modifyStroke", "(Ltb/sccengine/annotation/model/SccStroke;)I", (void *) ab_obj}, \
    {"clear", "(I)I", (void *) clear}, \
    {"undo", "()I", (void *) undo}, \
    {"redo", "()I", (void *) redo}, \
    {"removeObject", "(ILtb/sccengine/annotation/model/SccPointTrack;[ILjava/lang/StringBuffer;)I", (void *) removeObject}

static JNINativeMethod m_ant[] = {
    ANT_METHODS(ab_addBoardStroke, ab_appendBoardStroke, ab_eraseBoard, ab_clearBoard, ab_undoBoard, ab_redoBoard)
};
static JNINativeMethod m_ssant[] = {
    ANT_METHODS(ab_addShareStroke, ab_appendShareStroke, ab_eraseShare, ab_clearShare, ab_undoShare, ab_redoShare),
    {"removeAllStroke", "()I", (void *) ab_none}
};

// ---------------------------------------------------------------- MtgBreakoutRoomBridge

static jint br_create(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    g.breakoutCreated = 1;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint br_destroy(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_mu);
    g.breakoutCreated = 0;
    for (int i = 0; i < g.roomCount; i++) free(g.rooms[i].name);
    g.roomCount = 0;
    pthread_mutex_unlock(&g_mu);
    set_handler(env, T_BREAKOUT, NULL);
    return 0;
}

static jint br_setEventHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_BREAKOUT, h); return 0; }
static jint br_str_ok(JNIEnv *env, jobject thiz, jstring s) { return 0; }
static jint br_setServerTime(JNIEnv *env, jobject thiz, jlong t) { return 0; }

static jint br_setMeetingId(JNIEnv *env, jobject thiz, jint id) {
    pthread_mutex_lock(&g_mu);
    g.breakoutMeetingId = id;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static Room *find_room(jint id) {
    for (int i = 0; i < g.roomCount; i++) if (g.rooms[i].id == id) return &g.rooms[i];
    return NULL;
}

// Rooms are registered as given; a room without an id (0) is given one, written back to it.
static jint br_addBreakoutRoom(JNIEnv *env, jobject thiz, jobject list, jboolean logicalErase) {
    if (list == NULL || g_clsRoom == NULL) return ERR_INVALID_PARAM;
    jclass listCls = (*env)->GetObjectClass(env, list);
    jmethodID size = (*env)->GetMethodID(env, listCls, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, listCls, "get", "(I)Ljava/lang/Object;");
    jfieldID fid = (*env)->GetFieldID(env, g_clsRoom, "breakoutRoomID", "I");
    jfieldID fname = (*env)->GetFieldID(env, g_clsRoom, "breakoutRoomName", "Ljava/lang/String;");
    jint n = (*env)->CallIntMethod(env, list, size);
    pthread_mutex_lock(&g_mu);
    for (jint i = 0; i < n; i++) {
        jobject room = (*env)->CallObjectMethod(env, list, get, i);
        jint id = (*env)->GetIntField(env, room, fid);
        jstring name = (*env)->GetObjectField(env, room, fname);
        if (id == 0) {
            id = (jint) (2000 + (++g.seq));
            (*env)->SetIntField(env, room, fid, id);
        }
        Room *r = find_room(id);
        if (r == NULL && g.roomCount < MAX_ROOMS) {
            r = &g.rooms[g.roomCount++];
            r->id = id;
            r->name = NULL;
        }
        if (r) {
            free(r->name);
            r->name = jdup(env, name);
        }
        (*env)->DeleteLocalRef(env, name);
        (*env)->DeleteLocalRef(env, room);
    }
    post(T_BREAKOUT, B_ADD)->o1 = (*env)->NewGlobalRef(env, list);
    pthread_mutex_unlock(&g_mu);
    (*env)->DeleteLocalRef(env, listCls);
    return 0;
}

static jint br_removeBreakoutRoom(JNIEnv *env, jobject thiz, jint id) {
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g.roomCount; i++) {
        if (g.rooms[i].id == id) {
            free(g.rooms[i].name);
            g.rooms[i] = g.rooms[--g.roomCount];
            post_i(T_BREAKOUT, B_REMOVE, id);
            pthread_mutex_unlock(&g_mu);
            return 0;
        }
    }
    post_i(T_BREAKOUT, B_ERROR, 10102);
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static jint br_updateBreakoutRoomName(JNIEnv *env, jobject thiz, jint id, jstring name) {
    char *n = jdup(env, name);
    pthread_mutex_lock(&g_mu);
    Room *r = find_room(id);
    if (r) {
        free(r->name);
        r->name = n;
        n = NULL;
    } else {
        post_i(T_BREAKOUT, B_ERROR, 10103);
    }
    pthread_mutex_unlock(&g_mu);
    free(n);
    return 0;
}

static jobject new_list(JNIEnv *env) {
    jmethodID ctor = (*env)->GetMethodID(env, g_clsArrayList, "<init>", "()V");
    return (*env)->NewObject(env, g_clsArrayList, ctor);
}

static jint br_getBreakoutRoom(JNIEnv *env, jobject thiz) {
    if (g_clsRoom == NULL || g_clsRoomUser == NULL) return ERR_INVALID_STATE;
    jobject rooms = new_list(env);
    jobject users = new_list(env);
    jmethodID add = (*env)->GetMethodID(env, g_clsArrayList, "add", "(Ljava/lang/Object;)Z");
    jmethodID ctor = (*env)->GetMethodID(env, g_clsRoom, "<init>", "()V");
    jfieldID fid = (*env)->GetFieldID(env, g_clsRoom, "breakoutRoomID", "I");
    jfieldID fname = (*env)->GetFieldID(env, g_clsRoom, "breakoutRoomName", "Ljava/lang/String;");
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g.roomCount; i++) {
        jobject room = (*env)->NewObject(env, g_clsRoom, ctor);
        jstring name = js(env, g.rooms[i].name);
        (*env)->SetIntField(env, room, fid, g.rooms[i].id);
        (*env)->SetObjectField(env, room, fname, name);
        (*env)->CallBooleanMethod(env, rooms, add, room);
        (*env)->DeleteLocalRef(env, name);
        (*env)->DeleteLocalRef(env, room);
    }
    Ev *e = post(T_BREAKOUT, B_GET);
    e->o1 = (*env)->NewGlobalRef(env, rooms);
    e->o2 = (*env)->NewGlobalRef(env, users);
    pthread_mutex_unlock(&g_mu);
    (*env)->DeleteLocalRef(env, rooms);
    (*env)->DeleteLocalRef(env, users);
    return 0;
}

// The token is a meeting config for the room's meeting, as the meeting UI joins with it.
static jint br_getBreakoutRoomMeetingToken(JNIEnv *env, jobject thiz, jint roomId, jint uid,
                                           jstring displayName, jstring userKey, jint expires) {
    char *dn = jdup(env, displayName);
    char *key = jdup(env, userKey);
    pthread_mutex_lock(&g_mu);
    if (find_room(roomId) == NULL) {
        post_i(T_BREAKOUT, B_ERROR, ERR_BR_TOKEN);
    } else {
        size_t len = 256 + (dn ? strlen(dn) : 0) + (key ? strlen(key) : 0);
        char *token = malloc(len);
        snprintf(token, len,
                 "{\"meetingToken\":\"{\\\"groupMeetingId\\\":%d,\\\"userId\\\":%d}\",\"meetingId\":%d,"
                 "\"groupMeetingId\":%d,\"displayName\":\"%s\",\"userName\":\"%s\"}",
                 roomId, uid, g.breakoutMeetingId, roomId, dn ? dn : "", key ? key : "");
        post(T_BREAKOUT, B_TOKEN)->s1 = token;
    }
    pthread_mutex_unlock(&g_mu);
    free(dn);
    free(key);
    return 0;
}

static JNINativeMethod m_breakout[] = {
    {"create", "()I", (void *) br_create},
    {"destroy", "()I", (void *) br_destroy},
    {"setEventHandler", "(Ltb/mtgengine/mtg/core/breakoutroom/IMtgBreakoutRoomEvHandlerJNI;)I", (void *) br_setEventHandler},
    {"setSiteUrl", "(Ljava/lang/String;)I", (void *) br_str_ok},
    {"setAppKey", "(Ljava/lang/String;)I", (void *) br_str_ok},
    {"setMeetingId", "(I)I", (void *) br_setMeetingId},
    {"setServerTime", "(J)I", (void *) br_setServerTime},
    {"addBreakoutRoom", "(Ljava/util/ArrayList;Z)I", (void *) br_addBreakoutRoom},
    {"removeBreakoutRoom", "(I)I", (void *) br_removeBreakoutRoom},
    {"updateBreakoutRoomName", "(ILjava/lang/String;)I", (void *) br_updateBreakoutRoomName},
    {"getBreakoutRoom", "()I", (void *) br_getBreakoutRoom},
    {"getBreakoutRoomMeetingToken", "(IILjava/lang/String;Ljava/lang/String;I)I", (void *) br_getBreakoutRoomMeetingToken},
};

// ---------------------------------------------------------------- org.webrtc.Native* (static)

static void wr_str(JNIEnv *env, jclass cls, jlong p, jstring s) {}
static void wr_none(JNIEnv *env, jclass cls, jlong p) {}
static void wr_setState(JNIEnv *env, jclass cls, jlong p, jboolean live) {}
static void wr_onFrameCaptured(JNIEnv *env, jclass cls, jlong p, jint rotation, jlong ts, jobject buffer) {}

static JNINativeMethod m_camera[] = {
    {"nativeOnCameraError", "(JLjava/lang/String;)V", (void *) wr_str},
    {"nativeOnCameraFreezed", "(JLjava/lang/String;)V", (void *) wr_str},
    {"nativeOnCameraDisconnected", "(J)V", (void *) wr_none},
    {"nativeOnCameraClosed", "(J)V", (void *) wr_none},
    {"nativeOnCameraOpening", "(JLjava/lang/String;)V", (void *) wr_str},
    {"nativeOnFirstFrameAvailable", "(J)V", (void *) wr_none},
};

static JNINativeMethod m_track[] = {
    {"nativeSetState", "(JZ)V", (void *) wr_setState},
    {"nativeOnFrameCaptured", "(JIJLorg/webrtc/VideoFrame$Buffer;)V", (void *) wr_onFrameCaptured},
};

// ---------------------------------------------------------------- test controls (static)

static void st_setLicensed(JNIEnv *env, jclass cls, jboolean licensed) {
    pthread_mutex_lock(&g_mu);
    g.licensed = licensed ? 1 : 0;
    pthread_mutex_unlock(&g_mu);
}

static void st_addRemoteUser(JNIEnv *env, jclass cls, jint uid, jstring displayName, jstring source) {
    char *dn = jdup(env, displayName);
    char *src = jdup(env, source);
    pthread_mutex_lock(&g_mu);
    if (find_peer(uid) != NULL || g.peerCount >= MAX_PEERS || uid == SELF_UID || (g.joined && g.locked)) {
        pthread_mutex_unlock(&g_mu);
        free(dn);
        free(src);
        return;
    }
    Peer *p = &g.peers[g.peerCount++];
    p->uid = uid;
    p->displayName = dn;
    p->videoSourceId = src;
    p->perm = 1;
    p->videoPerm = src ? 1 : 0;
    if (g.joined) post_peer_joined(env, p);
    pthread_mutex_unlock(&g_mu);
}

static void st_removeRemoteUser(JNIEnv *env, jclass cls, jint uid) {
    pthread_mutex_lock(&g_mu);
    Peer *p = find_peer(uid);
    if (p != NULL) {
        if (g.joined) post_peer_left(p, 0);
        drop_peer(uid);
    }
    pthread_mutex_unlock(&g_mu);
}

// A remote user starts or stops sharing the screen.
static void st_screenShare(JNIEnv *env, jclass cls, jint uid, jboolean start) {
    pthread_mutex_lock(&g_mu);
    if (g.joined && find_peer(uid) != NULL && !g.sharing && (start ? g.remoteSharer == 0 : g.remoteSharer == uid)) {
        if (start) {
            g.remoteSharer = uid;
            g.shareId = ++g.seq;
            Ev *e = post(T_SHARE, S_START);
            e->a = uid;
            e->l = g.shareId;
        } else {
            if (g.shareAnt) {
                Ev *e = post(T_SHARE, S_ANT_STOP);
                e->a = uid;
                e->l = g.shareId;
            }
            g.remoteSharer = 0;
            g.shareAnt = 0;
            post_i(T_SHARE, S_STOP, uid);
        }
    }
    pthread_mutex_unlock(&g_mu);
}

static jint ed_setHandler(JNIEnv *env, jobject thiz, jobject h) { set_handler(env, T_EDU, h); return 0; }

static JNINativeMethod m_edu[] = {
    {"setEduControlHandler", "(Ltb/mtgengine/mtg/IEduControlEvHandler;)I", (void *) ed_setHandler},
};

static void st_meetingState(JNIEnv *env, jclass cls, jint state) {
    pthread_mutex_lock(&g_mu);
    if (g.joined) {
        Ev *e = post(T_EDU, ED_STATE);
        e->a = state;
        e->l = now_ms() / 1000;
    }
    pthread_mutex_unlock(&g_mu);
}

static void st_chatPermission(JNIEnv *env, jclass cls, jint state) {
    pthread_mutex_lock(&g_mu);
    if (g.joined) post(T_EDU, ED_CHAT)->a = state;
    pthread_mutex_unlock(&g_mu);
}

static JNINativeMethod m_eduEvents[] = {
    {"meetingState", "(I)V", (void *) st_meetingState},
    {"chatPermission", "(I)V", (void *) st_chatPermission},
};

static void st_reset(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&g_mu);
    while (g.peerCount > 0) drop_peer(g.peers[0].uid);
    pthread_mutex_unlock(&g_mu);
}

static JNINativeMethod m_licence[] = {
    {"setLicensed", "(Z)V", (void *) st_setLicensed},
};

static JNINativeMethod m_peers[] = {
    {"addRemoteUser", "(ILjava/lang/String;Ljava/lang/String;)V", (void *) st_addRemoteUser},
    {"removeRemoteUser", "(I)V", (void *) st_removeRemoteUser},
    {"reset", "()V", (void *) st_reset},
    {"screenShare", "(IZ)V", (void *) st_screenShare},
};

// ---------------------------------------------------------------- loading

static void register_class(JNIEnv *env, const char *name, JNINativeMethod *methods, int count) {
    jclass cls = (*env)->FindClass(env, name);
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    if ((*env)->RegisterNatives(env, cls, methods, count) != 0) {
        (*env)->ExceptionClear(env);
        // register one by one, so one unmatched method leaves the others bound
        for (int i = 0; i < count; i++) {
            if ((*env)->RegisterNatives(env, cls, &methods[i], 1) != 0) {
                (*env)->ExceptionClear(env);
                fprintf(stderr, "[mtg stand-in] %s.%s%s not bound\n", name, methods[i].name, methods[i].signature);
            }
        }
    }
    (*env)->DeleteLocalRef(env, cls);
}

static jclass global_class(JNIEnv *env, const char *name) {
    jclass cls = (*env)->FindClass(env, name);
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass ref = (*env)->NewGlobalRef(env, cls);
    (*env)->DeleteLocalRef(env, cls);
    return ref;
}

#define REG(env, name, table) register_class(env, name, table, (int) (sizeof(table) / sizeof(table[0])))

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    Dl_info info;
    if (!dladdr((void *) anchor, &info) || info.dli_fname == NULL) return JNI_VERSION_1_6;
    const char *base = strrchr(info.dli_fname, '/');
    base = base ? base + 1 : info.dli_fname;
    if (strcmp(base, PRIMARY_LIB) != 0) return JNI_VERSION_1_6;

    JNIEnv *env = NULL;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    g_vm = vm;
    g_clsArrayList = global_class(env, "java/util/ArrayList");
    g_clsUserExt = global_class(env, "tb/mtgengine/mtg/user/MtgUserExtData");
    g_clsRoom = global_class(env, "tb/mtgengine/mtg/breakoutroom/MtgBreakoutRoom");
    g_clsRoomUser = global_class(env, "tb/mtgengine/mtg/breakoutroom/MtgBreakoutRoomUser");

    REG(env, "tb/mtgengine/mtg/bridge/MtgEngineBridge", m_engine);
    REG(env, "tb/mtgengine/mtg/bridge/MtgStreamObserverBridge", m_stream);
    REG(env, "tb/mtgengine/mtg/bridge/MtgControlBridge", m_control);
    REG(env, "tb/mtgengine/mtg/bridge/MtgLiveBridge", m_live);
    REG(env, "tb/mtgengine/mtg/bridge/MtgSvrRecordBridge", m_record);
    REG(env, "tb/mtgengine/mtg/bridge/MtgScreenShareBridge", m_share);
    REG(env, "tb/mtgengine/mtg/bridge/MtgWBBridge", m_board);
    REG(env, "tb/mtgengine/mtg/bridge/MtgAntBridge", m_ant);
    REG(env, "tb/mtgengine/mtg/bridge/MtgSSAntBridge", m_ssant);
    REG(env, "tb/mtgengine/mtg/bridge/MtgBreakoutRoomBridge", m_breakout);
    REG(env, "tb/mtgengine/mtg/bridge/MtgEduBridge", m_edu);
    REG(env, "org/webrtc/NativeAndroidCameraEventsHandler", m_camera);
    REG(env, "org/webrtc/NativeSimpleAndroidVideoTrackSource", m_track);
    REG(env, "standin/MtgEngineLicence", m_licence);
    REG(env, "standin/MtgMeetingPeers", m_peers);
    REG(env, "standin/MtgEduEvents", m_eduEvents);
    REG(env, "standin/MtgBoardStrokes", m_strokes);
    return JNI_VERSION_1_6;
}
