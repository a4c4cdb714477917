package jb;

/**
 * Stands in for the sign-in library's WebAuthProvider state (Auth0 2.10.2): its log tag and the
 * manager of the sign-in under way (z_2 hands itself on to the library when made).
 */
public class m0_2 {
    public static final String a = "WebAuthProvider";
    public static z_2 b;
}
