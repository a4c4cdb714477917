// Stand-in: a library class under the short name the first commit imports.
package x0

// The name the first commit imports, for the class that does the work.
typealias b_2 = androidx.compose.ui.draw.CacheDrawScope
