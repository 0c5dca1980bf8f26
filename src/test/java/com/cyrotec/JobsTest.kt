/*
 * Robolectric tests start MainActivity from its launch intent and let the posted React context
 * build. They then check which native modules were registered and which events the context's
 * emitter recorded. IntentModule and AppLauncher methods are driven through a Result promise,
 * whose recorded value is compared with an expected map or code-message pair. The Launch class
 * starts the app once with extras taken from a system property, logging to standard output.
 */
package com.cyrotec

import android.content.Intent
import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.security.Permission
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * setup runs create, start and resume, but the React delegate only posts the context build to the
 * main looper, so the looper must be idled before context can be read.
 */
fun launch(extras: Intent.() -> Unit = {}) = buildActivity(MainActivity::class.java,
  getApplication().packageManager.getLaunchIntentForPackage("com.cyrotec")!!.apply(extras)
).setup().also { shadowOf(Looper.getMainLooper()).idle() }

/**
 * Throws until the posted build has run, because no context is handed out while it is inactive.
 */
val MainActivity.context get() = reactInstanceManager.currentReactContext!!

/**
 * Keeps whatever the module settled with; a reject becomes a code-to-message pair, so one equality
 * check covers both outcomes, and a method that never settles leaves null.
 */
class Result : Promise {
  var value: Any? = null
  override fun resolve(value: Any?) { this.value = value }
  override fun reject(code: String, message: String) { value = code to message }
}

@RunWith(RobolectricTestRunner::class)
class JobsTest {
  private fun MainActivity.call(method: IntentModule.(Promise) -> Unit) =
    Result().also { (context.nativeModules["IntentModule"] as IntentModule).method(it) }.value

  @Test
  fun launchCreatesContextWithModules() {
    assertEquals(setOf("IntentModule", "AppLauncher"), launch().get().context.nativeModules.keys)
  }

  @Test
  fun plainLaunchSendsNormalUserOnceReady() {
    assertEquals(listOf("NewTestInstant" to mapOf("NormalUser" to "NormalUser")), launch().get().context.events)
  }

  @Test
  fun launchExtrasArriveTyped() {
    val events = launch {
      putExtra("s", "a").putExtra("b", true).putExtra("i", 3).putExtra("d", 1.5).putExtra("l", 7L).putExtra("f", 2f)
    }.get().context.events
    // The test expects the float extra to be dropped and the long to arrive as a double.
    assertEquals(mapOf("s" to "a", "b" to true, "i" to 3, "d" to 1.5, "l" to 7.0), events.single().second)
  }

  @Test
  fun newIntentReplacesIntentAndSendsAtOnce() {
    val controller = launch()
    val intent = Intent().putExtra("k", "v")
    controller.newIntent(intent)
    assertSame(intent, controller.get().intent)
    assertEquals("NewTestInstant" to mapOf("k" to "v", "AppIsOpen" to "true"), controller.get().context.events.last())
  }

  @Test
  fun getIntentExtrasGivesStringsOnceAndClearIntentDataEmpties() {
    val activity = launch { putExtra("s", "a").putExtra("i", 3) }.get()
    // A non-string extra is expected to read as null, and the second read to find the extras
    // already consumed.
    assertEquals(mapOf("s" to "a", "i" to null), activity.call { getIntentExtras(it) })
    assertEquals(emptyMap<String, Any>(), activity.call { getIntentExtras(it) })
    activity.intent.putExtra("s", "a")
    activity.call { clearIntentData() }
    assertTrue(activity.intent.extras!!.isEmpty)
  }

  @Test
  fun resetActivityRestartsWithSameIntent() {
    val activity = launch { putExtra("s", "a") }.get()
    activity.call { resetActivity() }
    assertTrue(activity.isFinishing)
    assertEquals("a", shadowOf(activity).nextStartedActivity.getStringExtra("s"))
  }

  @Test
  fun withoutMainActivityNothingIsReadOrRestarted() {
    val module = IntentModule(ReactApplicationContext(getApplication()))
    assertEquals(emptyMap<String, Any>(), Result().also { module.getIntentExtras(it) }.value)
    module.resetActivity()
  }

  @Test
  fun openAppStartsOtherAppThenExitsOrRejects() {
    val module = launch().get().context.nativeModules["AppLauncher"] as AppLauncherModule
    // Sees the exit without ending the JVM.
    System.setSecurityManager(object : SecurityManager() {
      override fun checkExit(status: Int) = throw SecurityException("exit $status")
      // Allowing every other permission lets setSecurityManager(null) below remove this manager
      // again.
      override fun checkPermission(perm: Permission) {}
    })
    val exit = runCatching { module.openApp("com.cyrotec", Result()) }.exceptionOrNull()
    System.setSecurityManager(null)
    assertEquals("exit 0", exit?.message)
    val started = shadowOf(getApplication()).nextStartedActivity
    assertEquals(MainActivity::class.java.name, started.component?.className)
    assertNotEquals(0, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    val missing = Result().also { module.openApp("org.none", it) }.value
    assertEquals("App not found" to "Could not find the app with package name org.none", missing)
  }
}

// The start (see README), left out of the test run.
@RunWith(RobolectricTestRunner::class)
class Launch {
  @Test
  fun start() {
    ShadowLog.stream = System.out
    // For -Dextras=a=1,b=x=y this gives a to 1 and b to x=y, since each piece splits at its first
    // '='; empty pieces are dropped, and a piece with no '=' throws.
    val extras = System.getProperty("extras", "").split(',').filter { it.isNotEmpty() }
    launch { extras.forEach { val (k, v) = it.split('=', limit = 2); putExtra(k, v) } }
  }
}
