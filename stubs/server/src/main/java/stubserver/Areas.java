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
        AccountRoutes.register(router, state);
        AddressRoutes.register(router, state);
        ShopRoutes.register(router, state);
        OrderRoutes.register(router, state);
        MembershipRoutes.register(router, state);
        WalletRoutes.register(router, state);
        CommunityRoutes.register(router, state);
        MessageRoutes.register(router, state);
        WebPageRoutes.register(router, state);
        HomeRoutes.register(router, state);
        CourseRoutes.register(router, state);
        TrainingRoutes.register(router, state);
        PayRoutes.register(router, state);
        ExamRoutes.register(router, state);
        FileRoutes.register(router, state);
    }
}
