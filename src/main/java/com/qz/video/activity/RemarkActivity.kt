/*
 * Builds an edit box in code, filled with the current remark and showing the other user's nickname
 * as its hint, plus a save button. Saving stores the trimmed text through UserViewUtils, returns
 * it to the caller and closes the screen.
 */
package com.qz.video.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.qz.video.utils.UserViewUtils
import com.well.model.R

/**
 * Sets the name the signed-in user sees for another user (extra extra_user_id); the new remark goes
 * back as extra_key_user_remarks.
 */
class RemarkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getStringExtra("extra_user_id")
        val input = EditText(this).apply {
            hint = intent.getStringExtra("extra_key_user_nickname")
            setText(intent.getStringExtra("extra_key_user_remarks"))
        }
        val save = Button(this).apply { setText(R.string.save) }
        save.setOnClickListener {
            // The text is trimmed, so a remark of only spaces is saved and returned as an empty
            // string.
            val remarks = input.text.toString().trim()
            UserViewUtils.saveUserRemark(this, userId, remarks)
            // The result uses the same extra key the remark came in on.
            setResult(RESULT_OK, Intent().putExtra("extra_key_user_remarks", remarks))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(save)
        })
    }
}
