package au.com.velsarex.domain.cast;

import java.util.Arrays;
import java.util.List;

/**
 * One custom action the Cast receiver sends to the sender (a JSON list of these). A plain Java
 * class so the Moshi instance without Kotlin support can read it by its fields.
 */
public class CustomMessage {

    /** The action types the sender shows as buttons; any other type is dropped. */
    public static final List<String> customMessageTypes =
            Arrays.asList("stillWatching", "up-next-play", "up-next-cancel");

    public String id;
    public String label;
    public String type;
}
