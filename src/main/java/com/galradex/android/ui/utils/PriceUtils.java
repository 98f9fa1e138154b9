/*
 * Fills two price TextViews from a pair of floats, for either a product list row or a product
 * details holder; both public overloads hand their views to the private method. Each price is
 * written as the currency, a space and two decimals in the device locale.
 */
package com.galradex.android.ui.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.galradex.android.ui.views.holders.ProductDetailsViewHolder;
import com.galradex.android.ui.views.holders.ProductViewHolder;

import java.util.Locale;

/**
 * Shows a product's prices: the actual price struck through, the discounted price in bold. When
 * both are the same there is no old price, and only the bold price shows.
 */
public class PriceUtils {

    public static void boldAndStrikePrice(String currency, float actualPrice, float discountedPrice, ProductViewHolder holder) {
        boldAndStrikePrice(currency, actualPrice, discountedPrice, holder.mProductOldPriceTextView, holder.mNewPriceTextView);
    }

    public static void boldAndStrikePrice(String currency, float actualPrice, float discountedPrice, ProductDetailsViewHolder holder) {
        boldAndStrikePrice(currency, actualPrice, discountedPrice, holder.getPriceTextView(), holder.getSpecialPriceTextView());
    }

    private static void boldAndStrikePrice(String currency, float actualPrice, float discountedPrice, TextView oldPriceView, TextView newPriceView) {
        SpannableString newPrice = new SpannableString(formatPrice(currency, discountedPrice));
        newPrice.setSpan(new StyleSpan(Typeface.BOLD), 0, newPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        newPriceView.setText(newPrice);

        // The prices are compared exactly. A pair 20 and 20 hides the old price, while 25 and 20
        // shows "€ 25.00" struck through beside a bold "€ 20.00".
        if (actualPrice == discountedPrice) {
            oldPriceView.setVisibility(View.GONE);
        } else {
            SpannableString oldPrice = new SpannableString(formatPrice(currency, actualPrice));
            oldPrice.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldPriceView.setText(oldPrice);
            // VISIBLE is set again because the view may have been hidden by an earlier call with
            // equal prices.
            oldPriceView.setVisibility(View.VISIBLE);
        }
    }

    private static String formatPrice(String currency, float price) {
        // The default locale chooses the decimal mark, so 12.5 gives "12.50" or "12,50".
        return String.format(Locale.getDefault(), "%s %.2f", currency, price);
    }
}
