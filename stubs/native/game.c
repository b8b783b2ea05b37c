/* Stand-in for the game's native library (the engine's C++ side, which no registry serves):
 * each native method that the Java code calls prints its name and arguments, and logs them
 * through android.util.Log under the tag "native", as the game's library logs to logcat. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *fmt, ...) {
    char line[256];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof line, fmt, args);
    va_end(args);
    printf("native: %s\n", line);
    fflush(stdout);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_td_PlatformUtils_nativeSetPlatform(JNIEnv *env, jclass cls, jstring platform) {
    const char *name = (*env)->GetStringUTFChars(env, platform, NULL);
    say(env, "nativeSetPlatform %s", name);
    (*env)->ReleaseStringUTFChars(env, platform, name);
}

JNIEXPORT void JNICALL Java_com_td_PlatformUtils_nativeSaveScreen(JNIEnv *env, jclass cls, jstring file) {
    const char *name = (*env)->GetStringUTFChars(env, file, NULL);
    say(env, "nativeSaveScreen %s", name);
    (*env)->ReleaseStringUTFChars(env, file, name);
}

JNIEXPORT void JNICALL Java_com_obvotor_cocos_GamepadBridge_onKeyDown(JNIEnv *env, jclass cls, jint key, jint id) {
    say(env, "onKeyDown %d %d", key, id);
}

JNIEXPORT void JNICALL Java_com_obvotor_cocos_GamepadBridge_onKeyUp(JNIEnv *env, jclass cls, jint key, jint id) {
    say(env, "onKeyUp %d %d", key, id);
}

JNIEXPORT void JNICALL Java_com_obvotor_cocos_GamepadBridge_onKeyPressure(JNIEnv *env, jclass cls, jint key, jfloat pressure, jint id) {
    say(env, "onKeyPressure %d %g %d", key, pressure, id);
}

JNIEXPORT void JNICALL Java_com_obvotor_cocos_GamepadBridge_onLeftStick(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint id) {
    say(env, "onLeftStick %g %g %d", x, y, id);
}

JNIEXPORT void JNICALL Java_com_obvotor_cocos_GamepadBridge_onRightStick(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint id) {
    say(env, "onRightStick %g %g %d", x, y, id);
}

JNIEXPORT void JNICALL Java_com_obvotor_cocos_GamepadBridge_onStateEvent(JNIEnv *env, jclass cls, jint state, jint id) {
    say(env, "onStateEvent %d %d", state, id);
}
