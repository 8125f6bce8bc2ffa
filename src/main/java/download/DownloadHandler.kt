/*
 * Keeps a reference to a WebAppScreen and declares nothing else.
 */
package download

import app.web.WebAppScreen

class DownloadHandler(val screen: WebAppScreen)
