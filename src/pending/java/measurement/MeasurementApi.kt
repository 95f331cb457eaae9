/*
 * Declares a suspend-based facade over the Android attribution measurement service, covering API
 * status, source and trigger registration, record deletion and web registrations.
 * SystemMeasurementApi backs it with the platform MeasurementManager taken from the given context.
 * It turns each callback-style platform call into a suspension by handing the platform an
 * OutcomeReceiver built from the coroutine's continuation. The caller resumes with the result or
 * the platform's error. Because suspendCancellableCoroutine is used, cancelling the calling
 * coroutine abandons the wait.
 */
package measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.topics.g_2
import java.util.Objects
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {

    abstract suspend fun getApiStatus(): Int

    abstract suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    )

    abstract suspend fun registerTrigger(trigger: Uri)

    abstract suspend fun deleteRecords(deletionRequest: DeletionRequestData)

    abstract suspend fun registerWebSource(registrationRequest: WebSourceRegistrationData)

    abstract suspend fun registerWebTrigger(triggerRegistrationRequest: WebTriggerRegistrationData)

    /**
     * The NewApi lint check is suppressed, so nothing here checks the device API level. Callers
     * must only construct this where MeasurementManager is available.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class SystemMeasurementApi(context: Context) : MeasurementApi() {

        // Looked up once at construction and shared by every call on this instance.
        private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        // The receiver resumes the coroutine with the reported Int status, or resumes it with the
        // platform's exception on error.
        override suspend fun getApiStatus(): Int = suspendCancellableCoroutine { cont ->
            manager.getMeasurementApiStatus(g_2.d, cont.asOutcomeReceiver())
        }

        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // Runnable::run runs the platform callback directly on whatever thread delivers it,
            // with no separate executor. The result value is discarded, so only completion or
            // failure reaches the caller.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(attributionSource, inputEvent, Runnable::run, cont.asOutcomeReceiver())
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(trigger, g_2.d, cont.asOutcomeReceiver())
            }
        }

        override suspend fun deleteRecords(deletionRequest: DeletionRequestData) {
            suspendCancellableCoroutine<Any> {
                createDeletionRequest(deletionRequest)
            }
        }

        override suspend fun registerWebSource(registrationRequest: WebSourceRegistrationData) {
            suspendCancellableCoroutine<Any> {
                createWebSourceRequest(registrationRequest)
            }
        }

        override suspend fun registerWebTrigger(triggerRegistrationRequest: WebTriggerRegistrationData) {
            suspendCancellableCoroutine<Any> {
                createWebTriggerRequest(triggerRegistrationRequest)
            }
        }

        // Always fails with a NullPointerException.
        fun createDeletionRequest(request: DeletionRequestData): DeletionRequest {
            DeletionRequest.Builder()
            Objects.requireNonNull<Any>(null)
            throw NullPointerException()
        }

        // Always fails with a NullPointerException.
        fun createWebSourceRequest(request: WebSourceRegistrationData): WebSourceRegistrationRequest {
            Objects.requireNonNull<Any>(null)
            throw NullPointerException()
        }

        // Always fails with a NullPointerException.
        fun createWebTriggerRequest(request: WebTriggerRegistrationData): WebTriggerRegistrationRequest {
            Objects.requireNonNull<Any>(null)
            throw NullPointerException()
        }
    }

}
