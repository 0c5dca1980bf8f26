/*
 * Lets JavaScript read, clear and restart MainActivity's current intent, and does nothing when the
 * foreground activity is missing or of another type. Reading also clears, so each extra is handed
 * over once.
 */
package com.cyrotec

import android.os.Bundle

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class IntentModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
      return "IntentModule"
    }
  
    @ReactMethod
    fun getIntentExtras(promise: Promise) {
      val activity = currentActivity as? MainActivity
      val extras = activity?.intent?.extras
      val extrasMap = Arguments.createMap()
      if (extras != null) {
        for (key in extras.keySet()) {
          // Every value is read as a string, so non-string extras come through as null under their
          // key.
          extrasMap.putString(key, extras.getString(key))
        }
        clearIntentData()
      }
      promise.resolve(extrasMap) 
    }
  
    @ReactMethod
    fun clearIntentData() {
      val activity = currentActivity as? MainActivity
      // Swaps in an empty bundle, so a later getIntentExtras resolves an empty map.
      activity?.intent?.replaceExtras(Bundle()) // Clear all extras
    }

    @ReactMethod
    fun resetActivity() {
         val activity = currentActivity as? MainActivity
        if (activity != null) {
         activity.finish()
         // Zero resource ids turn off the exit and enter animations while the activity is
         // recreated with its same intent.
         activity.overridePendingTransition(0, 0)
         activity.startActivity(activity.intent)
         activity.overridePendingTransition(0, 0)
        }
    }

    }
