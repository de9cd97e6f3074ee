/*
 * Stand-in for the game engine's native plug-ins lzma and tolua, which are not rebuilt here. The build
 * compiles this file once for each library, with ENTRY naming its one JNI function
 * (AndroidClass.SetAssetManager in lzma, AndroidClass.LuaSetAssetManager in tolua); the function keeps
 * a global reference to the AssetManager that it is handed.
 */
#include <jni.h>

static jobject asset_manager;

JNIEXPORT void JNICALL ENTRY(JNIEnv *env, jclass cls, jobject mgr)
{
    if (asset_manager != NULL)
        (*env)->DeleteGlobalRef(env, asset_manager);
    asset_manager = (*env)->NewGlobalRef(env, mgr);
}
