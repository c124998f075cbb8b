/*
 * Implements the billing AIDL stub in the test process, so that a test can hand it to the host as
 * the bound billing service. The constructor splits its arguments into threes and fills the three
 * parallel lists that getPurchases returns with response code 0. The support and consume calls
 * return 0, and every other Bundle method returns null.
 */
package com.peltadex.number.button.click.tally.digital;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/** A store's billing service for the tests to hand to the host: it owns the given purchases. */
public class FakeBillingService extends IInAppBillingService.Stub {

    /**
     * Built once and returned as the same instance from every getPurchases call, whatever type or
     * continuation token is passed.
     */
    private final Bundle purchases = new Bundle();

    /** Each purchase is a product id, its purchase data and its signature. */
    public FakeBillingService(String... productDataSignature) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        // The argument count must be a multiple of three; a leftover one or two strings throws
        // ArrayIndexOutOfBoundsException. For example, six strings give two purchases.
        for (int i = 0; i < productDataSignature.length; i += 3) {
            skus.add(productDataSignature[i]);
            data.add(productDataSignature[i + 1]);
            signatures.add(productDataSignature[i + 2]);
        }
        // 0 is the billing API's OK response code.
        purchases.putInt("RESPONSE_CODE", 0);
        purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        return purchases;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // 0 reports that billing is supported for every type asked about.
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        return null;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        return null;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String token) {
        // Reports success without removing anything from the purchase lists.
        return 0;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String payload) {
        return null;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extraParams) {
        return null;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return null;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return 0;
    }
}
