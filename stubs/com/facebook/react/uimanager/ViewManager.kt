// Stand-in for React Native's Android API (see README).
package com.facebook.react.uimanager

/**
 * Empty here, unlike React Native's ViewManager, which declares abstract methods such as getName
 * and createViewInstance.
 */
abstract class ViewManager<T, C>
