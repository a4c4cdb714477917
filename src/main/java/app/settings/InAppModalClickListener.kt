/*
 * A click listener that opens MyAccountFragment over the content container for kind 0, and
 * otherwise forwards the click to the clickable view of a modal in-app message view. For kind 0,
 * the player is hidden first. Once there are more than 10 fragments, the most recent
 * MyAccountFragment is removed in the same transaction that adds the new one.
 */
package app.settings

import android.view.View
import androidx.fragment.app.Fragment
import com.braze.ui.inappmessage.views.InAppMessageModalView

class InAppModalClickListener(
        val target: Any,
        val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val b = target as MyBingeFragment
        val navigator = b.navigator
        val tag = MyAccountFragment::class.java.name

        // Runs even when the fragment manager is null, leaving the player hidden with no new
        // screen.
        navigator.hidePlayer()

        val fragmentManager = navigator.fragmentManager
        if (fragmentManager != null) {
          val fragment = MyAccountFragment()
          val transaction = fragmentManager.beginTransaction()
          transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
          )
          if (fragmentManager.fragments.size > 10) {
            // Iterates from the end, so only the latest MyAccountFragment is removed, not every
            // earlier copy.
            val lastFragment = fragmentManager.fragments.listIterator(fragmentManager.fragments.size).run {
              var found: Fragment? = null
              while (hasPrevious()) {
                previous().let {
                  if (it.javaClass.name == MyAccountFragment::class.java.name) {
                    found = it
                    return@run found
                  }
                }
              }
              found
            }
            lastFragment?.let {
              transaction.remove(it)
            }
          }
          transaction.add(navigator.contentContainerId, fragment, tag)
          transaction.addToBackStack(tag)
          transaction.commit()
        }
      }
      else -> (target as InAppMessageModalView).messageClickableView?.performClick()
    }
  }
}
