// The event queue that the native stand-ins (mtgengine_standin.c, sccengine_standin.c) share.
// Calls queue events with g_mu held; one thread attached to the JVM delivers them in order, through
// the stand-in's dispatch(), to the handler object set for their target in g_handler; an event
// whose target has no handler when it is delivered is dropped. A stand-in defines QUEUE_TARGETS
// (its number of handler targets) and QUEUE_NAME (its thread's name) before including this, and
// QUEUE_IDLE to have a function run, with g_mu held, after each second without events.
#include <errno.h>
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct Ev {
    struct Ev *next;
    int target;
    int id;
    jint a, b, c, d;
    jlong l;
    jboolean z1, z2;
    char *s1, *s2;
    jobject o1, o2;  // global refs
} Ev;

static JavaVM *g_vm = NULL;
static pthread_mutex_t g_mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_cv = PTHREAD_COND_INITIALIZER;
static Ev *g_head = NULL, *g_tail = NULL;
static int g_worker = 0;
static jobject g_handler[QUEUE_TARGETS];

static char *dupstr(const char *s) {
    return s ? strdup(s) : NULL;
}

static char *jdup(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static jstring js(JNIEnv *env, const char *s) {
    return (*env)->NewStringUTF(env, s ? s : "");
}

static void set_ref(JNIEnv *env, jobject *slot, jobject obj) {
    pthread_mutex_lock(&g_mu);
    if (*slot) (*env)->DeleteGlobalRef(env, *slot);
    *slot = obj ? (*env)->NewGlobalRef(env, obj) : NULL;
    pthread_mutex_unlock(&g_mu);
}

static void set_handler(JNIEnv *env, int target, jobject obj) {
    set_ref(env, &g_handler[target], obj);
}

// Calls a void method of the handler; a missing method or an exception is reported and cleared.
static void call(JNIEnv *env, jobject h, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, h);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "[%s] no method %s%s\n", QUEUE_NAME, name, sig);
        return;
    }
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, h, m, ap);
    va_end(ap);
    if ((*env)->ExceptionCheck(env)) {
        fprintf(stderr, "[%s] exception in %s:\n", QUEUE_NAME, name);
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void dispatch(JNIEnv *env, jobject h, Ev *e);
#ifdef QUEUE_IDLE
static void QUEUE_IDLE(void);
#endif

static void *worker(void *arg) {
    JNIEnv *env = NULL;
    JavaVMAttachArgs args = { JNI_VERSION_1_6, QUEUE_NAME, NULL };
    if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, &args) != JNI_OK) return NULL;
    for (;;) {
        pthread_mutex_lock(&g_mu);
        while (g_head == NULL) {
#ifdef QUEUE_IDLE
            struct timespec ts;
            clock_gettime(CLOCK_REALTIME, &ts);
            ts.tv_sec += 1;
            if (pthread_cond_timedwait(&g_cv, &g_mu, &ts) == ETIMEDOUT) QUEUE_IDLE();
#else
            pthread_cond_wait(&g_cv, &g_mu);
#endif
        }
        Ev *e = g_head;
        g_head = e->next;
        if (g_head == NULL) g_tail = NULL;
        jobject h = g_handler[e->target] ? (*env)->NewLocalRef(env, g_handler[e->target]) : NULL;
        pthread_mutex_unlock(&g_mu);
        if (h) {
            dispatch(env, h, e);
            (*env)->DeleteLocalRef(env, h);
        }
        if (e->o1) (*env)->DeleteGlobalRef(env, e->o1);
        if (e->o2) (*env)->DeleteGlobalRef(env, e->o2);
        free(e->s1);
        free(e->s2);
        free(e);
    }
    return NULL;
}

// Called with g_mu held.
static Ev *post(int target, int id) {
    Ev *e = calloc(1, sizeof(Ev));
    e->target = target;
    e->id = id;
    if (g_tail) g_tail->next = e; else g_head = e;
    g_tail = e;
    if (!g_worker) {
        pthread_t t;
        pthread_attr_t attr;
        pthread_attr_init(&attr);
        pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
        if (pthread_create(&t, &attr, worker, NULL) == 0) g_worker = 1;
        pthread_attr_destroy(&attr);
    }
    pthread_cond_signal(&g_cv);
    return e;
}
