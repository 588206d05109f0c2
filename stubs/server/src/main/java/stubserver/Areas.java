package stubserver;

/**
 * Stand-in for the app's own backend (not the real one): the areas whose paths the server
 * answers. An area is one XxxRoutes class with a static register(Router, State); add its line here.
 */
final class Areas {

    private Areas() {
    }

    static void register(Router router, State state) {
        AdvertRoutes.register(router, state);
        AuthRoutes.register(router, state);
        UserRoutes.register(router, state);
        ConfigRoutes.register(router, state);
    }
}
