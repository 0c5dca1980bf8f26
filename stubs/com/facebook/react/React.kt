// Stand-in for React Native's Android API (see README).
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.ViewManager

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
}

abstract class ReactNativeHost(private val application: Application) {
  abstract fun getPackages(): List<ReactPackage>

  val reactInstanceManager by lazy { ReactInstanceManager(application, getPackages()) }
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
  fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}

fun interface ReactInstanceEventListener {
  fun onReactContextInitialized(context: ReactContext)
}

class ReactInstanceManager(application: Application, private val packages: List<ReactPackage>) {
  private val listeners = mutableListOf<ReactInstanceEventListener>()
  private val context = ReactApplicationContext(application)
  val currentReactContext get() = context.takeIf { it.active }

  fun addReactInstanceEventListener(listener: ReactInstanceEventListener) = listeners.add(listener)
  fun removeReactInstanceEventListener(listener: ReactInstanceEventListener) = listeners.remove(listener)

  /**
   * Runs synchronously and loads no JavaScript, unlike React Native, which builds the context on a
   * background thread from the JS bundle; view managers are never created here.
   */
  fun createReactContextInBackground() {
    if (context.active) return
    packages.flatMap { it.createNativeModules(context) }.associateByTo(context.nativeModules) { it.getName() }
    context.active = true
    listeners.toList().forEach { it.onReactContextInitialized(context) }
  }

  fun onHostResume(activity: Activity) { context.currentActivity = activity }
}

open class ReactActivityDelegate(private val activity: ReactActivity, private val mainComponentName: String) {
  fun onCreate() {
    Log.i("ReactNative", "Running \"$mainComponentName\"")
    // Made after the activity's onCreate has returned, as on a device.
    Handler(Looper.getMainLooper()).post { activity.reactInstanceManager.createReactContextInBackground() }
  }

  fun onResume() = activity.reactInstanceManager.onHostResume(activity)
}
