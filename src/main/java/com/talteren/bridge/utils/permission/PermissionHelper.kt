package com.talteren.bridge.utils.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions through a fragment without a view and reports each answer.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    /** Asked from a fragment: through the screen it is in. */
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * One result per permission, in the order asked, then completes. Those already held are answered
     * at once; the rest are asked of the user together.
     */
    fun requestEach(vararg permissions: String): Observable<PermissionResult> {
        val missing = permissions.filterNot { isGranted(it) }
        if (missing.isEmpty()) {
            return Observable.fromIterable(permissions.map { PermissionResult(it, true) })
        }
        return Observable.defer {
            val fragment = requestFragment()
            val answers = PublishSubject.create<List<PermissionResult>>()
            fragment.pending = answers
            fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
            answers.take(1).flatMap { asked ->
                val byName = asked.associateBy { it.name }
                Observable.fromIterable(permissions.map { byName[it] ?: PermissionResult(it, isGranted(it)) })
            }
        }
    }

    /** One answer: true when every permission asked is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { list -> list.all { it.granted } }.toObservable()

    private fun requestFragment(): RequestFragment {
        val fm = activity.supportFragmentManager
        val found = fm.findFragmentByTag(TAG) as? RequestFragment
        if (found != null) return found
        val fragment = RequestFragment()
        fm.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    class RequestFragment : Fragment() {
        var pending: PublishSubject<List<PermissionResult>>? = null

        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val results = permissions.indices.map {
                PermissionResult(permissions[it], grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED)
            }
            pending?.onNext(results)
        }
    }

    companion object {
        private const val TAG = "PermissionHelper"
        private const val REQUEST_CODE = 42
    }
}
