// Stand-in: a library class under the short name the first commit imports.
package messagelistener

// The name the first commit imports, for the class that does the work.
typealias MessageLifecycleHandler = com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener
