package permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for one runtime permission at a time; [request] emits whether it was granted (at once when
 * it already is) and completes.
 */
class PermissionRequester(private val activity: FragmentActivity) {

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** The system dialog opens when the result is subscribed to. */
    fun request(permission: String): Observable<Boolean> {
        // Granted already: emits true without a dialog or a launcher.
        if (isGranted(permission)) return Observable.just(true)
        val result = PublishSubject.create<Boolean>()
        // A new key per request, so concurrent requests don't replace each other's launcher in the
        // registry.
        val key = "permission#${counter.getAndIncrement()}"
        val launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestPermission()) { granted ->
            result.onNext(granted)
            result.onComplete()
        }
        // The launch waits for subscription; doFinally unregisters, as this registration without a
        // lifecycle owner needs.
        return result.doOnSubscribe { launcher.launch(permission) }.doFinally { launcher.unregister() }
    }

    private companion object {
        val counter = AtomicInteger()
    }
}
