/*
 * Robolectric tests that drive TaskRunner with library-side arguments and read the outcomes from
 * recording objects. These include a transport backend that records each sent payload with its
 * thread, a logger handler that gathers warnings, and a one-thread pool whose termination marks
 * the end of a font load. They also read the state that the work and permission objects record.
 */
package app.task

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkerWrapper
import app.executor.TaskExecutor
import app.font.FontRequestHolder
import app.scope.ScopeBuilder
import app.transport.TransportContext
import app.transport.TransportJob
import app.transport.factory.TransportFactory
import app.work.WorkProcessor
import com.google.android.gms.internal.measurement.n2_2
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit.SECONDS
import java.util.logging.Handler
import java.util.logging.LogRecord

@RunWith(RobolectricTestRunner::class)
class TaskRunnerLibraryTest {

    @Test
    fun schedulesThroughTheNamedBackendOnTheDispatcherAndLogsFailures() {
        // Each entry pairs the payload with the sending thread, so the test can check the send
        // left the test thread; the blocking queue lets the test wait for it.
        val sent = LinkedBlockingQueue<Pair<Any?, Thread>>()
        val backend = object : TransportFactory {
            // Throws for the payload "bad" so the failing-prepare path can be checked; any other
            // payload gets the prefix that the first assert expects.
            override fun prepare(job: TransportJob) = if (job.payload == "bad") error("unprepared") else TransportJob("prepared ${job.payload}")
            override fun send(job: TransportJob) = sent.put(job.payload to Thread.currentThread())
        }
        val warnings = mutableListOf<String>()
        // Messages are kept in arrival order, so the final assert can compare the exact list.
        TransportScheduler.LOGGER.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { warnings.add(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        val scheduler = TransportScheduler(mapOf("cct" to backend), TaskExecutor())

        // Expects the job to be prepared by the backend registered as cct and sent on a thread
        // other than the test's.
        TaskRunner(scheduler, TransportContext("cct"), ScopeBuilder(), TransportJob("event")).run()
        // poll waits up to five seconds, and the !! fails the test if nothing was sent by then.
        val (payload, thread) = sent.poll(5, SECONDS)!!
        assertEquals("prepared event", payload)
        assertNotSame(Thread.currentThread(), thread)

        // An unknown backend name and a prepare that throws are each expected to log one warning
        // and send nothing.
        TaskRunner(scheduler, TransportContext("none"), ScopeBuilder(), TransportJob("event")).run()
        TaskRunner(scheduler, TransportContext("cct"), ScopeBuilder(), TransportJob("bad")).run()
        // Queues a countdown on the dispatcher's single thread and waits for it; since that thread
        // runs tasks in order, everything queued earlier has finished before the asserts.
        CountDownLatch(1).apply { scheduler.eventDispatcher.runTask(::countDown) }.await()
        assertTrue(sent.isEmpty())
        // The two messages must appear in this order, matching the order of the runs above.
        assertEquals(listOf("Transport backend 'none' is not registered", "Error scheduling event unprepared"), warnings)
    }

    /**
     * Runs a font-load task on a one-thread pool and waits up to five seconds for the pool to
     * terminate. The test treats termination as the end of the load, since FontLoadCallback shuts
     * the pool down on either outcome.
     */
    private fun loadEmojiFont(): n2_2 {
        val callback = n2_2()
        val pool = ThreadPoolExecutor(1, 1, 1, SECONDS, LinkedBlockingQueue())
        TaskRunner(FontRequestHolder(RuntimeEnvironment.getApplication()), callback, pool, 1).run()
        assertTrue(pool.awaitTermination(5, SECONDS))
        return callback
    }

    @Test
    fun loadsTheEmojiFontFromTheDeviceProviderOnly() {
        val noProvider = "EmojiCompat font provider not available on this device."
        // With no provider registered, the failure must carry exactly the not-available message.
        assertEquals(noProvider, loadEmojiFont().failure!!.message)

        val provider = ProviderInfo().apply {
            authority = "fonts.test"
            packageName = "com.fonts"
            name = "FontsProvider"
            // FLAG_SYSTEM marks the provider's app as a system app. The provider is then
            // registered with the package manager together with an intent filter for the emoji
            // font load action.
            applicationInfo = ApplicationInfo().apply { packageName = "com.fonts"; flags = ApplicationInfo.FLAG_SYSTEM }
        }
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addOrUpdateProvider(provider)
        packageManager.addIntentFilterForProvider(ComponentName("com.fonts", "FontsProvider"), IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        // The provider is found and queried on the pool; Robolectric has no font behind it.
        assertNotEquals(noProvider, loadEmojiFont().failure!!.message)
    }

    @Test
    fun runsWorkManagersProcessorAndLauncherTasks() {
        val processor = Processor()
        var ran = false
        val wrapper = WorkerWrapper { ran = true }
        // Expects the wrapper's body to run and the processor to record that wrapper as started.
        TaskRunner(processor, WorkProcessor(), wrapper, 5).run()
        assertTrue(ran)
        assertEquals(listOf(wrapper), processor.started)

        val launcher = WorkLauncherImpl()
        val token = StartStopToken()
        val extras = WorkerParameters.RuntimeExtras()
        // Expects the launcher to record the token mapped to its runtime extras.
        TaskRunner(launcher, token, extras, 6).run()
        assertEquals(mapOf(token to extras), launcher.launched)
    }

    @Test
    fun runsOneSignalsTaskAndHandsOnPermissionResults() {
        var ran = false
        // Expects the Runnable in the middle argument to be run.
        TaskRunner(a_2(), Runnable { ran = true }, a_2(), 8).run()
        assertTrue(ran)

        val activity = PermissionsActivity()
        // Expects the activity to record each permission name with the grant result at the same
        // index, here CAMERA with 0.
        TaskRunner(activity, arrayOf("android.permission.CAMERA"), intArrayOf(0), 9).run()
        assertEquals(mapOf("android.permission.CAMERA" to 0), activity.grantResults)
    }
}
