/*
 * Registers the app's two native bridge modules with React Native and contributes no native views.
 */
package com.cyrotec

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.Collections

class IntentRNPackage : ReactPackage {

    /**
     * Makes IntentModule and AppLauncherModule available to JavaScript under the names getName returns.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
      return listOf(IntentModule(reactContext), AppLauncherModule(reactContext)) 
    }
  
    /**
     * Returns an empty list because this package adds only bridge modules, not UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
      return Collections.emptyList()
    }
  }
