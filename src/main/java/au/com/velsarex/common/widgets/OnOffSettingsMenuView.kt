/*
 * Shows an on/off setting for one SettingsMenuType, filling the title and description from string
 * resources and checking one of the two options. Each option's click callback is passed, together
 * with this view, to a listener class. The companion helpers check one option, uncheck the other,
 * and then report the new state to the given callback.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.SettingsMenuType
import base.AppContext
import app.databinding.OnOffSettingsBinding
import app.profile.AvatarClickListener
import app.rating.OnOffSettingsBinder
import app.rating.SettingsMenuClickListener
import au.com.velsarex.ares.R

class OnOffSettingsMenuView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
  private val binding: OnOffSettingsBinding by lazy(OnOffSettingsBinder(context, this))

  /**
   * Types other than the three handled leave the view unchanged, checked state included.
   */
  fun bindMenuType(settingType: SettingsMenuType, checked: Boolean) {
    when (settingType) {
      SettingsMenuType.CLOSED_CAPTIONS -> {
        binding.menuTitle.text = AppContext.get().getString(R.string.on_off_menu_cc_title)
        binding.menuDescription.text = AppContext.get().getString(R.string.on_off_menu_cc_description)
        // The two options are always set opposite, so checked = true checks on and unchecks off.
        binding.onOption.isChecked = checked
        binding.offOption.isChecked = !checked
      }
      SettingsMenuType.AUTO_PLAY_TRAILER -> {
        binding.menuTitle.text = AppContext.get().getString(R.string.on_off_menu_trailers_title)
        binding.menuDescription.text = AppContext.get().getString(R.string.on_off_menu_trailers_description)
        binding.onOption.isChecked = checked
        binding.offOption.isChecked = !checked
      }
      SettingsMenuType.UP_NEXT -> {
        binding.menuTitle.text = AppContext.get().getString(R.string.on_off_menu_up_next_title)
        binding.menuDescription.text = AppContext.get().getString(R.string.on_off_menu_up_next_description)
        binding.onOption.isChecked = checked
        binding.offOption.isChecked = !checked
      }
      else -> Unit
    }
  }

  fun setMenuOptionOffClickedCallback(callback: (Boolean) -> Unit) {
    binding.offOption.setOnClickListener(SettingsMenuClickListener(this, callback))
  }

  fun setMenuOptionOnClickedCallback(callback: (Boolean) -> Unit) {
    // The Boolean callback goes through an unchecked cast to (Any) -> Unit to fit
    // AvatarClickListener.
    @Suppress("UNCHECKED_CAST")
    binding.onOption.setOnClickListener(AvatarClickListener(this, callback as (Any) -> Unit))
  }

  companion object {
    @JvmStatic
    fun setOffChecked(view: OnOffSettingsMenuView, offClickedCallback: (Boolean) -> Unit) {
      // Both options are updated before the callback runs, so it sees the view already showing
      // off; it always receives false.
      view.binding.offOption.isChecked = true
      view.binding.onOption.isChecked = false
      offClickedCallback(false)
    }

    @JvmStatic
    fun setOnChecked(view: OnOffSettingsMenuView, onClickedCallback: (Boolean) -> Unit) {
      // Mirrors setOffChecked: on is checked first, then the callback always receives true.
      view.binding.offOption.isChecked = false
      view.binding.onOption.isChecked = true
      onClickedCallback(true)
    }
  }
}
