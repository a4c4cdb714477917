// Stand-in: a library class under the short name the first commit imports.
package insets

// The name the first commit imports, for the class that does the work.
typealias InsetsSnapshot = androidx.core.view.WindowInsetsCompat
