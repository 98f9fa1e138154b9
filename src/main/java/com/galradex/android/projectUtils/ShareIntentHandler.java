/*
 * Classifies the app picked for sharing, builds Branch short links and HTML email bodies for a
 * product, and fetches the product image to attach. getShareChoice looks the target package up in
 * the static package arrays. createDeepLink turns a product id into a country-scoped path and
 * hands it to the Branch overload, whose callback receives the link. getHtmlBodyForEmail puts that
 * link into an email template. downloadProductImage runs on its own and delivers its result
 * through the default EventBus instead of a return value.
 */
package com.galradex.android.projectUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.galradex.android.models.bus.ProductImageEvent;
import com.utils.collections.files.FilesUtils;

import de.greenrobot.event.EventBus;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * Class with method that handles sharing a product from different clients
 */
public class ShareIntentHandler {
    public static final String DEEP_LINK_PLACEHOLDER = "%deep_link_placeholder%";
    public static final String BODY_PLACEHOLDER = "%body_placeholder%";
    /**
     * Chosen when includeClientSpecificBody is false; it holds only the deep link placeholder.
     */
    public static String EMAIL_BODY_TEMPLATE_IN = "<a href=\"" + DEEP_LINK_PLACEHOLDER + "\"> Checkout this product in Android App </a>";

    /**
     * Chosen when includeClientSpecificBody is true; the deep link fills the href and the trimmed
     * web URL fills the paragraph after "or".
     */
    public static String EMAIL_BODY_TEMPLATE = "<a href=\"" + DEEP_LINK_PLACEHOLDER + "\"> Checkout this product" +
            " in Android App </a><p> or " + BODY_PLACEHOLDER + "</p>";

    public static ShareChoice getShareChoice(@NonNull Intent intent){
        // getComponent() is null for an implicit intent, so the intent must already name its
        // target or this throws a NullPointerException.
        String shareTarget = intent.getComponent().getPackageName();
        ShareChoice shareChoice;

        // Lists are checked in the order Facebook, Email, Whatsapp, Sms, and the first exact
        // package match wins; a package found in no list becomes Other.
        if (Arrays.asList(facebookPackages).contains(shareTarget)){
            shareChoice = ShareChoice.Facebook;
        }

        else if (Arrays.asList(emailPackages).contains(shareTarget)){
            shareChoice = ShareChoice.Email;
        }

        else if (Arrays.asList(whatsappPackages).contains(shareTarget)){
            shareChoice = ShareChoice.Whatsapp;
        }

        else if (Arrays.asList(smsPackages).contains(shareTarget)){
            shareChoice = ShareChoice.Sms;
        }
        else{
            shareChoice = ShareChoice.Other;
        }

        return shareChoice;

    }

    static public void createDeepLink(Context context, String productId, String defaultWebUrl, Branch.BranchLinkCreateListener callback){
        StringBuilder stringBuilder = new StringBuilder();

        // For country code "de" and product id "123" this builds "de/p?pid=123"; a null country
        // code is appended as the text "null".
        stringBuilder.append(URLBuilder.getCountryCode()).append("/").append("p").append("?").append("pid").append("=").append(productId);
        // The web URL is cut to start at its first "http", which drops any leading label; without
        // "http", indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        createDeepLink(context, "email", stringBuilder.toString(), defaultWebUrl.substring(defaultWebUrl.indexOf("http")) ,callback);

    }

    static public String getHtmlBodyForEmail(String deepUrl, String defaultWebUrl, boolean includeClientSpecificBody){
        StringBuilder stringBuilder = new StringBuilder(includeClientSpecificBody ? EMAIL_BODY_TEMPLATE : EMAIL_BODY_TEMPLATE_IN );

        int wildcardIndex = stringBuilder.indexOf(DEEP_LINK_PLACEHOLDER);
        // Replacing by index and length changes only the first occurrence of the placeholder.
        stringBuilder.replace(wildcardIndex, wildcardIndex + DEEP_LINK_PLACEHOLDER.length(), deepUrl);

        if(includeClientSpecificBody){
            // The index is searched again because inserting the deep URL has shifted every later
            // position.
            wildcardIndex = stringBuilder.indexOf(BODY_PLACEHOLDER);
            stringBuilder.replace(wildcardIndex, wildcardIndex + BODY_PLACEHOLDER.length(), defaultWebUrl.substring(defaultWebUrl.indexOf("http")));
        }

        return stringBuilder.toString();
    }

