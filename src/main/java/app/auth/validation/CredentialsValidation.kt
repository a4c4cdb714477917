package app.auth.validation

import auth.TokenServiceCredentials
import java.time.Instant

/**
 * True when the token-service credentials carry an access token that stays valid for more than 30
 * seconds (the same margin TokenServiceImpl.isTokenValid keeps); AuthRepository.EMPTY_CREDENTIALS
 * never is.
 */
fun TokenServiceCredentials.hasValidCredentials(): Boolean =
    accessToken.isNotEmpty() && expiresAt - Instant.now().toEpochMilli() > 30000
