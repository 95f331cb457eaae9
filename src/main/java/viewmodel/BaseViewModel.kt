package viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ai.lib.utils.AppGlobal

/**
 * The view model every screen's model extends. The base activity and fragment observe its LiveData:
 * showLoading and dismissLoading open and close the loading dialog, toastMsg and showErrorMsg show
 * a short and a long toast. postValue is used throughout, so any thread may call these.
 */
open class BaseViewModel : ViewModel() {

    /** Any value, the text included, opens the loading dialog; the text is not shown. */
    val showLoading = MutableLiveData<String>()

    /** Any value closes the loading dialog. */
    val dismissLoading = MutableLiveData<Boolean>()

    /**
     * Feeds the short toast; errorMessage feeds the long one.
     */
    val toastMessage = MutableLiveData<String>()

    val errorMessage = MutableLiveData<String>()

    /** Other names the screens observe toastMessage and errorMessage by. */
    val toastMsgLiveData: MutableLiveData<String>
        get() = toastMessage
    /**
     * Both getters return the same LiveData objects, so observers of either name see the same
     * values.
     */
    val errorMsgLiveData: MutableLiveData<String>
        get() = errorMessage

    /** Called by screens that hand their arguments and saved state to the model. */
    open fun loadData(arguments: Bundle?, savedInstanceState: Bundle?) {
    }

    /**
     * With postValue, only the last of several messages posted before the main thread runs is
     * delivered.
     */
    fun toastMsg(msg: String) {
        toastMessage.postValue(msg)
    }

    fun showErrorMsg(msg: String) {
        errorMessage.postValue(msg)
    }

    /**
     * Writes to "ai_art_sp", the same file LogUtils reads request values from.
     */
    fun setSharedIntPreferences(key: String, value: Int) {
        setSharedIntPreferences(AppGlobal.application, "ai_art_sp", key, value)
    }

    fun setSharedIntPreferences(context: Context, spName: String, key: String, value: Int) {
        // apply saves asynchronously; the new value can be read from memory at once.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun setSharedStringPreferences(context: Context, spName: String, key: String, value: String?) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
