/*
 * Lists the entries of login_country_codes. Tapping one stores that entry in app preferences and
 * closes the screen with RESULT_OK, without any result data.
 */
package com.qz.video.activity.list

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.well.model.R
import lib.core.base.prefs.AppPreferences

/** Picks a phone number's country code; the choice is kept as "countryCode" (with its "+"). */
class CountryCodeListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.login_select_country_code)
        val codes = resources.getStringArray(R.array.login_country_codes)
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, codes)
            // The position indexes codes directly, because the adapter shows that same array. The
            // caller reads the choice back from preferences.
            setOnItemClickListener { _, _, position, _ ->
                AppPreferences.getInstance(applicationContext).putString("countryCode", codes[position])
                // Leaving with back sets no result, so the caller gets RESULT_CANCELED and the
                // stored code stays as it was.
                setResult(RESULT_OK)
                finish()
            }
        })
    }
}
