package qe;

/** Stands in for the deep-link library's request-queue lock (Branch 5.2.0). */
public class j0_2 {
    public static final Object e = new Object();
}
