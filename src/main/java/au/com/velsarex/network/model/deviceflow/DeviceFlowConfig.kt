/*
 * Device flow settings: poll interval, verification URL, title and description, each nullable.
 */
package au.com.velsarex.network.model.deviceflow


data class DeviceFlowConfig(
    val pollInterval: Int? = null,
    val verificationUrl: String? = null,
    val title: String? = null,
    val description: String? = null
)
