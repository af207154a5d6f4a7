package unnamed;

import android.telephony.SubscriptionManager;

/**
 * Utilities for getting the SIM slot index from a subscription ID.
 */
public final class SubscriptionSlots
{
    /**
     * Gets the SIM slot index for a subscription.
     */
    public static int getSimSlotIndex(int subscriptionIndex)
    {
        // The platform's result is returned unchanged, including its invalid-slot value.
        return SubscriptionManager.getSlotIndex(subscriptionIndex);
    }
}
