/*
 * Plain stand-in for the vendor's native liveness library "faceid-lib", for tests and local runs
 * (not the real library). It backs LivenessDetector's native methods: a handle holds a random
 * sequence of gesture steps and the last landmarks added; detect decides from those landmarks and
 * face values whether the asked gesture was made.
 *
 * Landmark slots follow the face detector's types: 0 mouth bottom, 1 left cheek, 4 left eye,
 * 5 mouth left, 6 nose base, 7 right cheek, 10 right eye, 11 mouth right (2 and 8 unused, 3 and 9
 * the ears). Slot 12 holds the smiling probability in x; slot 13 the closed-eye probabilities of
 * the left (x) and right (y) eye.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

/* Gesture types, as LivenessStep names them. */
enum { TURN_LEFT = 1, TURN_RIGHT, FACE_UP, SMILE, BLINK, GESTURES = BLINK };
#define POINTS 14

typedef struct {
    int count;
    int steps[GESTURES];
    int has_landmarks;
    float x[POINTS], y[POINTS];
} session;

/* Handles live as long as the process: the Java side never releases one. */
JNIEXPORT jlong JNICALL Java_com_ralnonex_tvsdk_internal_LivenessDetector_initialize(JNIEnv *env, jobject self,
                                                                                     jlong step_count) {
    static int seeded;
    if (!seeded) {
        srand((unsigned) time(NULL) ^ (unsigned) getpid());
        seeded = 1;
    }
    session *s = calloc(1, sizeof(session));
    s->count = step_count < 0 ? 0 : step_count > GESTURES ? GESTURES : (int) step_count;
    for (int i = 0; i < GESTURES; i++) {
        s->steps[i] = i + 1;
    }
    /* Shuffle, so each session asks for distinct gestures in a new order. */
    for (int i = GESTURES - 1; i > 0; i--) {
        int j = rand() % (i + 1), t = s->steps[i];
        s->steps[i] = s->steps[j];
        s->steps[j] = t;
    }
    return (jlong) (intptr_t) s;
}

/* The first step_count steps of the session (at most as many as it holds). */
JNIEXPORT jintArray JNICALL Java_com_ralnonex_tvsdk_internal_LivenessDetector_getSteps(JNIEnv *env, jobject self,
                                                                                       jlong handle, jint step_count) {
    session *s = (session *) (intptr_t) handle;
    int n = step_count < s->count ? step_count : s->count;
    jintArray steps = (*env)->NewIntArray(env, n < 0 ? 0 : n);
    if (n > 0) {
        (*env)->SetIntArrayRegion(env, steps, 0, n, s->steps);
    }
    return steps;
}

/* Keeps the latest landmarks; returns how many points were taken. */
JNIEXPORT jint JNICALL Java_com_ralnonex_tvsdk_internal_LivenessDetector_addLandmarks(JNIEnv *env, jobject self,
                                                                                     jlong handle, jfloatArray x,
                                                                                     jfloatArray y) {
    session *s = (session *) (intptr_t) handle;
    int n = (*env)->GetArrayLength(env, x);
    if ((*env)->GetArrayLength(env, y) < n) {
        n = (*env)->GetArrayLength(env, y);
    }
    if (n > POINTS) {
        n = POINTS;
    }
    memset(s->x, 0, sizeof s->x);
    memset(s->y, 0, sizeof s->y);
    (*env)->GetFloatArrayRegion(env, x, 0, n, s->x);
    (*env)->GetFloatArrayRegion(env, y, 0, n, s->y);
    s->has_landmarks = n == POINTS;
    return n;
}

/*
 * 1 when the latest landmarks show the gesture, 0 when they do not, -1 when there are none or the
 * gesture is unknown. Turns compare the nose with the cheeks (0 at the left cheek, 1 at the right);
 * tilting up brings the nose base near the eye line (0 at the eyes, 1 at the mouth corners).
 */
JNIEXPORT jint JNICALL Java_com_ralnonex_tvsdk_internal_LivenessDetector_detect(JNIEnv *env, jobject self,
                                                                               jlong handle, jint step_type) {
    session *s = (session *) (intptr_t) handle;
    if (!s->has_landmarks) {
        return -1;
    }
    float *x = s->x, *y = s->y;
    float cheeks = x[7] - x[1];
    float eyes_y = (y[4] + y[10]) / 2, mouth_y = (y[5] + y[11]) / 2;
    float turn = cheeks != 0 ? (x[6] - x[1]) / cheeks : 0.5f;
    float tilt = mouth_y != eyes_y ? (y[6] - eyes_y) / (mouth_y - eyes_y) : 0.5f;
    switch (step_type) {
        case TURN_LEFT: return turn < 0.3f;
        case TURN_RIGHT: return turn > 0.7f;
        case FACE_UP: return tilt < 0.3f;
        case SMILE: return x[12] > 0.7f;
        case BLINK: return x[13] > 0.7f && y[13] > 0.7f;
        default: return -1;
    }
}
