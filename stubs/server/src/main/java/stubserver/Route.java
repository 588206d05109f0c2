package stubserver;

/**
 * Stand-in for the app's own backend (not the real one): one path's handler.
 */
public interface Route {
    Reply handle(Request r);
}
