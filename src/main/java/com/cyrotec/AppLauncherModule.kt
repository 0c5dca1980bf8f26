/*
 * Exposes one JavaScript call, under the name AppLauncher, that starts another installed app by
 * package name and then ends this app's process. It rejects the promise when no launchable app
 * matches.
 */
package com.cyrotec

import android.content.Intent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AppLauncherModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "AppLauncher"
  }

  @ReactMethod
  fun openApp(packageName: String, promise: Promise) {
     val launchIntent = reactApplicationContext.packageManager.getLaunchIntentForPackage(packageName)
    if (launchIntent != null) {
      // The start comes from the application context rather than an activity, which needs this
      // flag.
      launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      reactApplicationContext.startActivity(launchIntent)
      System.exit(0)
      promise.resolve(true)
    } else {
      promise.reject("App not found", "Could not find the app with package name $packageName")
    }
  }
}
