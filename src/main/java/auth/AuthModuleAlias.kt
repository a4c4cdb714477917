package auth

// The name the first commit imports, for the class that does the work.
typealias AuthModule = app.di.account.AuthModule
