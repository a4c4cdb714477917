package app.home.carousel

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.core.AppContext
import app.ui.util.loadGibsonLight
import au.com.velsarex.network.model.home.CastCrew

class CastCrewSpanAppender(
    private val builder: SpannableStringBuilder,
) : (CastCrew) -> Appendable {
    override fun invoke(crew: CastCrew): Appendable {
        // Writes one line per entry, e.g. "Director: " then the name; only the name carries the
        // typeface span, which does not grow over text appended next to it.
        return builder
            .append("${crew.role}: ")
            .append(
                crew.name,
                loadGibsonLight(AppContext.AppContextProvider.getContext()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            .appendLine()
    }
}
