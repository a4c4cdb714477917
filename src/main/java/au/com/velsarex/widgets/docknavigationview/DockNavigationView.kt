/*
 * Builds a coordinator layout holding a main content container and a bottom sheet whose peeking
 * part is a bottom navigation view. Init inflates the layout and collects the required children
 * into a binding. It then applies styled attributes: menu, colours, sizes, margins, peek height
 * and an optional selection indicator. Selections and reselections are forwarded to this view's
 * own handler lists, and a selection also moves the indicator when one exists.
 */
package au.com.velsarex.widgets.docknavigationview

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import au.com.velsarex.ares.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.DockNavigationViewBinding

class DockNavigationView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : CoordinatorLayout(
  context,
  attrs,
  defStyleAttr
) {

  //region Properties

  val onNavigationItemSelectedListeners = ArrayList<(MenuItem) -> Unit>()
  val onNavigationItemReselectedListeners = ArrayList<(MenuItem) -> Unit>()

  val binding: DockNavigationViewBinding
  val bottomNavigationView: BottomNavigationView
    get() = binding.bottomNavigationView

  val bottomLinearLayout: ConstraintLayout
    get() = binding.bottomLayout

  val mainContainer: FrameLayout
    get() = binding.mainContainer

  val bottomSheetContainer: FrameLayout
    get() = binding.bottomSheetContainer

  /**
   * Looked up from bottom_layout's layout params on every access; BottomSheetBehavior.from throws
   * if that layout has no bottom sheet behavior.
   */
  val bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    get() = BottomSheetBehavior.from(bottomLinearLayout)

  //endregion

  //region Initializers

  init {
    // Inflates the layout straight into this view, so the findViewById calls below search the new
    // children.
    inflate(context, R.layout.view_dock_navigation, this)

    // Look up the inflated children and fail fast when one is missing
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    val bottomLayoutView = findViewById<ConstraintLayout>(R.id.bottom_layout)
      ?: throw missingView(R.id.bottom_layout)
    val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
      ?: throw missingView(R.id.bottom_navigation_view)
    val indicatorStub = findViewById<ViewStub>(R.id.bottom_navigation_view_indicator_stub)
      ?: throw missingView(R.id.bottom_navigation_view_indicator_stub)
    val sheetContainer = findViewById<FrameLayout>(R.id.bottom_sheet_container)
      ?: throw missingView(R.id.bottom_sheet_container)
    val mainContainerView = findViewById<FrameLayout>(R.id.main_container)
      ?: throw missingView(R.id.main_container)

    // The binding is built by hand from the found views, and initFromAttrs reads it, so it must be
    // assigned first.
    binding = DockNavigationViewBinding(
      bottomLayoutView,
      navigationView,
      indicatorStub,
      sheetContainer,
      mainContainerView
    )

    // read custom attrs
    initFromAttrs(attrs)
  }

  //endregion

  //region Internal State

  private fun initFromAttrs(attrs: AttributeSet?) {

    val arr = context.obtainStyledAttributes(
      attrs,
      R.styleable.DockNavigationView,
      0,
      0
    )

    // These resource attributes read as 0 when unset, and a 0 leaves the navigation view's default
    // in place.
    val bottomNavViewMenu = arr.getResourceId(6, 0)
    if (bottomNavViewMenu != 0) {
      bottomNavigationView.inflateMenu(bottomNavViewMenu)
    }

    val bottomNavViewBackground =
      arr.getResourceId(0, 0)
    if (bottomNavViewBackground != 0) {
      val bg = AppCompatResources.getDrawable(context, bottomNavViewBackground)
      binding.bottomNavigationView.background = bg
    }

    val bottomNavItemTextColor =
      arr.getColorStateList(4)
    bottomNavigationView.itemTextColor = bottomNavItemTextColor

    val bottomNavItemIconTint =
      arr.getColorStateList(3)
    bottomNavigationView.itemIconTintList = bottomNavItemIconTint

    val bottomNavItemBackground =
      arr.getResourceId(2, 0)
    if (bottomNavItemBackground != 0) {
      bottomNavigationView.setItemBackgroundResource(bottomNavItemBackground)
    }

    // The same size sets the navigation view's height and the sheet's peek height, so the
    // collapsed sheet shows exactly the bar; an unset value gives 0 for both.
    val bottomNavHeight =
      arr.getDimensionPixelSize(1, 0)

    bottomNavigationView.updateLayoutParams {
      height = bottomNavHeight
    }

    val mainContainerBottomMargin =
      arr.getDimensionPixelSize(9, 0)

    binding.mainContainer.updateLayoutParams<MarginLayoutParams> {
      bottomMargin = mainContainerBottomMargin
    }

    val bottomLinearLayoutBottomMargin =
      arr.getDimensionPixelSize(5, 0)

    bottomLinearLayout.updateLayoutParams<MarginLayoutParams> {
      bottomMargin = bottomLinearLayoutBottomMargin
    }

    bottomSheetBehavior.peekHeight = bottomNavHeight

    // Optionally show the selection indicator under the bottom navigation
    val isAdvancedTabLayoutEnabled =
      arr.getBoolean(10, false)

    // The stub is inflated only when the flag is set, so with the flag unset the lookup below
    // normally finds no indicator and selections skip it.
    if (isAdvancedTabLayoutEnabled) {
      val stub = binding.bottomNavigationViewIndicatorStub

      // Whenever you use ViewStub you have to inflate the view it represents!
      val indicator = stub.inflate() as BottomNavigationViewIndicator

      // Set before the indicator is attached because onAttachedToWindow uses it to find the
      // navigation view; it overrides whatever the indicator read from its attributes.
      indicator.targetId = R.id.bottom_navigation_view
      indicator.indicatorColor =
        arr.getColor(7, 0)
      indicator.indicatorHeight =
        arr.getDimensionPixelSize(8, 0)

      // place indicator into foreground
      indicator.elevation = 1000f
    }

    // Recycled only after the last attribute read above.
    arr.recycle()

    val indicator: BottomNavigationViewIndicator? =
      findViewById(R.id.bottom_navigation_view_indicator)

    // Added to the list rather than set, so it joins other handlers. It animates the indicator
    // before forwarding and always returns true. A later setOnNavigationItemSelectedListener call
    // on the navigation view drops it.
    bottomNavigationView.onNavigationItemSelectedListeners.add { item ->
      indicator?.moveIndicatorTo(item, true)
      onNavigationItemSelectedListeners.forEach { it(item) }
      true
    }

    // Goes through the overridden setter, which clears any reselection handlers already registered
    // and installs this single forwarding lambda.
    bottomNavigationView.setOnNavigationItemReselectedListener { item ->
      onNavigationItemReselectedListeners.forEach { it(item) }
    }
  }

  //endregion
}
