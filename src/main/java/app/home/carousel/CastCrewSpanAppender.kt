/*
 * Appends one line such as "Director: Name" plus a line break, styling only the name with the
 * Gibson Light span. SPAN_EXCLUSIVE_EXCLUSIVE keeps that span from spreading to text inserted at
 * its edges.
 */
package app.home.carousel

import android.text.SpannableStringBuilder
import android.text.Spanned
import base.AppContext
import fonts.loadGibsonLight
import au.com.velsarex.network.model.home.CastCrew

class CastCrewSpanAppender(
    private val builder: SpannableStringBuilder,
) : (CastCrew) -> Appendable {
    override fun invoke(crew: CastCrew): Appendable {
        return builder
            .append("${crew.role}: ")
            .append(
                crew.name,
                AppContext.get().loadGibsonLight(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            .appendLine()
    }
}
