// Stand-in: a library class under the short name the first commit imports.
package ue

// The name the first commit imports, for the class that does the work.
typealias Scheduler = io.reactivex.rxjava3.core.Scheduler