    public enum ShareChoice{
        Facebook, Email, Sms, Whatsapp, Other
    }

    /**
     * Loads the image at 300x300 off the main thread, writes it to the external cache and posts a
     * ProductImageEvent on the default EventBus. On interruption or load failure the event posted
     * has no image. Every call writes the same file name, so a later share overwrites the earlier
     * image.
     */
    public void downloadProductImage(@NonNull final Context context, @NonNull final Intent intent,
                                     @NonNull final String imageUrl) {
        new AsyncTask<Void, Void, ProductImageEvent>() {

            @Override
            protected ProductImageEvent doInBackground(Void... params) {
                // Starts with a null image URI so that this event is still returned and posted
                // when the load throws and the catch only logs.
                ProductImageEvent productImageEvent = new ProductImageEvent(null, intent);
                try {
                    FutureTarget<Bitmap> futureBitmap = Glide.with(context)
                            .load(imageUrl)
                            .asBitmap()
                            .into(300, 300);

                    // Blocks this background thread until Glide has decoded the 300x300 bitmap; a
                    // failed load surfaces here as an ExecutionException.
                    final Bitmap bitmap = futureBitmap.get();

                    Uri imageUri = FilesUtils.writeBitmapToFile(bitmap, new File(context.getExternalCacheDir(),
                            "product_share_image.jpg"));
                    productImageEvent = new ProductImageEvent(imageUri, intent);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }

                return productImageEvent;
            }

            @Override
            protected void onPostExecute(ProductImageEvent productImageEvent) {
                // onPostExecute runs on the main thread, so the event is posted from there.
                postProductImageEvent(productImageEvent);
            }

            protected void postProductImageEvent(ProductImageEvent productImageEvent) {
                EventBus.getDefault().post(productImageEvent);
            }
        }.execute();
    }

    /**
     * Exact package names that getShareChoice maps to Facebook; the arrays below do the same for
     * Email, Sms and Whatsapp.
     */
    static String[] facebookPackages = {
            "com.facebook.katana",
            "app.fastfacebook.com",
            "com.androdb.fastlitefb",
            "com.danvelazco.fbwrapper"};

    static String[] emailPackages = {
            "com.my.mail",
            "com.mail.emails",
            "com.yahoo.mobile.client.android.mail",
            "com.trtf.blue",
            "com.cloudmagic.mail",
            "com.email.email",
            "com.sonyericsson.extras.liveware.extension.mail",
            "com.google.android.gm",
            "com.mailboxapp",
            "com.fsck.k9",
            "com.google.android.apps.inbox",
            "com.boxer.email",
            "com.clearhub.wl",
            "com.google.android.email"
    };

    static String[] smsPackages = {
            "com.textra",
            "com.jb.gosms",
            "com.handcent.nextsms",
            "com.hellotext.hello",
            "com.p1.chompsms",
            "com.google.android.apps.messaging",
            "com.klinker.android.evolve_sms",
            "fr.slvn.mms",
            "com.android.mms",
            "com.google.android.talk",
            "com.facebook.orca",
            "com.tencent.mm",
            "com.viber.voip"
    };

    static String[] whatsappPackages = {
            "com.whatsapp"};

    /**
     * The canonical id is "item/" plus the path, e.g. "item/de/p?pid=123". The short URL is
     * generated asynchronously, and the link or an error arrives in callback. The path is also
     * sent as the $deeplink_path control parameter, with the feature set to "sharing".
     */
    static public void createDeepLink(Context context, String channel, String deepLinkPath, String defaultWebUrl, Branch.BranchLinkCreateListener callback){
       new BranchUniversalObject().setCanonicalIdentifier("item/"+deepLinkPath)
                .setTitle("")
                .setContentDescription("")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .generateShortUrl(context, new LinkProperties()
                            .setChannel(channel)
                            .setFeature("sharing")
                            .addControlParameter("$deeplink_path", deepLinkPath) , callback );
    }

}
