// Stand-in for the Kotlin Android Extensions synthetic views of layout dialog_vip (the plugin is gone).
package kotlinx.android.synthetic.main.dialog_vip

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.well.model.R

val Dialog.view_pager: ViewPager get() = findViewById(R.id.view_pager)
val Dialog.click_view: View get() = findViewById(R.id.click_view)
val Dialog.vip_money: TextView get() = findViewById(R.id.vip_money)
val Dialog.vip_rebate: TextView get() = findViewById(R.id.vip_rebate)
val Dialog.slide_tab_layout: SlidingTabLayout get() = findViewById(R.id.slide_tab_layout)
