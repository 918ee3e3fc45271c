/*
 * Builds a feedback form in code, with a multi-line text field above a send button. On send, it
 * hands the trimmed text to a mail app through a mailto intent, and the activity closes only once
 * that app has started.
 */
package com.bralerix.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The feedback form: the user writes a message, and sending hands it to a mail app (subject: the
 * app's name and "Feedback"); the screen then closes.
 */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_feedback)
        // Converts 16 dp to pixels for the padding; at a density of 2.0 this gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val message = EditText(this).apply { minLines = 5 }
        val send = Button(this).apply { setText(R.string.title_feedback) }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(message)
            addView(send)
        }
        setContentView(root)
        send.setOnClickListener {
            val text = message.text.toString().trim()
            // A message that is empty after trimming, such as one holding only spaces, is ignored
            // without any notice to the user.
            if (text.isEmpty()) return@setOnClickListener
            // ACTION_SENDTO with a bare mailto URI lets only apps that handle mail take the
            // intent.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.title_feedback))
                .putExtra(Intent.EXTRA_TEXT, text)
            // finish runs only when startActivity returned; if no mail app is found, the screen
            // stays open with the typed text and shows a toast.
            try {
                startActivity(intent)
                finish()
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(this@FeedbackActivity, "No mail app is installed", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun getPageName(): String = "feedback"

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, FeedbackActivity::class.java)
    }
}
