package uiutil

import android.content.Context
import android.content.res.Configuration

/** True while the screen is in landscape orientation. */
fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** True on a tablet-sized screen (smallest width of 600dp or more). */
fun Context.isTablet(): Boolean =
    resources.configuration.smallestScreenWidthDp >= 600
