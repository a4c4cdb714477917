// Stand-in: a library class under the short name the first commit imports.
package app.player

// The name the first commit imports, for the class that does the work.
typealias PlayerFragment2 = androidx.fragment.app.DialogFragment
