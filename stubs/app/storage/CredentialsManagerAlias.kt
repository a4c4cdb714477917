// Stand-in: a library class under the short name the first commit imports.
package app.storage

// The name the first commit imports, for the class that does the work.
typealias CredentialsManager = com.auth0.android.authentication.storage.CredentialsManager
