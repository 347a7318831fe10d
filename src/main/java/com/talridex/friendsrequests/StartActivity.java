/*
 * Serves as the home screen: it checks verification, shows a banner ad whose request depends on
 * the user's ad consent, and routes its buttons to login, friend requests, help, sharing, rating
 * and exit. onCreate builds the banner view and the consent form. onResume passes that form to
 * com.b.a.a_2.a() on every resume, and the two a() callbacks get the result and turn it into a
 * loadAds flag, mostly through setPersonalizedAds. The APP_RATED preference is written by the
 * rating dialog's listener and stops the rate button from offering the dialog again.
 */
package com.talridex.friendsrequests;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a.b.d;
import com.b.a.k;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class StartActivity extends AppCompatActivity implements com.b.a.a_2.b {
    private ImageButton loginButton, getFriendsRequestsButton;
    private ImageButton rateUsButton, helpButton, shareAppButton, exitAppButton;
    private AdView adView;
    private String debugTag = "FBTEST";
    /**
     * When appAllowed is true, the banner unit id is AppVerifier.decode of this string.
     */
    String encryptedAdUnitId = "38634:32:81:;:3838827535396/dwr/rrc/ce";
    String encryptedAltId = "578;25;5561:;:3838827535396/dwr/rrc/ce";
    /**
     * Reassigned in onCreate before any ad code reads it.
     */
    Boolean appAllowed = true;
    AdRequest adRequest;
    LinearLayout adsContainer;
    /**
     * Built in onCreate and reused by onResume and by the error callback.
     */
    k consentForm;

    @Override
    public void a(com.b.a.a.a_2 errorDescription) {
        com.b.a.a_2.a().a(this, consentForm, errorDescription.a());
    }

    @Override
    public void a(com.b.a.c consentStatus, boolean userPrefersAdFree) {

        // When userPrefersAdFree is true, UNKNOWN and NO_CONSENT call loadAds(0), which requests
        // nothing and only closes an unverified app; when it is false they do nothing. The other
        // statuses go through setPersonalizedAds.
        if (userPrefersAdFree) {
            switch (consentStatus.a()) {
                case PERSONAL_CONSENT:
                    setPersonalizedAds(consentStatus.a().a());
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    // Show ads with non-personalized consent.
                    setPersonalizedAds(consentStatus.a() == com.b.a.b.PERSONAL_CONSENT);
                    break;
                case UNKNOWN:
                case NO_CONSENT:
                    //Disallow ads

                    loadAds(0);
                    break;
                case AUTOMATIC_PERSONAL_CONSENT:
                    setPersonalizedAds(consentStatus.a().a());
                    break;
                default:
                    break;
            }
        } else {
            switch (consentStatus.a()) {
                case NON_PERSONAL_CONSENT_ONLY:
                case PERSONAL_CONSENT:
                case AUTOMATIC_PERSONAL_CONSENT:
                    setPersonalizedAds(consentStatus.a().a());
                    break;
                case UNKNOWN:
                case NO_CONSENT:
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * true gives flag 2 with plain requests, and false gives flag 1 with the npa=1 extras.
     */
    private void setPersonalizedAds(boolean allowed) {

        if (allowed) {
            //Create a normal banner ads request
            loadAds(2);
        } else {
            //Create a banner ads request
            loadAds(1);
        }
    }

    /**
     * Builds the single banner request for flag 1 or 2 and loads it into adView; flag 0 returns
     * early. adView is created in onCreate, so this must not run before that.
     */
    private void loadAds(int consentFlag) {

        //No Consent
        if (consentFlag == 0) {
            if (!appAllowed) {
                this.finish(); //If the app is not allowed, exist.
            }
            return;
        }

        //Consent to non-personalized ads select or NO_PERSONALIZED_CONSENT selected
        if (consentFlag == 1) {
            Bundle extras = new Bundle();
            // npa=1 in the AdMob extras asks for non-personalized ads.
            extras.putString("npa", "1");

            //Create a banner ads request
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        //Consent to Personalized ads select
        if (consentFlag == 2) {

            //Create a normal banner ads request
            adRequest = new AdRequest.Builder()
                    .build();
        }

        if (appAllowed) {
            adView.loadAd(adRequest);
        } else {
            this.finish(); //If the app is not allowed, exist.
        }


    }

    /**
     * Sends a plain-text share through a chooser, with the app name as subject and the message
     * followed by the link as body. Any exception is caught and ignored, leaving the user on this
     * screen.
     */
    private void shareApp() {

        try {

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
            String sAux = this.getResources().getString(R.string.recommand_app_msg);
            // Message and link are joined without a separator, so the message resource must supply
            // any space needed before the link.
            sAux = sAux + this.getResources().getString(R.string.recommand_app_link);
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            this.startActivity(Intent.createChooser(i, this.getResources().getString(R.string.recommand_app_choose_msg)));
        } catch (Exception e) {

        }
    }

    void showRateDialog() {
        final d dialog = new d.a_2(this.getPackageName(), this.getString(R.string.app_name))
                .a(Color.parseColor("#2a2a2a"))
                .b(Color.WHITE)
                .c(Color.BLUE)
                .a("contact@example.com")
                .d(R.mipmap.ic_launcher)
                .a(true)
                .e(Color.parseColor("#2a2a2a"))
                .f(Color.parseColor("#7a236a"))
                .a(new com.a.b.c() {
                    @Override
                    public void a(com.a.b.c.a_2 reason, float rating) {
                        // Any outcome other than the cross-dismiss reason marks the app rated,
                        // after which the rate button shows the already-rated toast. The check
                        // compares the reason's string form, so it depends on that exact name.
                        if (!reason.toString().equals("DISMISSED_WITH_CROSS")) {
                            PrefsHelper.putBoolean(getBaseContext(), "APP_RATED", true);
                        }
                    }

                    @Override
                    public int describeContents() {
                        // Parcelable members: the listener holds no fields, so it reports no
                        // special contents and writes nothing.
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                })
                .a();
        // Uses the framework fragment manager, not the support library's.
        dialog.show(getFragmentManager(), "custom-dialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //for App verification
        if (!AppVerifier.isVerified("uvugwsgtufpgkth0urrchhwvuvcgti0oqe", getBaseContext())) {
            // finish does not stop onCreate, so the rest still runs, and the same check is
            // repeated below to set appAllowed.
            this.finish();
        }

        getFriendsRequestsButton = (ImageButton) findViewById(R.id.getfriendsrequestsbutton);
        loginButton = (ImageButton) findViewById(R.id.loginbutton);
        getFriendsRequestsButton = (ImageButton) findViewById(R.id.getfriendsrequestsbutton);
        rateUsButton = (ImageButton) findViewById(R.id.rate_us);
        helpButton = (ImageButton) findViewById(R.id.help);
        exitAppButton = (ImageButton) findViewById(R.id.exit_app);
        shareAppButton = (ImageButton) findViewById(R.id.share_app);

        // Sets appAllowed before any ad code reads it.
        appAllowed = AppVerifier.isVerified("uvugwsgtufpgkth0urrchhwvuvcgti0oqe", getBaseContext());
        if (!appAllowed) {
            this.finish();
        }


        //Initialize banner ads.
        MobileAds.initialize(this, this.getResources().getString(R.string.app_id_ads));

        adsContainer = (LinearLayout) findViewById(R.id.adscontainer);
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adsContainer.addView(adView);
        // An unverified app gets the fixed unit id and is closed.
        if (appAllowed) {
            adView.setAdUnitId(AppVerifier.decode(encryptedAdUnitId));
        } else {
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            this.finish();
        }



        /**
         * Admob GDPR START
         * */

        com.b.a.a_2.a().a(this);

        // Begin form - Collect consent
        consentForm = new com.b.a.k(com.b.a.d.a)
                .a("http://policies.example/PrivacyPolicies/PrivacyPolicy_FriendsRequests.html")     // URL for custom privacy policy of app.
                .a(com.b.a.i.e)
                .a(true)
                .b(true)
                .c(true)
                .a(new String[]{"pub-0000000000000000"});

        /**
         * Admob GDPR END
         * */



        /**
         * Button ClickListenrs
         */

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session created on the login screen is stored in app-wide WebView cookies,
                // which the friend-request screen then uses.
                Intent loginIntent = new Intent(StartActivity.this, LoginActivity.class);
                StartActivity.this.startActivity(loginIntent);
            }
        });

        getFriendsRequestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getFriendsRequestsIntent = new Intent(StartActivity.this, GetFriendsRequestsActivity.class);
                StartActivity.this.startActivity(getFriendsRequestsIntent);
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // APP_RATED defaults to false, so the dialog is offered until the rating listener
                // stores true.
                if (!PrefsHelper.getBoolean(getBaseContext(), "APP_RATED", false)) {
                    showRateDialog();
                } else {
                    Toast.makeText(StartActivity.this, StartActivity.this.getResources().getString(R.string.already_rated), Toast.LENGTH_LONG).show();
                }

            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent helpIntent = new Intent(StartActivity.this, HelpActivity.class);
                StartActivity.this.startActivity(helpIntent);
            }
        });

        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        exitAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this activity only.
                StartActivity.this.finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so consentForm is already built here, and the form is
        // handed over again each time the screen returns.
        com.b.a.a_2.a().a(this, consentForm);
    }
}
