/*
 * Holds a WebAppScreen reference as its only property.
 */
package session

import app.web.WebAppScreen

class SessionManager(val screen: WebAppScreen)
