// Stand-in for the Kotlin Android Extensions synthetic views of layout dialog_tip (the plugin is gone).
package kotlinx.android.synthetic.main.dialog_tip

import android.app.Dialog
import android.widget.TextView
import com.well.model.R

val Dialog.tip: TextView get() = findViewById(R.id.tip)
val Dialog.confirm: TextView get() = findViewById(R.id.confirm)
val Dialog.cancel: TextView get() = findViewById(R.id.cancel)
