/*
 * Sets up app-wide state once per process start. It turns off StrictMode VM checks, starts the
 * Google Mobile Ads SDK with the app ID from resources, and begins loading one interstitial ad
 * into a static field. It then logs a Base64 SHA-1 hash of each signing certificate and stores a
 * default of true for displaySelection in the CounterApp preferences. The preference step comes
 * after the hash loop in the same try, so an exception there leaves the flag unwritten for that
 * start.
 */
package com.peltadex.number.button.click.tally.digital;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CounterMainApplicationClass extends MultiDexApplication {
    /**
     * Static so the single ad loaded at startup can be reached without a reference to this
     * Application; each call to initInterstitialAd replaces it.
     */
    public static InterstitialAd interstitialAd;
    public AdRequest adRequest;




    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // An empty VmPolicy builder enables no detections, so this replaces any earlier VM
            // policy with one that reports nothing.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            MobileAds.initialize(this, this.getResources().getString(R.string.admob_app_id));
            AudienceNetworkAds.isInAdsProcess(this);
            initInterstitialAd();
            // Log the hash of each signing certificate
            for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                // "SHA" selects SHA-1, so each digest is 20 bytes and encodes to 28 Base64
                // characters, followed by the newline that Base64.DEFAULT appends.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
            Log.e("kkkkkkkkk", "onCreate: " + getSharedPreferences("CounterApp", MODE_PRIVATE).contains("displaySelection"));
            // Writes only when the key is absent, so a value stored later is not overwritten on
            // the next launch.
            if (!getSharedPreferences("CounterApp", MODE_PRIVATE).contains("displaySelection")) {
                getSharedPreferences("CounterApp", MODE_PRIVATE).edit().putBoolean("displaySelection", true).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a fresh interstitial for the ad unit ID from resources and starts loading it; any
     * exception while building is printed, which leaves the new ad unloaded.
     */
    public void initInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_ad_id));

            // Requests from the devices registered here get test ads instead of live ones.
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
            builder.addTestDevice("4121DD0F68CBA386B103F0485C64A9FD");
            builder.addTestDevice("649B021F03A5AC5E0592CB9CE3FC756C");
            builder.addTestDevice("516A20CE956B54E84DA83D660E86288D");
            builder.addTestDevice("F9A5D3116B4340B744FADBCEC311C5C5");
            builder.addTestDevice("FB5ED6B09937371317EF4AD0C92665E2");
            builder.addTestDevice("DA9CAF51F9FDF4EA89466BF6994D68D5");
            builder.addTestDevice("A7B194A0A9EE9CEFA593008EB194C17A");
            builder.addTestDevice("78FE7093822FDE5803DD726C6C67C666");
            builder.addTestDevice("2904E30015DAF10BA2139A47EEB4318E");
            builder.addTestDevice("A3EE84C035739AF43AA8268FD778956F");
            builder.addTestDevice("BE1C9A2B10AA26E075067285EB39DB08");
            builder.addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA");
            builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
            builder.addTestDevice("E59C0EEB049C93DDF730EE09D55884CE");
            builder.addTestDevice("39D311341BF8A3EB1198A5444CD4FEFB");
            builder.addTestDevice("AC0333365FCA947B46574B0841E657B4");
            builder.addTestDevice("86515E84124EDA9209C12BEC0D4DB7D9");
            builder.addTestDevice("CF739AE298D38AFF0A313ADC3582CDE6");
            builder.addTestDevice("517048997101BE4535828AC2360582C2");
            builder.addTestDevice("8BCC8E68F6BCD65C6C3738F58656B61F");
            builder.addTestDevice("08C3C804EF75BA459EE4C79107145C78");
            builder.addTestDevice("F74274FD94C1BE129F912CDC963C4274");
            builder.addTestDevice("CE77E71ED3EF044D93E0FD7F1E833EC1");
            builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
            builder.addTestDevice("DD61AA840055C26A294C13F630FB5AED");
            builder.addTestDevice("31F7BEE6DD9F9683D4D70902614C96C3");
            builder.addTestDevice("393847CD519A826F847A631E5E96BCE9");
            builder.addTestDevice("A55C23CB51CD5532109057A8D3C93AD7");
            builder.addTestDevice("567F10A8BC303B7E89983CBFF8F7B03B");
            builder.addTestDevice("16909C21A52A5ACB9A2A93B2991ED102");
            builder.addTestDevice("527717D6FC078138F8B91E3F4342C80D");

            adRequest = builder.build();
            // loadAd returns at once; the ad is only ready after the SDK finishes loading in the
            // background.
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on real devices, so cleanup
        // placed here would not run in the field.
        super.onTerminate();

    }
}
