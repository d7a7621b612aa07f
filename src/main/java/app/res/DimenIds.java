/*
 * Holds two integer resource identifiers that are set once in a static initializer.
 */
package app.res;

public abstract class DimenIds {

    public static final int FIRST;
    public static final int SECOND;

    static {
        FIRST=2131165269;
        SECOND=2131165270;
    }
}
