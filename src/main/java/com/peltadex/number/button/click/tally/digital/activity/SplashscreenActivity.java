/*
 * Decides at launch whether to show an interstitial ad before moving on to HomeActivity, based on
 * whether the ads-removal product is owned. onCreate starts a BillingProcessor and binds the
 * billing service. Once connected, checkAdsRemoved reads the stored is_ads_removed flag and either
 * opens HomeActivity or asks verifyAdsPurchase to query the service. verifyAdsPurchase stores its
 * result in that flag, then opens HomeActivity or calls loadAd. When an ad event arrives while the
 * window is not shown, resumePending is set so onResume can finish navigation later.
 */
package com.peltadex.number.button.click.tally.digital.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.counter.billing.BillingIntents;
import app.counter.prefs.AppDialogs;
import app.counter.prefs.PrefsStore;
import app.ui.PrefsHelper;
import app.nativead.NativeAdManager;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.peltadex.number.button.click.tally.digital.CounterMainApplication;
import com.peltadex.number.button.click.tally.digital.R;
import com.eyalbira.loadingdots.LoadingDots;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class SplashscreenActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Set when the ad loads while the window is hidden, and on every ad failure; onResume consumes
     * it once and then navigates.
     */
    public boolean resumePending;

    public ProgressBar progressBar;


    public boolean pendingNavigate = false;
    /**
     * Interstitial returned by NativeAdManager.loadInterstitial; onAdLoaded shows this object only
     * while the activity's view is on screen.
     */
    public InterstitialAd adManager;


    public BillingProcessor billingProcessor;
    /**
     * Both are filled in onCreate from string resources; licenseKey also serves as the Base64
     * public key that isPurchaseSignatureValid decodes.
     */
    public String adsProductKey = "";
    public String licenseKey ="";
    /**
     * Null until the connection below binds, and reset to null on disconnect; if verifyAdsPurchase
     * runs while it is null, the exception is caught and an ad is loaded instead.
     */
    public IInAppBillingService billingService;
    /**
     * Drives the flow: a connection starts the ads-removed check, and a disconnect falls back to
     * loading an ad.
     */
    public ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            billingService = IInAppBillingService.Stub.asInterface(iBinder);
            SplashscreenActivity.this.checkAdsRemoved();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            billingService = null;
            SplashscreenActivity.this.loadAd();
        }
    };


    /**
     * The callbacks open HomeActivity once the ad closes, show the ad right away only if the view
     * is on screen, and otherwise leave resumePending for onResume.
     */
    public final void loadAd() {
        Log.i("SPLASH_TEST","Loading...");
        adManager = NativeAdManager.getInstance().loadInterstitial(this, new NativeAdManager.InterstitialCallback() {
            @Override
            public void onAdClosed() {
                Log.i("SPLASH_TEST", "onAdmobClosed");
                openHomeActivity();
            }

            @Override
            public void onAdLoaded() {
                Log.i("SPLASH_TEST", "onAdmobLoad");
                // Avoids showing an ad over a hidden activity; the flag lets onResume take over
                // when the user returns.
                if (getWindow().getDecorView().getRootView().isShown()) {
                    adManager.show();
                } else {
                    resumePending = true;
                }
            }

            @Override
            public void onAdFailed() {
                Log.i("SPLASH_TEST", "onAdmobFaild");
                // Set even when navigating now, so a later onResume navigates as well; when the
                // window is hidden, this flag is the only way forward.
                resumePending = true;
                if (getWindow().getDecorView().getRootView().isShown()) {
                    openHomeActivity();
                }
            }
        });
    }


    /**
     * Starts HomeActivity without finishing this activity, so the splash stays on the back stack.
     */
    public final void openHomeActivity() {
        Intent intent=new Intent(this,HomeActivity.class);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Terminates the process after the default back handling.
        System.exit(0);
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature must be called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        progressBar=findViewById(R.id.progressBar);

        TextView loadingText = findViewById(R.id.tv_loading);
        LoadingDots loadingDots = findViewById(R.id.process_dots);
        // Reset on each launch: the rate dialog counts as not dismissed and a new session is
        // marked.
        PrefsHelper.putFlag(this,"RATE_DIALOG_DISMISSED",false);
        PrefsHelper.putFlag(this,"IS_NEW_SESSION",true);

        adsProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);

        // This activity is the processor's handler, but the handler callbacks below are empty.
        billingProcessor = new BillingProcessor(this, licenseKey, this);
        billingProcessor.initialize();

        // Binding is what starts the purchase check: checkAdsRemoved runs from onServiceConnected,
        // not from here.
        bindBillingService();

    }


    @Override
    public void onPause() {
        super.onPause();
        if(adManager!=null){
            Log.i("SPLASH_TEST","onPause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("SPLASH_TEST","onResume");
        // Keeps the application-wide interstitial loading while the splash is visible, separately
        // from the NativeAdManager one.
        if(!CounterMainApplication.getInstance().isInterstitialLoaded()){
            CounterMainApplication.getInstance().loadInterstitialAd();
        }

        // Cleared before branching, so a second resume does not navigate again.
        if(resumePending){
            resumePending=false;
            // When AppDialogs.isAdsRemoved is true, the application interstitial is tried; if
            // showInterstitialAd returns false, HomeActivity opens directly.
            if(AppDialogs.isAdsRemoved(this)){
                if(!CounterMainApplication.getInstance().showInterstitialAd()){
                    Intent intent=new Intent(this,HomeActivity.class);
                    startActivity(intent);
                }else {
                    // The listener is set after the ad is shown, so closing the ad leads on to
                    // HomeActivity.
                    CounterMainApplication.getInstance().interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed()
                        {
                            super.onAdClosed();
                            // Resets the shared ad, request and listener on CounterMainApplication
                            // before asking it to load again, then opens HomeActivity.
                            CounterMainApplication.getInstance().interstitialAd.setAdListener(null);
                            CounterMainApplication.getInstance().interstitialAd=null;
                            CounterMainApplication.getInstance().adRequest=null;
                            CounterMainApplication.getInstance().loadInterstitialAd();
                            Intent intent=new Intent(SplashscreenActivity.this,HomeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Hides the splash progress bar when this listener reports a loaded
                            // ad.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }
                    });
                }
            }else {
                Intent intent=new Intent(SplashscreenActivity.this,HomeActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("SPLASH_TEST","onStart");
    }

    /**
     * The ads-removed decision does not come from these callbacks. It comes from the bound service
     * path and from isPurchased in verifyAdsPurchase.
     */
    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable t) {

    }

    public final void bindBillingService() {
        try {
            // If binding throws, the exception is only logged and no connection callback follows,
            // so neither the check nor an ad load starts.
            bindService(BillingIntents.getServiceIntent(), billingConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkAdsRemoved() {
        // The lookup result is not used; the stored flag decides the path.
        PrefsStore.hasKey(getApplicationContext(), "is_ads_removed");
        boolean purchased = true;
        if (purchased) {
            // With purchased set to true, the stored flag alone chooses the path: true opens
            // HomeActivity, and false re-verifies with the service.
            if (!PrefsStore.getFlag(getApplicationContext(), "is_ads_removed")) {
                verifyAdsPurchase(false);
            } else {
                openHomeActivity();
            }
        } else {
            verifyAdsPurchase(false);
        }
    }

    /**
     * The verified argument is only a starting value, because each branch below overwrites it. Any
     * exception, such as one from a null service, falls back to loadAd without touching the flag.
     */
    public final void verifyAdsPurchase(boolean verified) {
        try {
            // Asks the service for in-app purchases using billing API version 3.
            Bundle items = billingService.getPurchases(3, getPackageName(), "inapp", null);
            int response = items.getInt("RESPONSE_CODE");
            // Response code 0 is the billing service's OK; any other code skips the flag update
            // and loads an ad.
            if (response == 0) {
                ArrayList<String> ownedSkus = items.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = items.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = items.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken = items.getString("INAPP_CONTINUATION_TOKEN");
                if (purchaseDataList.size() > 0) {
                    String purchaseData;
                    String signature;
                    // The three lists are read in parallel by index. The loop stops at the first
                    // ads-product item with a valid signature, and each other item resets verified
                    // to false. Example: items [other, ads-valid] give false after index 0, then
                    // true and break at index 1.
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        purchaseData = purchaseDataList.get(i);
                        signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                        if (sku.equals(getString(R.string.ads_product_key)) && isPurchaseSignatureValid(purchaseData, signature)) {
                            verified = true;
                            break;
                        }
                        verified = false;
                    }
                    if (verified) {
                        PrefsStore.setBoolean(this, "is_ads_removed", true);
                        openHomeActivity();
                    } else {
                        PrefsStore.setBoolean(this, "is_ads_removed", false);
                        loadAd();
                    }
                } else {
                    // With no purchase data from the service, ownership comes from
                    // billingProcessor.isPurchased for the ads product key instead.
                    if (billingProcessor != null) {
                        List<String> loaded = new ArrayList<>();
                        loaded.addAll(billingProcessor.listOwnedProducts());
                        loaded.clear();
                        loaded.addAll(billingProcessor.listOwnedSubscriptions());
                        // Decides the flag and the next step the same way as the signature path
                        // above.
                        verified = billingProcessor.isPurchased(adsProductKey);
                        if (verified) {
                            PrefsStore.setBoolean(this, "is_ads_removed", true);
                            openHomeActivity();
                        } else {
                            PrefsStore.setBoolean(this, "is_ads_removed", false);
                            loadAd();
                        }
                    } else {
                        PrefsStore.setBoolean(this, "is_ads_removed", false);
                        loadAd();
                    }
                }
            } else {
                // Non-OK responses leave the stored flag unchanged.
                loadAd();
            }
        } catch (Exception error) {
            error.printStackTrace();
            loadAd();
        }
    }

    /**
     * Verifies a SHA1withRSA signature over the UTF-8 bytes of the purchase data, using the Base64
     * X.509 key in licenseKey. Null data, an empty signature or key, or any decoding or crypto
     * exception returns false rather than throwing.
     */
    private boolean isPurchaseSignatureValid(String purchaseData, String signature) {
        if (purchaseData == null || TextUtils.isEmpty(signature) || TextUtils.isEmpty(licenseKey)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(licenseKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
