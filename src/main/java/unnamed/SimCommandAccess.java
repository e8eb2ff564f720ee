package unnamed;

/**
 * Empty token type of StateObserver's access constructor; SimCommand passes null.
 */
public final class SimCommandAccess {
    private SimCommandAccess() {
    }
}
