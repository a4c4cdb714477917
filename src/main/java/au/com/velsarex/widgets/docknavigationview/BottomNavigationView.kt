/*
 * Extends the Material bottom navigation view so several handlers can receive item selection and
 * reselection. The init block installs one framework listener per event through super; that
 * listener fans each event out to the public lists, and the overridden setters only change what
 * those lists contain. A selection is accepted only when every handler returns true, every handler
 * still runs after one returns false, and an empty list still lets the item be selected.
 */
package au.com.velsarex.widgets.docknavigationview

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem

class BottomNavigationView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : com.google.android.material.bottomnavigation.BottomNavigationView(
  context,
  attrs,
  defStyleAttr
) {

  //region Internal State

  val onNavigationItemSelectedListeners = ArrayList<(MenuItem) -> Boolean>()
  val onNavigationItemReselectedListeners = ArrayList<(MenuItem) -> Unit>()

  //endregion

  //region Initializers

  init {
    // Forward the framework callbacks to every registered listener
    super.setOnNavigationItemSelectedListener { item ->
      onNavigationItemSelectedListeners.map { it(item) }.all { it }
    }
    super.setOnNavigationItemReselectedListener { item ->
      onNavigationItemReselectedListeners.forEach { it(item) }
    }
  }

  //endregion

  //region Overrides
  override fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
    // Replaces every registered handler, including ones added straight to the list; passing null
    // leaves the list empty.
    onNavigationItemReselectedListeners.clear()

    listener?.let { wrapper ->
      onNavigationItemReselectedListeners.add { wrapper.onNavigationItemReselected(it) }
    }
  }

  override fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
    onNavigationItemSelectedListeners.clear()

    listener?.let { wrapper ->
      onNavigationItemSelectedListeners.add { wrapper.onNavigationItemSelected(it) }
    }

  }

  //endregion
}
