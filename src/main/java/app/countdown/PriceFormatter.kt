/*
 * Turns Play Billing SKU prices into currency strings and builds the localized benefit lists for
 * the plus offer. The price text is built here from priceAmountMicros and the SKU currency code,
 * so this code chooses the rounding and the fraction digits, not the store's own price text. A
 * price can be shown whole or split over several months.
 */
package app.countdown

import android.content.Context
import com.android.billingclient.api.SkuDetails
import com.innovate.HongKongSocial.R
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency

object PriceFormatter {

    @JvmStatic
    fun formatPrice(skuDetails: SkuDetails?): String? {
        // One month means the whole price with half-down rounding.
        return formatPrice(skuDetails, 1)
    }

    @JvmStatic
    fun formatPrice(skuDetails: SkuDetails?, monthsDivided: Int): String? {
        if (skuDetails == null) {
            // A missing SKU gives an empty string, not null, though the return type allows null.
            return ""
        }

        // get converted price. ex: 3.99
        val convertedPrice = skuDetails.priceAmountMicros / 1000000.0

        // An invalid or unknown currency code falls back to USD, so currency holds a value after
        // the try.
        var currency: Currency? = null
        try {
            // USD, HKD, IDR
            currency = Currency.getInstance(skuDetails.priceCurrencyCode)
        } catch (e: Throwable) {
            currency = Currency.getInstance("USD")
        }
        // The number format uses the device's default locale, while the currency comes from the
        // SKU. Fraction digits depend on the length of the price string: 3.99 gives "3.99", length
        // 4, so two digits; 10500.0 gives length 7, so none.
        val numberFormat = NumberFormat.getCurrencyInstance()

        // ex: USD10.50 Max fraction digits = 2
        // ex: IDR10500 Max fraction digits = 0
        numberFormat.maximumFractionDigits = if (convertedPrice.toString().length <= 4) 2 else 0
        // for whole price, round half down
        // for price divided by months, round up
        numberFormat.roundingMode = if (monthsDivided == 1) RoundingMode.HALF_DOWN else RoundingMode.UP

        if (currency != null) {
            numberFormat.currency = currency
        }

        // divide by months
        val labeledPrice = if (monthsDivided > 1) convertedPrice / monthsDivided else convertedPrice
        // For 9.99 over 12 months, 0.8325 rounds up to 0.84, and the fraction digits were chosen
        // from the undivided price. A monthsDivided of 0 or less shows the whole price but rounds
        // up, because only exactly 1 selects half-down.
        return numberFormat.format(labeledPrice)
    }

    @JvmStatic
    fun buildPlusBenefits(context: Context, freePlusPromo: Boolean): List<String> {
        // descriptions
        val benefits: MutableList<String> = ArrayList()
        // The free chat entry comes first, and only in the promo case. The other eight entries
        // always follow in this fixed order.
        if (freePlusPromo) {
            benefits.add(context.getString(R.string.tw_plus_free_chat_description))
        }
        benefits.add(context.getString(R.string.tw_plus_unlock_who_likes_description))
        benefits.add(context.getString(R.string.tw_plus_unlock_get_featured_description))
        benefits.add(context.getString(R.string.tw_plus_unlock_read_receipt_description))
        benefits.add(context.getString(R.string.tw_plus_unlock_world_pass_description))
        benefits.add(context.getString(R.string.tw_plus_unlock_no_ads_description))
        benefits.add(context.getString(R.string.tw_plus_bonus_reward_description))
        benefits.add(context.getString(R.string.tw_plus_rewind_description))
        benefits.add(context.getString(R.string.tw_plus_who_viewed_me_description))
        return benefits
    }

    @JvmStatic
    fun buildPlusSaleBenefits(context: Context): List<String> {
        // sale benefits
        val benefits: MutableList<String> = ArrayList()
        // Unlike buildPlusBenefits, this list always starts with the sale chat text and uses the
        // sale texts for no ads and world pass. Several entries also come in a different order.
        benefits.add(context.getString(R.string.tw_plus_free_chat_sale))
        benefits.add(context.getString(R.string.tw_plus_unlock_who_likes_description))
        benefits.add(context.getString(R.string.tw_plus_unlock_read_receipt_description))
        benefits.add(context.getString(R.string.tw_plus_unlock_get_featured_description))
        benefits.add(context.getString(R.string.tw_plus_unlock_no_ads))
        benefits.add(context.getString(R.string.tw_plus_world_pass_sale))
        benefits.add(context.getString(R.string.tw_plus_bonus_reward_description))
        benefits.add(context.getString(R.string.tw_plus_rewind_description))
        benefits.add(context.getString(R.string.tw_plus_who_viewed_me_description))
        return benefits
    }
}
