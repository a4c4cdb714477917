// Stand-in: a library class under the short name the first commit imports.
package c1

// The name the first commit imports, for the class that does the work.
typealias d_2 = androidx.compose.ui.graphics.drawscope.ContentDrawScope
