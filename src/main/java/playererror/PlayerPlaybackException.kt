/*
 * Exception that carries only a message and adds nothing to Exception.
 */
package playererror

public class PlayerPlaybackException(message: String) : Exception(message) {

}
