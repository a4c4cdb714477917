/*
 * Feature switches in the metadata file; each stays null, not false, when absent.
 */
package au.com.velsarex.network.model


data class Features(
    val featureOne: Boolean? = null,
    val featureTwo: Boolean? = null,
    val featureThree: Boolean? = null,
    val featureFour: Boolean? = null,
    val featureFive: Boolean? = null,
    val featureExtra: Boolean? = null,
    val kids: Boolean? = null
)
