// Stand-in: a library class under the short name the first commit imports.
package auth0

// The name the first commit imports, for the class that does the work.
typealias Auth0Credentials = com.auth0.android.result.Credentials
