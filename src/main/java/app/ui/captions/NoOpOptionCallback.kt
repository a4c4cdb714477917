/*
 * A language callback that ignores every selection it receives.
 */
package app.ui.captions

import app.content.model2.SubtitleLanguage

object NoOpOptionCallback : (SubtitleLanguage) -> Unit {

    override fun invoke(it: SubtitleLanguage)  {  }
}
