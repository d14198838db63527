/*
 * Edits the signed-in user's cover wall through three form POST endpoints, each carrying the
 * session id. A new picture is first uploaded to OSS. The filename from the upload's callback body
 * is then added to the wall, and the list is loaded again for the view. Every request runs on an
 * IO thread and reports success on the main thread through call.
 */
package app.video.core.mvp.presenter

import android.content.Context
import app.video.core.mvp.view.ChangeCoverwallView
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.brivatix.common.util.GsonUtils
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.qz.video.base.mvp.BasePresenter
import com.qz.video.oss.OssUploadResult
import com.qz.video.oss.OssUploader
import com.talteren.network.bean.CoverWall
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.io.File

/**
 * The signed-in user's cover wall: list, add (the picture is uploaded first) and delete.
 */
class ChangeCoverwallPresenter : BasePresenter<ChangeCoverwallView>() {

    /**
     * Paths are resolved against the base URL of the gw Retrofit, and every field is sent
     * form-encoded.
     */
    private interface Service {
        @FormUrlEncoded
        @POST("coverWall/list")
        fun list(@FieldMap params: Map<String, String>): Observable<List<CoverWall>>

        @FormUrlEncoded
        @POST("coverWall/add")
        fun add(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("coverWall/delete")
        fun delete(@FieldMap params: Map<String, String>): Observable<Any>
    }

    /**
     * A getter, not a stored value: each access creates the Service again from RetrofitProvider.
     */
    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    /**
     * Every request carries sessionid, or "" when there is no session. The pairs come after it,
     * and mapOf keeps the last value for a repeated key.
     */
    private fun session(vararg pairs: Pair<String, String>): Map<String, String> =
        mapOf("sessionid" to (UserSession.getSessionId() ?: ""), *pairs)

    /**
     * Subscribes on IO, observes on the main thread, and sends only a successful result to onDone.
     * Any other outcome is left to ResponseObserver.
     */
    private fun <T> call(observable: Observable<T>, onDone: (T) -> Unit) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<T, Any>() {
                override fun onSuccess(t: T) = onDone(t)
            })
    }

    fun loadCovers() {
        // The server's list is copied into a mutable list because the view takes a MutableList.
        call(service.list(session())) { view?.showCoverWalls(it.toMutableList()) }
    }

    /** Uploads [file] and adds it to the wall, then shows the wall as the server now has it. */
    fun uploadCover(context: Context, file: File) {
        OssUploader.create(context, "coverWall").setFile(file).upload(object : OssUploader.UploadCallback {
            // A failed upload is dropped, and nothing is added to the wall.
            override fun onError() {}

            override fun onSuccess(result: PutObjectResult) {
                // The callback body is parsed as JSON. If parsing gives null or the filename is
                // missing, the method returns without calling add.
                val uploaded = GsonUtils.fromJson(result.serverCallbackReturnBody, OssUploadResult::class.java) as OssUploadResult?
                val filename = uploaded?.filename ?: return
                // The wall is reloaded only after the server accepts the add, so the view shows
                // the server's list.
                call(service.add(session("cover" to filename))) { loadCovers() }
            }

            override fun hideProgress() {}

            override fun showProgress() {}
        })
    }

    fun deleteCover(id: Int) {
        // Nothing follows a successful delete, so the wall shown is not reloaded here.
        call(service.delete(session("id" to id.toString()))) {}
    }
}
