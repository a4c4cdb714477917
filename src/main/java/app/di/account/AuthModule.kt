package app.di.account

/** The sign-in part of the component: the factories of the sign-in objects are bound to it. */
class AuthModule
