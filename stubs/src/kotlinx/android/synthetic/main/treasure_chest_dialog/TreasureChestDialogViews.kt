// Stand-in for the Kotlin Android Extensions synthetic views of layout treasure_chest_dialog (the plugin is gone).
package kotlinx.android.synthetic.main.treasure_chest_dialog

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.well.model.R

val Dialog.commit: View get() = findViewById(R.id.commit)
val Dialog.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
