package com.velsalix.backend;

/** Tests only: points earned through the rewards routes' rule (the configuration's awards) and the balance. */
public final class RewardsSeed {

    private RewardsSeed() {
    }

    /** user earns the award for this action (an awards key of the configuration) n times. */
    public static void earn(BackendServer b, long user, String type, int n) {
        synchronized (b) {
            for (int i = 0; i < n; i++) RewardsRoutes.earn(b.store, user, type, null);
        }
    }

    public static int points(BackendServer b, long user) {
        synchronized (b) {
            Integer p = b.store.points.get(user);
            return p == null ? 0 : p;
        }
    }
}
