package stubserver;

/**
 * Stand-in for the app's own backend (not the real one): the splash advert, data.json "advert"
 * (bean/guide/GuideBean: id, pic_url, is_enable).
 */
final class AdvertRoutes {

    private AdvertRoutes() {
    }

    static void register(Router router, State state) {
        // 开屏广告
        router.get("/api/open/screen/advertising", r -> Reply.ok("获取成功", state.object("advert")));
    }
}
