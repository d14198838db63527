package com.qz.video.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.well.model.R

/**
 * Picks the user's interest tags (extras extra_user_tag_list_name, extra_user_tag_list_id: names
 * and ids joined by commas). The tags held come in by id and the picked ones go back the same way.
 */
class UserTagSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val held = intent.getStringExtra("extra_user_tag_list_id").orEmpty().split(",").map { it.trim() }
        // A tag's id is its place in user_tags, from 1.
        val tags = resources.getStringArray(R.array.user_tags).mapIndexed { i, name ->
            CheckBox(this).apply {
                text = name
                tag = i + 1
                isChecked = "${i + 1}" in held
            }
        }
        val save = Button(this).apply { setText(R.string.save) }
        save.setOnClickListener {
            val picked = tags.filter { it.isChecked }
            setResult(RESULT_OK, Intent()
                .putExtra("extra_user_tag_list_name", picked.joinToString(",") { it.text })
                .putExtra("extra_user_tag_list_id", picked.joinToString(",") { it.tag.toString() }))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            tags.forEach { addView(it) }
            addView(save)
        })
    }
}
