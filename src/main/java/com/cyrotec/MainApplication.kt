/*
 * Makes the app a ReactApplication whose host gives IntentRNPackage as the only package of its
 * React instance.
 */
package com.cyrotec

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost = object : ReactNativeHost(this) {
    override fun getPackages() = listOf(IntentRNPackage())
  }
}
