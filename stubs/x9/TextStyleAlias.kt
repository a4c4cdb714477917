// Stand-in: a library class under the short name the first commit imports.
package x9

// The name the first commit imports, for the class that does the work.
typealias TextStyle = android.text.style.TypefaceSpan
