// Stand-in: a library class under the short name the first commit imports.
package com.appboy.models.cards

// The name the first commit imports, for the class that does the work.
typealias BannerImageCard = com.braze.models.cards.BannerImageCard
