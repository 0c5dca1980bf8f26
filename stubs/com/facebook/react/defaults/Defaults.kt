// Stand-in for React Native's Android API (see README).
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/**
 * fabricEnabled is ignored here, unlike React Native.
 */
class DefaultReactActivityDelegate(activity: ReactActivity, mainComponentName: String, fabricEnabled: Boolean) :
  ReactActivityDelegate(activity, mainComponentName)

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = false
}
