// Stand-in: a library class under the short name the first commit imports.
package database

// The name the first commit imports, for the class that does the work.
typealias Action = persistence.Action
