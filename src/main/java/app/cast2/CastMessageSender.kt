/*
 * Sends each emitted string as a message on the action's namespace through the current cast
 * session; with no session, the string is dropped.
 */
package app.cast2

import cast.models.CastActionButtonModel
import io.reactivex.rxjava3.functions.Consumer

class CastMessageSender(
    private val controller: CastManager,
    private val action: CastActionButtonModel
) : Consumer<String> {
    
    override fun accept(t: String) {

        val session = controller.currentSession
        session?.sendMessage(action.actionNameSpace, t)
    }

}
