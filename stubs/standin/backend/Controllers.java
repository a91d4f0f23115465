/*
 * Stand-in for the app's own backend (see Backend): the list of controller groups whose routes
 * the server serves. Each init() registers its routes with Backend.route (and reset hooks).
 */
package standin.backend;

final class Controllers {
    private Controllers() {
    }

    static void init() {
        UserController.init();
        SocialController.init();
        DyncController.init();
        // money/shop controllers: add their init() calls below
        BonusController.init();
        CardController.init();
        WalletController.init();
        ShopController.init();
        OlderController.init();
    }
}
