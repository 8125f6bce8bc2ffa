/*
 * Runs one of ten small tasks from a single Runnable, picked by the integer id and fed by three
 * untyped constructor arguments that each branch casts to the types it expects. Callers must pair
 * each id with arguments of exactly those types, because a mismatch fails with ClassCastException
 * only when run executes. The secondary constructor builds the id 0 form, which looks up a
 * transport backend and hands a prepared job to the scheduler's dispatcher. Other ids load an
 * emoji font provider, render HTML or a URL in a fresh WebView, call back into page JavaScript,
 * dispatch device info, handle a screen's URL, or forward their arguments to static helpers.
 */
package app.task

import app.font.FontLoadCallback
import app.font.FontProviderResult
import app.font.FontRequestHolder

import app.state.StateHolder

import app.screen.ScreenUtils

import app.text.StringUtils

import app.web.AppContext
import app.web.DeviceInfoHelper
import app.web.WebAppScreen
import app.web.WebLoadClient
import app.web.WebViewHolder

import android.webkit.WebView

import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkerWrapper

import com.google.android.gms.internal.measurement.P1_2
import com.google.android.gms.internal.measurement.n2_2
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.a_2

import app.work.WorkProcessor

import app.scope.ScopeBuilder

import app.transport.TransportContext
import app.transport.TransportJob

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

class TaskRunner(val first: Any, val second: Any, val third: Any, val id: Int) : Runnable {

    /**
     * Fixes id at 0, so run always takes the transport branch, storing the job as the third
     * argument.
     */
    constructor(
        scheduler: TransportScheduler,
        transportContext: TransportContext,
        scope: ScopeBuilder,
        job: TransportJob
    ) : this(
        first = scheduler,
        second = transportContext,
        third = job,
        id = 0
    )

    // The id selects which task this runnable performs with its three arguments.
    override fun run() {
        when (id) {
            0 -> {
                val scheduler = first as TransportScheduler
                val context = second as TransportContext
                val job = third as TransportJob

                // The backend name from the context is the registry key; an unregistered name only
                // logs a warning and returns, so the job is silently dropped.
                val backendName = context.backendName
                val logger = TransportScheduler.LOGGER
                try {
                    val transportFactory = scheduler.backendRegistry.get(backendName)
                    if (transportFactory == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        return
                    }
                    val preparedJob = transportFactory.prepare(job)
                    scheduler.eventDispatcher.runTask(
                        SchedulerRunnable(scheduler, context, preparedJob, 0)
                    )
                } catch (e: Exception) {
                    // Any exception from lookup, prepare or runTask is caught and logged here, so
                    // it never reaches the thread running this task.
                    logger.warning("Error scheduling event ${e.message}")
                }
            }
            1 -> {
                val fontRequest = this.first as FontRequestHolder
                val loaderCallback = this.second as n2_2
                val threadPoolExecutor = this.third as ThreadPoolExecutor

                try {
                    val result: FontProviderResult? = P1_2.n(fontRequest.context)
                    if (result != null) {
                        val loader = result.loader

                        // Setting the executor under the loader's own lock makes it visible to any
                        // code that synchronizes on that lock before load starts.
                        synchronized(loader.lock) {
                            loader.executor = threadPoolExecutor
                        }

                        loader.load(FontLoadCallback(loaderCallback, threadPoolExecutor))
                    } else {
                        // A missing provider is turned into an exception so it takes the same
                        // failure path as errors thrown by the loader.
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }

                } catch (throwable: Throwable) {
                    // On any failure the throwable goes to the callback and the pool is shut down,
                    // so no further work runs on it.
                    loaderCallback.B(throwable)
                    threadPoolExecutor.shutdown()
                }
            }
            2 -> {
                val webViewHolder = first as WebViewHolder
                val urlType = second as String
                val content = third as String
                // A new WebView is built on every run, and Android requires WebView construction
                // on a thread with a Looper, normally the main thread.
                val webView = WebView(webViewHolder.context)

                webView.webViewClient = WebLoadClient(webViewHolder)
                // content holds markup for "html" and an address for "url"; any other urlType
                // loads nothing.
                if (urlType == "html") {
                    // With a null base URL the markup loads with no origin to resolve relative
                    // links against.
                    webView.loadDataWithBaseURL(null, content, "text/HTML", "UTF-8", null)
                } else if (urlType == "url") {
                    webView.loadUrl(content)
                }
            }


            3 -> {
                val request = first as JSONObject
                val value = second as String
                var appContext = third as AppContext

                // Only requests carrying "contacts" are URL-encoded before quoting, e.g. "a b&c"
                // becomes "a+b%26c"; JSONObject.quote then turns either form into a JavaScript
                // string literal.
                if (request.has("contacts")) {
                    var encodedValue: String
                    try {
                        encodedValue = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        // Java requires every platform to support UTF-8, so this rethrow should
                        // not happen in practice.
                        throw RuntimeException(e)
                    }
                    // The !! throws NullPointerException if the host has no WebView yet.
                    appContext.webHost.webView!!.loadUrl("javascript:window.WebToNativeInterface.androidCBHook(" + JSONObject.quote(encodedValue) + ");")
                } else appContext.webHost.webView!!.loadUrl("javascript:window.WebToNativeInterface.androidCBHook(" + JSONObject.quote(value) + ");")
            }

            4 -> {
                val requestId = first as String
                val appContext = second as AppContext
                val data = third as String
                // Forwards the request id, the owner and web host from appContext and the data,
                // with the two remaining slots passed as null.
                DeviceInfoHelper.dispatch(
                    requestId,
                    appContext.owner,
                    data,
                    null,
                    appContext.webHost,
                    null
                )
            }

            // This branch and branches 6 and 8 only cast their arguments and forward them
            // unchanged to a static helper on the first argument's class.
            5 -> {
                val processor = first as Processor
                val workProcessor = second as WorkProcessor
                val wrapper = third as WorkerWrapper

                Processor.c(processor, workProcessor, wrapper)
            }
            6 -> {
                val launcher = first as WorkLauncherImpl
                val token = second as StartStopToken
                val extras = third as WorkerParameters.RuntimeExtras

                WorkLauncherImpl.a(
                    launcher, token, extras
                )
            }
            7 -> {
                val screen = first as WebAppScreen
                val url = second as String
                val state = third as StateHolder

                ScreenUtils.handleUrl(screen, url)
                // The route is read after handleUrl, so it reflects whatever entry is current once
                // the URL has been processed.
                val key = screen.fileChooser.currentEntry()?.destination?.details?.route
                // Only when that route is "mainScreen" and the URL is not reported to contain
                // "__/auth" is the chooser dismissed and the state cleared to an empty string.
                if (key == "mainScreen" && !StringUtils.containsText(url, "__/auth")) {
                    screen.fileChooser.dismiss()
                    state.value = ""
                }
            }

            8 -> {
                val handler = first as a_2
                val task = second as Runnable
                val owner = third as a_2
                a_2.a(handler, task, owner)
            }
            else -> {
                // Every id outside 0 to 8 lands here, so a wrong id reaches these casts and fails
                // with ClassCastException.
                val activity = first as PermissionsActivity
                val permissions = second as Array<String>
                val grantResults = third as IntArray
                PermissionsActivity.a(activity, permissions, grantResults)
            }
        }
    }
}
