package app.cast2

import cast.models.CastActionButtonModel
import ye.d_2

class CastMessageSender(
    private val controller: CastManager,
    private val action: CastActionButtonModel
) : d_2<String> {
    
    override fun accept(t: String) {

        val session = controller.currentSession
        // Without a current session the message is silently dropped.
        session?.sendMessage(action.actionNameSpace, t)
    }

}
