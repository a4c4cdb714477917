/*
 * Switches one view between loading, message, error and hidden states, with each method setting
 * the visibility of the progress indicator, message text and retry button together. showError logs
 * the failure, maps its cause to a string resource and offers a retry only when a callback is
 * given. The two resource fields let callers override the default error wording.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import analytics.isNetworkConnected
import base.AppContext
import app.databinding.LoadingStatusBinding
import io.reactivex.rxjava3.exceptions.CompositeException
import logging.Logger
import retrofit2.HttpException
import app.rating.LoadingStatusBinder
import app.ui.widgets.CallbackClickListener
import au.com.velsarex.ares.R
import java.io.IOException

class LoadingStatusView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, DEFAULT_FLAGS) {
  private val binding: LoadingStatusBinding by lazy(LoadingStatusBinder(context, this))

  /**
   * Holds the callback from the most recent showError call, null included.
   */
  private var retryCallback: (() -> Unit)? = null

  var useAnimatedLoaders: Boolean = false

  // Error strings for parsing errors and Http errors
  @StringRes
  var parsingErrorMessage: Int? = null
  /**
   * Used for an IOException while connected and for an HttpException whenever parsingErrorMessage
   * is null; a set parsingErrorMessage wins over it and over the generic unknown-error string.
   */
  @StringRes
  var httpErrorMessage: Int = R.string.error_invalid_response

  init {
    isFocusable = true
    isFocusableInTouchMode = true
  }

  fun showError(
    e: Throwable,
    retryCallback: (() -> Unit)?
  ) {
    this.retryCallback = retryCallback

    Logger.instance.e(e, "Data loading error")

    val app = AppContext.get()
    binding.loadingErrorMessage.text = (e.let { error ->
      val cause = when (error) {
        is CompositeException -> {
          // Only the first wrapped exception decides the message.
          error.exceptions.first()
        }

        else -> error
      }

      when (cause) {
        is IOException -> {
          // Example: an IOException while offline shows the no-network string even when
          // parsingErrorMessage is set; while online it falls through to the override or
          // httpErrorMessage.
          if (!app.isNetworkConnected) {
            R.string.error_no_network_generic
          } else {
            parsingErrorMessage ?: httpErrorMessage
          }
        }
        is HttpException -> {
          parsingErrorMessage ?: httpErrorMessage
        }
        else -> {
          parsingErrorMessage ?: R.string.error_unknown_generic
        }
      }
    }).let {
      app.getString(it)
    }

    this.isVisible = true
    binding.animatedLoadingProgress.isVisible = false
    binding.loadingErrorMessage.isVisible = true
    // With a null callback the button is hidden, but any listener from an earlier call stays
    // attached.
    binding.loadingRetryButton.isVisible = retryCallback != null
    retryCallback?.let {
      binding.loadingRetryButton.setOnClickListener(CallbackClickListener(it, 1))
    }
  }

  fun hide() {
    this.isVisible = false
    binding.animatedLoadingProgress.isVisible = false
    binding.loadingErrorMessage.isVisible = false
    binding.loadingRetryButton.isVisible = false
  }

  fun showLoading() {
    this.isVisible = true
    // When useAnimatedLoaders is false, the view is visible with every child hidden.
    binding.animatedLoadingProgress.isVisible = useAnimatedLoaders
    binding.loadingErrorMessage.isVisible = false
    binding.loadingRetryButton.isVisible = false
  }

  fun showMessage(message: String) {
    this.isVisible = true
    binding.animatedLoadingProgress.isVisible = false
    binding.loadingErrorMessage.isVisible = true
    binding.loadingRetryButton.isVisible = false
    binding.loadingErrorMessage.text = message
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
