/*
 * Lazy initializer for MoreButtonView2 that inflates the button layout into the owner view.
 */
package app.home.carousel

import android.content.Context
import android.view.LayoutInflater
import app.databinding.ButtonBinding

class MoreButtonInflater(private val context: Context, private val owner: MoreButtonView2) : () -> ButtonBinding {
    override fun invoke() = ButtonBinding.inflate(LayoutInflater.from(context), owner)
}
