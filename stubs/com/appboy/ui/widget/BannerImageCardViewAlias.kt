// Stand-in: a library class under the short name the first commit imports.
package com.appboy.ui.widget

// The name the first commit imports, for the class that does the work.
typealias BannerImageCardView = com.braze.ui.widget.BannerImageCardView
