// Stand-in: a library class under the short name the first commit imports.
package overlay

// The name the first commit imports, for the class that does the work.
typealias NonHostFragment = androidx.fragment.app.DialogFragment
