// Stand-in: a library class under the short name the first commit imports.
package j0

// The name the first commit imports, for the class that does the work.
typealias h_2 = androidx.compose.runtime.Composer
