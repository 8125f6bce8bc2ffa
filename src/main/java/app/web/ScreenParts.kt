/*
 * Declares two empty classes and ScreenController, which pairs a WebAppScreen with an Activity.
 */
package app.web

import android.app.Activity

class SplashScreenHandler

class ToolbarHandler

class ScreenController(val screen: WebAppScreen, val activity: Activity)
