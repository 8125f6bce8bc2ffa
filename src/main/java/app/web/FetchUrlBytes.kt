/*
 * Downloads a URL's whole body into a byte array over a GET request, doing network work on the IO
 * dispatcher. It stores the response's Content-Disposition header in shared DeviceInfoHelper
 * state. Any IOException, including a malformed URL or failed connection, gives null.
 */
package app.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class FetchUrlBytes(val urlString: String) {
    suspend fun fetchBytes(): ByteArray? {
        try {
            // MalformedURLException is an IOException, so a bad string ends in the outer catch.
            val url = URL(urlString)
            val inputStream = withContext(Dispatchers.IO) {
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.requestMethod = "GET"
                // Reading a header sends the request; the shared field becomes null if the
                // response lacks this header.
                DeviceInfoHelper.contentDisposition = connection.getHeaderField("Content-Disposition")
                // For HTTP error statuses this throws, so such responses also give null.
                connection.getInputStream()
            }

            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var bytesRead: Int

                // read returns -1 at end of stream. Only bytesRead bytes are copied because the
                // last chunk may fill the buffer partly. The body is read on the IO dispatcher too.
                withContext(Dispatchers.IO) {
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        System.out.print(buffer)
                        byteArrayOutputStream.write(buffer, 0, bytesRead)
                    }
                }

                val imageBytes = byteArrayOutputStream.toByteArray()
                byteArrayOutputStream.close()
                inputStream.close()

                return imageBytes
            } catch (e: IOException) {
                e.printStackTrace()
                inputStream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Reached only after an IOException was caught by either handler.
        return null
    }
}
