// Stand-in: a library class under the short name the first commit imports.
package linkevents

// The name the first commit imports, for the class that does the work.
typealias TrackedEvent = io.branch.referral.util.BranchEvent
