/*
 * Pairs a token service with Auth0 credentials in one immutable holder.
 */
package app.auth

import app.auth.network.TokenService
import auth.Auth0Credentials

class AuthSession(val authService: TokenService, val credentials: Auth0Credentials)
