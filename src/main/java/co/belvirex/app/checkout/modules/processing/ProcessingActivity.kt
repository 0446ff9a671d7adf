/*
 * Hosts ProcessingFragment in the content view and hands it the intent extras as arguments. After
 * recreation the fragment manager restores the existing fragment, so no second one is added.
 */
package co.belvirex.app.checkout.modules.processing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ProcessingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProcessingFragment().apply { arguments = intent.extras }).commit()
    }
}
