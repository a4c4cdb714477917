// Stand-in: a library class under the short name the first commit imports.
package inappview

// The name the first commit imports, for the class that does the work.
typealias InsetAwareMessageView = com.braze.ui.inappmessage.views.IInAppMessageView
