// Stand-in for React Native's Android API (see README).
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

interface NativeModule {
  fun getName(): String
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule {
  val currentActivity get() = reactApplicationContext.currentActivity
}

annotation class ReactMethod

interface Promise {
  fun resolve(value: Any?)
  fun reject(code: String, message: String)
}

class WritableMap : HashMap<String, Any?>() {
  fun putString(key: String, value: String?) = put(key, value)
  fun putBoolean(key: String, value: Boolean) = put(key, value)
  fun putDouble(key: String, value: Double) = put(key, value)
  fun putInt(key: String, value: Int) = put(key, value)
}

object Arguments {
  fun createMap() = WritableMap()
}

open class ReactContext(base: Context) : ContextWrapper(base) {
  var currentActivity: Activity? = null
  var active = false
  val nativeModules = mutableMapOf<String, NativeModule>()
  val events = mutableListOf<Pair<String, Any?>>()

  fun hasActiveCatalystInstance() = active

  /**
   * Any requested type gets a recorder here, unlike React Native, which forwards emitted events to
   * JavaScript; emit only logs and appends to events.
   */
  fun <T> getJSModule(type: Class<T>): T = type.cast(RCTDeviceEventEmitter { name, data ->
    Log.i("ReactNativeJS", "event $name: $data")
    events += name to data
  })
}

class ReactApplicationContext(base: Context) : ReactContext(base)
