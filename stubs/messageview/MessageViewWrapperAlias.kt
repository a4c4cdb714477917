// Stand-in: a library class under the short name the first commit imports.
package messageview

// The name the first commit imports, for the class that does the work.
typealias MessageViewWrapper = com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
