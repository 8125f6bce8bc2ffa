/*
 * Three classes; only LocationPermissionHandler takes anything, a WebAppScreen.
 */
package location

import app.web.WebAppScreen

class LocationHandler

class LocationPermissionHandler(val screen: WebAppScreen)

class LocationTracker
