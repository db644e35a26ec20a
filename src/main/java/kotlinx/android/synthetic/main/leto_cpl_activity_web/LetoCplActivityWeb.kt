// The views of layout leto_cpl_activity_web, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.leto_cpl_activity_web

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.pelnefen.sandbox.core.R

val Activity.web_view: WebView
    get() = findViewById(R.id.web_view)

val Activity.loading: View
    get() = findViewById(R.id.loading)
