package com.lorvedor.module.livestudio.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lorvedor.module.livestudio.LiveStudioParams
import com.lorvedor.module.livestudio.callback.StudioActivityCallback
import com.lorvedor.module.livestudio.model.NewUserAwardModel

/**
 * Base of every room screen (watching, playback, pushing). The room created last that is not an
 * anchor's pushing screen is kept, so an anchor's screen can tell whether a watched room is open.
 */
abstract class BaseRoomActivity : AppCompatActivity() {

    /** The open room's parameters; null until the room has loaded them. */
    open fun getLiveStudioParams(): LiveStudioParams? = (this as? StudioActivityCallback)?.getStudioParams()

    open fun initRoomView() {}

    open fun initRoomData() {}

    fun getNewUserAwardModel(): NewUserAwardModel =
        ViewModelProvider(this)[NewUserAwardModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this !is BasePusherActivity) instance = this
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    companion object {
        private var instance: BaseRoomActivity? = null

        /** A room asked for while an anchor's live was open, to enter once it has ended; null when none. */
        private var pendingRoom: LiveStudioParams? = null

        @JvmStatic
        fun getPendingRoom(): LiveStudioParams? = pendingRoom

        /** The watched room's screen still open, or null. */
        @JvmStatic
        fun getInstance(): BaseRoomActivity? = instance
    }
}
