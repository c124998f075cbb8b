package app.counter.billing;

import android.content.Intent;

/**
 * Intents for the store's in-app billing service.
 */
public class BillingIntents {

    /**
     * Binds the store app's in-app billing service; the package is set because Android refuses
     * implicit service intents.
     */
    public static Intent getServiceIntent() {
        // Changing this action or the package below leaves the bind with no service to resolve to.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }
}
