/*
 * Overlay for picking a split-view video layout, built by inflating a layout and wrapping its
 * views in a binding during construction. Button clicks, confirm keys and carousel item clicks are
 * forwarded to four assignable callback properties. applyViewState switches between a default
 * state, which shows the selected-layout icon and the more-content button, and an expanded state,
 * which shows the exit button and the layout carousel. dispatchKeyEvent moves d-pad focus between
 * these controls by hand.
 */
package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.R
import databinding.MultiLayoutOverlayBinding
import app.alvevio.ImageTintFocusListener
import app.alvevio.MoreContentFocusListener
import app.alvevio.MultiSelectorAdapter
import app.alvevio.MultiSelectorClickListener
import app.content.model2.VideoLayout
import app.multiview.CarouselVisibility
import app.multiview.IconMapper
import app.multiview.MultiViewState
import multiview.SplitLayout
import app.ui.util.isLandscape
import app.util.isConfirm
import app.util.isDpadLeft
import app.util.isDpadRight

class MultiSelectorOverlay @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  /**
   * Defaults are no-ops; listeners read these properties when triggered, so assigning them after
   * construction takes effect.
   */
  var onMoreContentClick: () -> Unit = {}

  var onExitSplitViewClick: () -> Unit = {}

  var onLayoutChange: (VideoLayout) -> Unit = {}

  var onLayoutSelectorClick: () -> Unit = {}

  val binding: MultiLayoutOverlayBinding

  companion object {

    /**
     * A var in the companion object, so reassigning it changes the icons every overlay uses.
     */
    var splitViewIcons = mapOf(
      SplitLayout.TwoUpHorizontal.self to R.drawable.ic_split_view_2up_horizontal,
      SplitLayout.Pip.self to R.drawable.ic_split_view_pip,
      SplitLayout.ThreeUp.self to R.drawable.ic_split_view_3up,
      SplitLayout.FourUp.self to R.drawable.ic_split_view_4up,
      SplitLayout.FourGrid.self to R.drawable.ic_split_view_4grid
    )
  }

  private fun setSelectedLayout(option: VideoLayout) {
    val layout = IconMapper.toSplitLayout(option, context.isLandscape())

    // Only the five mapped layouts set an icon; any other result keeps the previous image.
    splitViewIcons[layout]?.let {
      binding.multiSelectedLayout.setImageResource(it)
    } ?: Unit
  }

  init {
    // Inflating against this parent without attaching yields ConstraintLayout params from the XML;
    // addView then makes the root this view's only child.
    val root = LayoutInflater.from(context).inflate(
      R.layout.multi_layout_overlay,
      this,
      false
    )

    addView(root)

    // Each lookup throws with the resource name if its ID is missing, so all six IDs must exist,
    // and the root must be a ConstraintLayout for the cast below.
    val dividerLayoutSelector = root.findViewById<View>(R.id.divider_layout_selector)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.divider_layout_selector))
    val exitSplitview = root.findViewById<Button>(R.id.exit_splitview)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.exit_splitview))
    val indicator = root.findViewById<View>(R.id.indicator)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.indicator))
    val moreContentButton = root.findViewById<Button>(R.id.more_content_button)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.more_content_button))
    val multiSelectedLayout = root.findViewById<ImageView>(R.id.multi_selected_layout)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.multi_selected_layout))
    val splitViewSelectorRecyclerview = root.findViewById<RecyclerView>(R.id.split_view_selector_recyclerview)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.split_view_selector_recyclerview))
    val multiLayoutOverlay = root as ConstraintLayout

    binding = MultiLayoutOverlayBinding(
      multiLayoutOverlay, dividerLayoutSelector, exitSplitview, indicator, moreContentButton, multiSelectedLayout,
      splitViewSelectorRecyclerview
    )

    binding.moreContentButton.onFocusChangeListener = MoreContentFocusListener(this, context)

    binding.moreContentButton.setOnClickListener {
      onMoreContentClick.invoke()
    }

    binding.multiSelectedLayout.setOnClickListener {
      onLayoutSelectorClick.invoke()
    }

    binding.multiSelectedLayout.onFocusChangeListener =
      ImageTintFocusListener(this, context)

    binding.exitSplitview.setOnClickListener {
      onExitSplitViewClick.invoke()
    }

    binding.splitViewSelectorRecyclerview.layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    // Item clicks only report the chosen VideoLayout to onLayoutChange; the icon changes later,
    // when applyViewState runs.
    val adapter =
        MultiSelectorAdapter(object : MultiSelectorClickListener {
      override fun onLayoutClick(it: VideoLayout) {
        onLayoutChange.invoke(it)
      }
    })
    binding.splitViewSelectorRecyclerview.adapter = adapter

    binding.indicator.isSelected = true
  }

  // Moves focus between the overlay's controls with the d-pad and handles the enter key.
  override fun dispatchKeyEvent(event: KeyEvent): Boolean {

    // Non-down actions such as key-up go through normal dispatch untouched.
    if (event.action != KeyEvent.ACTION_DOWN) {
      return super.dispatchKeyEvent(event)
    }

    // On the selected-layout icon, right moves to more-content and confirm opens the selector;
    // other keys return false without reaching children.
    return if (binding.multiSelectedLayout.isFocused) {
      when {
        event.isDpadRight() -> {
          binding.moreContentButton.requestFocus()
          true
        }
        event.isConfirm() -> {
          onLayoutSelectorClick.invoke()
          true
        }
        else -> {
          false
        }
      }
    } else if (binding.moreContentButton.isFocused) {

      when {
        event.isDpadLeft() -> {
          binding.multiSelectedLayout.requestFocus()
        }
        event.isConfirm() -> {
          onMoreContentClick.invoke()
        }
        else -> {
        }
      }
      // Every key-down is consumed here, even unmatched ones, so the d-pad can only move focus
      // left from this button.
      true
    } else if (binding.exitSplitview.isFocused) {
      // From the exit button, right hands focus to the carousel; unmatched keys return false.
      when {
        event.isDpadRight() -> {
          binding.splitViewSelectorRecyclerview.requestFocus()
          true
        }
        event.isConfirm() -> {
          onExitSplitViewClick.invoke()
          true
        }
        else -> {
          false
        }
      }
    } else if (binding.splitViewSelectorRecyclerview.focusedChild != null) {
      // indexOfChild counts laid-out child views, not adapter positions, so 0 is the leftmost
      // attached item.
      var position = binding.splitViewSelectorRecyclerview.indexOfChild(
          binding.splitViewSelectorRecyclerview.layoutManager?.focusedChild)
      // E.g. with children 0, 1 and 2 attached, left on child 0 jumps to the exit button, while
      // left on child 1 lets FocusFinder pick child 0.
      if (event.isDpadLeft() && position == 0) {
        binding.exitSplitview.requestFocus()
      } else if (event.isDpadLeft() || event.isDpadRight()) {
        val direction = if (event.isDpadLeft()) FOCUS_LEFT else FOCUS_RIGHT

        val nextFocusable = FocusFinder.getInstance()
          .findNextFocus(binding.splitViewSelectorRecyclerview, binding.splitViewSelectorRecyclerview.focusedChild,
              direction) ?: return true
          nextFocusable.requestFocus()
      } else {
        // Other keys, such as confirm, go to normal dispatch so the focused item handles them.
        return super.dispatchKeyEvent(event)
      }
      true
    } else {
      super.dispatchKeyEvent(event)
    }
  }

  fun applyViewState(multiViewState: MultiViewState) {
    // Any other mode leaves visibility unchanged; the icon is still refreshed below.
    when (multiViewState.layoutSelectorMode) {
      CarouselVisibility.HIDDEN -> {
        // Resetting to the default controls before hiding means the overlay reappears in its
        // default state.
        showDefaultLayout()
        binding.root.visibility = View.GONE
      }
      CarouselVisibility.EXPANDED -> {
        binding.root.visibility = View.VISIBLE
        binding.exitSplitview.visibility = View.VISIBLE
        binding.splitViewSelectorRecyclerview.visibility = View.VISIBLE
        binding.dividerLayoutSelector.visibility = View.VISIBLE
        binding.multiSelectedLayout.visibility = View.GONE
        binding.moreContentButton.visibility = View.GONE
      }
      CarouselVisibility.DEFAULT -> {
        showDefaultLayout()
      }
      else -> {
      }
    }

    // Runs for every mode, hidden included, so the icon is current when the overlay shows again.
    setSelectedLayout(multiViewState.selectedMultiLayout)
  }

  /**
   * Also forces the root visible, so calling it on a hidden overlay shows it.
   */
  fun showDefaultLayout() {
    binding.root.visibility = View.VISIBLE
    binding.exitSplitview.visibility = View.GONE
    binding.splitViewSelectorRecyclerview.visibility = View.GONE
    binding.dividerLayoutSelector.visibility = View.GONE
    binding.multiSelectedLayout.visibility = View.VISIBLE
    binding.moreContentButton.visibility = View.VISIBLE
  }
}
