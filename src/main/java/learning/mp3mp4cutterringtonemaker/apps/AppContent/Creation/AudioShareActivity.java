/*
 * Shows a finished audio file, lets the user preview it with a tap, and hands it to other apps
 * through share intents. onCreate loads a full-screen interstitial and a native ad, reads the file
 * path from the launching intent's "path" extra, then initViews prepares a MediaPlayer on that
 * path and routes the home and share icons to onClick. The share methods turn the path into a
 * FileProvider content Uri on API 23 and up, or a file Uri below, and store it in shareUri. Most
 * of them target one installed app or open its store listing, while shareMore offers a system
 * chooser. The same MediaPlayer is used by togglePlayback, onBackPressed and onDestroy.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.IOException;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities.AudioTrimmerActivity;
import learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities.MainActivity;
import learning.mp3mp4cutterringtonemaker.apps.R;

/**
 * Serves as the click listener for the home icon and the five share icons; onClick picks the
 * action from the clicked view's id.
 */
public class AudioShareActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Set in loadInterstitialAd and set back to null on the five-second timeout, on a load error
     * and on dismissal; onAdLoaded checks for null, so an ad that arrives after the timeout is
     * never shown.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created in loadInterstitialAd, which onCreate always calls, so onDestroy can dismiss it
     * without a null check.
     */
    private ProgressDialog progressDialog;

    private ImageView ivMore;

    private ImageView ivFacebook;

    private ImageView ivTwitter;

    private ImageView ivInstagram;

    private ImageView ivWhatsApp;
    private String audioPath;
    private ImageView ivPlayIcon;
    /**
     * Overwritten by each share method that builds a Uri; holds the Uri most recently handed to
     * another app.
     */
    private Uri shareUri;
    /**
     * Prepared synchronously in initViews and released both in onBackPressed and in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private ImageView ivVideoView;
    private ImageView ivHome;
    TextView tvAudioName;

    /**
     * Shows the rating prompt only while the default preferences do not hold isRated=true. The
     * close button only dismisses, so the prompt comes back on the next visit. The rate button
     * stores the flag before launching the store page, so it stays set even when no app can open
     * the market Uri.
     */
    private void showRateDialog() {
        final SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!appPreferences.getBoolean("isRated", false)) {
            final Dialog dialogRate = new Dialog(this, android.R.style.Theme_Translucent);
            // The window animation is set on the dialog's attributes before the content view, so
            // it applies when show() runs.
            dialogRate.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogRate.setContentView(R.layout.s_rate_dialog);
            // Not cancelable, so back or an outside tap cannot close it; only the close and rate
            // buttons can.
            dialogRate.setCancelable(false);
            ((ImageView) dialogRate.findViewById(R.id.rate_close)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialogRate.dismiss();
                }
            });
            ((ImageView) dialogRate.findViewById(R.id.rate_now)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    appPreferences.edit().putBoolean("isRated", true).apply();
                    try {
                        AudioShareActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AudioShareActivity.this.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(AudioShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                    dialogRate.cancel();
                }
            });
            dialogRate.show();
        }
    }


    /**
     * Must run after audioPath is set, because the player's data source is read from it here.
     * Binds the views, prepares the player synchronously on the calling thread, and registers this
     * activity as the click listener for the home and share icons.
     */
    private void initViews() {
        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivHome.setOnClickListener(this);
        tvAudioName = (TextView) findViewById(R.id.text_audio_name);
        tvAudioName.setSelected(true);
        // The title comes from a static field on AudioTrimmerActivity, so it shows whatever that
        // field holds when this screen is created.
        tvAudioName.setText(AudioTrimmerActivity.audioName);
        this.ivVideoView = (ImageView) findViewById(R.id.videoview);
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // If setDataSource or prepare throws IOException, the trace is printed and the screen
            // still opens with the player unprepared.
            this.mediaPlayer.setDataSource(this.audioPath);
            this.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.ivPlayIcon = (ImageView) findViewById(R.id.icon_video_play);
        // The play icon starts out visible.
        this.ivPlayIcon.setVisibility(View.VISIBLE);
        // A single tap on the preview toggles playback
        final GestureDetector gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                        AudioShareActivity.this.togglePlayback();
                        return true;
                    }
                });
        // Returning true for every event makes the preview consume the whole touch stream, so the
        // detector receives the down and up events it needs to confirm a single tap.
        this.ivVideoView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        this.ivWhatsApp = (ImageView) findViewById(R.id.wa);
        this.ivWhatsApp.setOnClickListener(this);

        this.ivFacebook = (ImageView) findViewById(R.id.fb);
        this.ivFacebook.setOnClickListener(this);

        this.ivTwitter = (ImageView) findViewById(R.id.twitter);
        this.ivTwitter.setOnClickListener(this);

        this.ivInstagram = (ImageView) findViewById(R.id.insta);
        this.ivInstagram.setOnClickListener(this);

        this.ivMore = (ImageView) findViewById(R.id.more);
        this.ivMore.setOnClickListener(this);

    }

    /**
     * Chooses the branch from isPlaying. The icon always shows the action the next tap will take:
     * the play image while paused and the pause image while playing.
     */
    private void togglePlayback() {
        if (this.mediaPlayer.isPlaying()) {

            this.ivPlayIcon.setVisibility(View.VISIBLE);
            this.ivPlayIcon.setImageResource(0);
            this.ivPlayIcon.setImageResource(R.drawable.ic_play);
            this.mediaPlayer.pause();
            return;
        }
        this.ivPlayIcon.setVisibility(View.VISIBLE);
        this.ivPlayIcon.setImageResource(0);
        this.ivPlayIcon.setImageResource(R.drawable.ic_pause);
        this.mediaPlayer.start();
    }

    /**
     * Shows a non-cancelable progress dialog, starts a five-second timeout, then requests the
     * interstitial; whichever finishes first decides the outcome. The timeout and a load error
     * both null interstitialAd, so a later onAdLoaded fails its null check and nothing is shown.
     */
    private void loadInterstitialAd() {
        this.progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        this.progressDialog.setMessage("Loading Ads..");
        this.progressDialog.show();
        // Give up on the interstitial if it has not loaded within five seconds
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Acts only if the dialog is still up, meaning neither onAdLoaded nor onError has
                // dismissed it within the five seconds.
                if (AudioShareActivity.this.progressDialog.isShowing()) {
                    AudioShareActivity.this.progressDialog.dismiss();
                    AudioShareActivity.this.interstitialAd = null;
                }
            }
        }, 5000);
        // Because the dialog cannot be cancelled, back does not close it; the user waits for the
        // ad, an error or the timeout.
        this.progressDialog.setCancelable(false);
        this.interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                // Guards against the timeout or an error having already cleared the field before
                // the load completes.
                if (AudioShareActivity.this.interstitialAd != null && AudioShareActivity.this.interstitialAd.isAdLoaded()) {
                    AudioShareActivity.this.progressDialog.dismiss();
                    AudioShareActivity.this.interstitialAd.show();
                }
            }

            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // Clearing the field here also makes a late onAdLoaded a no-op.
                AudioShareActivity.this.interstitialAd = null;
                AudioShareActivity.this.progressDialog.dismiss();
            }

            public void onInterstitialDismissed(Ad ad) {
                // With the reference dropped after dismissal, onDestroy finds nothing to destroy.
                AudioShareActivity.this.interstitialAd = null;
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Binds each asset of the loaded native ad to its view in the inflated layout, then registers
     * the ad with setNativeAd as the last step, after every asset view has been assigned.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
        // Video ads use the MediaView and hide the static image; otherwise the first image is
        // shown, which requires getImages() to hold at least one entry.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // A missing price or store is made INVISIBLE, so it keeps its space in the layout, while a
        // missing icon or star rating is GONE and collapses.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds the Uri, then sends only to an installed app whose resolved SEND activity matches;
     * otherwise it opens that app's store listing. An ActivityNotFoundException from either launch
     * ends in a toast.
     */
    @SuppressLint({"WrongConstant"})
    private void shareToTwitter(String path) {
        Intent shareIntent;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.shareUri = FileProvider.getUriForFile(this, "learning.mp3mp4cutterringtonemaker.apps.provider", new File(path));
            } else {
                this.shareUri = Uri.fromFile(new File(path));
            }
            // A non-null launch intent is taken as proof that the package is installed; the same
            // test is used by the other per-app share methods.
            if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {
                shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
                shareIntent.setType("audio/*");
                // Only the first resolved SEND activity whose class
                // name contains "twitter" is launched. If none matches, the method returns without
                // starting anything.
                for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    if (resolveInfo.activityInfo.name.contains("twitter")) {
                        shareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        // setFlags replaces every flag on the intent, leaving only NEW_TASK before
                        // the launch.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);
                        return;
                    }
                }
                return;
            }
            shareIntent = new Intent("android.intent.action.VIEW");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setData(Uri.parse("market://details?id=com.twitter.android"));
            // The earlier addFlags is overwritten here, so NEW_TASK is the only flag on the store
            // intent.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an AdLoader for the native ad unit. On load, a freshly inflated ad view is filled and
     * placed in linearLayout. The card cv_native_ad is shown when an ad loads and hidden when
     * loading fails, so it only takes space when an ad exists.
     */
    public void loadNativeAd(final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) AudioShareActivity.this.getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);
                AudioShareActivity.this.populateNativeAdView(unifiedNativeAd, adView);
                // Clearing the container first means a later ad replaces the earlier one instead
                // of stacking beside it.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }
        });
        // Default video options are passed through the native ad options to the loader.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When the target package is installed, the send intent is restricted to it and wrapped in a
     * chooser; otherwise its store listing opens.
     */
    public void shareToFacebook(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.shareUri = FileProvider.getUriForFile(this, "learning.mp3mp4cutterringtonemaker.apps.provider", new File(path));
        } else {
            this.shareUri = Uri.fromFile(new File(path));
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        // The package is set before the installed check; in the other branch shareIntent is
        // replaced entirely, so this only affects the send path.
        shareIntent.setPackage("com.facebook.katana");
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
            shareIntent.setType("audio/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The chooser wraps the targeted intent, so the launched intent is the chooser and the
            // send intent rides inside it.
            shareIntent = Intent.createChooser(shareIntent, "Share Gif.");
        } else {
            shareIntent = new Intent("android.intent.action.VIEW");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setData(Uri.parse("market://details?id=com.facebook.katana"));
        }
        startActivity(shareIntent);
    }

    /**
     * The Uri is built only when the app is installed, so in the store-listing branch shareUri
     * keeps whatever value it held before.
     */
    public void shareToInstagram(String path) {
        Intent shareIntent;
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.shareUri = FileProvider.getUriForFile(this, "learning.mp3mp4cutterringtonemaker.apps.provider", new File(path));
            } else {
                this.shareUri = Uri.fromFile(new File(path));
            }
            shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.setType("audio/*");
            shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) +  " Create By : https://play.google.com/store/apps/details?id="+getPackageName());
            shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            shareIntent = new Intent("android.intent.action.VIEW");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
        }
        startActivity(shareIntent);
    }

    /**
     * Prefers the regular package, falls back to the business package, and opens the regular app's
     * store listing when neither is installed. For example, with only com.whatsapp.w4b installed,
     * launchIntent is null and businessLaunchIntent is not, so the send intent targets w4b.
     */
    public void shareToWhatsApp(String path) {
        Intent shareIntent;
        Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        Intent businessLaunchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.shareUri = FileProvider.getUriForFile(this, "learning.mp3mp4cutterringtonemaker.apps.provider", new File(path));
        } else {
            this.shareUri = Uri.fromFile(new File(path));
        }
        if (launchIntent != null) {
            shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.setType("audio/*");
            shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (businessLaunchIntent != null) {
            shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.setType("audio/*");
            shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setPackage("com.whatsapp.w4b");
        } else {
            // The store branch launches and returns here, so the shared startActivity below only
            // runs for the two send branches.
            shareIntent = new Intent("android.intent.action.VIEW");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
            startActivity(shareIntent);
            return;
        }
        startActivity(shareIntent);
    }

    public void shareMore(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.shareUri = FileProvider.getUriForFile(this, "learning.mp3mp4cutterringtonemaker.apps.provider", new File(path));
        } else {
            this.shareUri = Uri.fromFile(new File(path));
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("audio/*");
        shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "Share with"));
    }

    public void onBackPressed() {
        // The player is stopped and released before leaving, so it cannot be used again on this
        // instance. With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is
        // reused and the activities above it are closed.
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                // The home icon reuses the back behavior, so both stop the player and return to
                // MainActivity the same way.
                onBackPressed();
                break;
            case R.id.wa:
                shareToWhatsApp(this.audioPath.replace("file://", ""));
                break;
            case R.id.fb:
                shareToFacebook(this.audioPath.replace("file://", ""));
                break;
            case R.id.twitter:
                shareToTwitter(this.audioPath.replace("file://", ""));
                break;
            case R.id.insta:
                shareToInstagram(this.audioPath.replace("file://", ""));
                break;
            case R.id.more:
                shareMore(this.audioPath);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: audioPath must be read before initViews, which prepares the player from
     * it, and loadInterstitialAd must run so progressDialog exists when onDestroy dismisses it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, or the
        // window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen flags hide the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ls_activity_share_audio);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Both ad loads start before the views are initialised; their callbacks only touch the ad
        // views and the progress dialog.
        loadInterstitialAd();
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));

        this.audioPath = getIntent().getStringExtra("path");
        initViews();
        // The rate prompt is posted to run half a second later rather than during onCreate.
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("NewApi")
            public void run() {
                AudioShareActivity.this.showRateDialog();
            }
        }, 500);

    }

    /**
     * Releases the player and dismisses the progress dialog; both were created during onCreate, so
     * neither field is null by this point.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.mediaPlayer.release();
        this.progressDialog.dismiss();
        // Destroys the ad and drops the reference so a late ad callback finds no interstitial to
        // show.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
    }
}
