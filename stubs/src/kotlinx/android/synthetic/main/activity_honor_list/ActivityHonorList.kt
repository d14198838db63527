// Stand-in for the Kotlin Android Extensions views of layout activity_honor_list: each view found by its id.
package kotlinx.android.synthetic.main.activity_honor_list

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.well.model.R

val Activity.spikeCheck: AppCompatCheckBox get() = findViewById(R.id.spikeCheck)
val Activity.smart_refresh_layout: SmartRefreshLayout get() = findViewById(R.id.smart_refresh_layout)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.iv_common_back: ImageView get() = findViewById(R.id.iv_common_back)
val Activity.tv_common_title: TextView get() = findViewById(R.id.tv_common_title)
