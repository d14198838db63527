/*
 * Runs as a bound Android service that, once created, inflates the floating-window layout and
 * keeps the window manager, the layout's root view and its LiveStudioWatcherView.
 */
package com.lorvedor.module.livestudio.window

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lorvedor.module.livestudio.databinding.WindowFloatBinding
import com.brivatix.live.watcher.view.LiveStudioWatcherView

class FloatingWindowService : Service() {

    private lateinit var windowManager: WindowManager
    private lateinit var binding: WindowFloatBinding
    private lateinit var rootView: View
    private lateinit var watcherView: LiveStudioWatcherView

    /**
     * Each bind returns a new LocalBinder, and that binder has no members of its own.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The layout is inflated with the application context, so it is not tied to any activity.
        binding = WindowFloatBinding.inflate(LayoutInflater.from(applicationContext))
        rootView = binding.root
        watcherView = binding.liveStudioWatcherView
    }

    inner class LocalBinder : Binder()
}
