// Stand-in for React Native's Android API (see README).
package com.facebook.react.modules.core

/**
 * An object here, unlike React Native, where DeviceEventManagerModule is a module class.
 */
object DeviceEventManagerModule {
  fun interface RCTDeviceEventEmitter {
    fun emit(eventName: String, data: Any?)
  }
}
