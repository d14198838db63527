/*
 * Hosts the package record list as a fragment that fills the screen's content area.
 */
package com.qz.video.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorvedor.module.livestudio.fragment.PackageRecordFragment

/** The package's get records. */
class PackageRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PackageRecordFragment.newInstance("1"))
                .commit()
        }
    }
}
