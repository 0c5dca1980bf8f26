/*
 * Hosts the CyroTec React Native screen and forwards the extras of each launching or re-delivered
 * intent to JavaScript as a NewTestInstant device event. When the React context is not yet
 * running, delivery waits until it initializes. Marker extras tell JavaScript how the app was
 * reached: NormalUser when the intent carried none, and AppIsOpen when it arrived while the app
 * was already running.
 */
package com.cyrotec

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.DeviceEventManagerModule

class MainActivity : ReactActivity() {

  override fun getMainComponentName(): String = "CyroTec"

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

override fun onCreate(savedInstanceState: Bundle?) {
  super.onCreate(savedInstanceState)
  handleIntent(intent)
}

override fun onNewIntent(intent: Intent?) {
  super.onNewIntent(intent)
  // Replaces the stored intent so that IntentModule reads these extras rather than the launch
  // ones.
  setIntent(intent)
  if (intent != null) {
    // This is added before handleIntent, so a re-delivered intent is never marked NormalUser.
    intent.putExtra("AppIsOpen", "true")
    handleIntent(intent)
  }
}

private fun handleIntent(intent: Intent) {
  if (intent.extras == null) {
  // Guarantees a non-empty bundle, so even a plain launcher start emits an event.
  intent.putExtra("NormalUser", "NormalUser")
  }
  val extras = intent.extras
  if (extras != null) {
  Log.d("MainActivity", "Extras received: $extras")
  val context = reactInstanceManager.currentReactContext
  if (context != null && context.hasActiveCatalystInstance()) {
    sendEvent(context, "NewTestInstant", extrasToMap(extras))
  } else {
    // One-shot listener: it unregisters itself on the first initialization, so later reloads do
    // not resend these extras.
    reactInstanceManager.addReactInstanceEventListener(object : ReactInstanceEventListener {
      override fun onReactContextInitialized(reactContext: ReactContext) {
        reactInstanceManager.removeReactInstanceEventListener(this)
        sendEvent(reactContext, "NewTestInstant", extrasToMap(extras))
      }
    })
  }
}
}

private fun sendEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
  if (reactContext.hasActiveCatalystInstance()) {
    Log.e("MainActivity", "ReactContext HAVE" )
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  } else {
    Log.e("MainActivity", "ReactContext does not have an active Catalyst instance.")
  }
}

private fun extrasToMap(extras: Bundle): WritableMap {
  val map = Arguments.createMap()
  for (key in extras.keySet()) {
    val value = extras[key]
    Log.d("MainActivity", "value received: $value")

    when (value) {
      is String -> map.putString(key, value)
      is Boolean -> map.putBoolean(key, value)
      is Double -> map.putDouble(key, value)
      is Int -> map.putInt(key, value)
      is Long -> map.putDouble(key, value.toDouble())
    }
  }
  return map
}
  
}
