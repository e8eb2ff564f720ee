package unnamed;

/**
 * Empty marker type: only selects the public constructors of the transforms and is never read.
 */
public final class ConstructorMarker {
}
