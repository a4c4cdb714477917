/*
 * Describes one cast action button, with a default cast message namespace for its click.
 */
package cast.models

data class CastActionButtonModel(
    val buttonTitle: String,
    val buttonAction: String,
    val displayType: String,
    val actionNameSpace: String = "urn:x-cast:com.binge.buttonClicked"
)
