// Stand-in for the Kotlin Android Extensions views of layout activity_guard_image_layout: each view found by its id.
package kotlinx.android.synthetic.main.activity_guard_image_layout

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.well.model.R

val Activity.tv_set_default: TextView get() = findViewById(R.id.tv_set_default)
val Activity.ll_tab_hold: View get() = findViewById(R.id.ll_tab_hold)
val Activity.ll_tab_update_grade: View get() = findViewById(R.id.ll_tab_update_grade)
val Activity.view_line_bottom: View get() = findViewById(R.id.view_line_bottom)
val Activity.view_line_bottom2: View get() = findViewById(R.id.view_line_bottom2)
val Activity.tv_hot_text: TextView get() = findViewById(R.id.tv_hot_text)
val Activity.tv_update_grade: TextView get() = findViewById(R.id.tv_update_grade)
