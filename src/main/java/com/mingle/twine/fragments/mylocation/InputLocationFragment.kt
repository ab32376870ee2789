/*
 * The country code, country name and chosen place live in fields. The two activity-result
 * launchers update them, and showSelection redraws the country text, the city text and Next's
 * enabled state. Next is enabled only when a country code and a place are both set, which is the
 * same test hasValidLocation gives the host. No place is set at start, so Next begins disabled.
 */
package com.mingle.twine.fragments.mylocation

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.binding.ActionCardBinding
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.mylocation.PlaceSearchActivity
import com.mingle.twine.activities.onboarding.SignUpInfoActivity
import com.mingle.twine.activities.selection.CountrySelectionActivity
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.models.Place
import java.util.Locale

/**
 * The location step: a country (the device's by default, CountrySelectionActivity to change it) and
 * a city of that country (PlaceSearchActivity). Next asks SignUpInfoActivity to go on; it reads the
 * choice through hasValidLocation and getSelectedLocation. On a screen of its own (standalone) the
 * fragment's back row is hidden.
 */
class InputLocationFragment : BaseFragment() {

    private lateinit var binding: ActionCardBinding
    /**
     * Resources.getSystem() gives the device configuration, not the app's, so this is the system's
     * first locale.
     */
    private val deviceLocale: Locale = Resources.getSystem().configuration.locales[0]
    /**
     * The country code can be empty when the locale has no region, and that keeps Next disabled.
     */
    private var countryCode: String? = deviceLocale.country
    private var countryName: String? = deviceLocale.displayCountry
    private var place: Place? = null

    /**
     * Registered in a field initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val countryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val code = data.getStringExtra("KEY_COUNTRY_CODE")
            // A city belongs to its country: a new country drops it.
            if (code != countryCode) place = null
            countryCode = code
            // A result without a name sets countryName to null and blanks the country text.
            countryName = data.getStringExtra("country_name")
            showSelection()
        }
    }

    private val placeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result with no data, or one that is not a Place, clears the city, which disables
            // Next.
            place = result.data?.getSerializableExtra("place") as? Place
            showSelection()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_location, container, false)
        if (arguments?.getBoolean(ARG_STANDALONE) == true) binding.container.visibility = View.GONE
        binding.iconImage.setOnClickListener { activity?.onBackPressed() }
        binding.messageText.setOnClickListener {
            countryLauncher.launch(Intent(context, CountrySelectionActivity::class.java).putExtra("show_country_code", false))
        }
        // The current country code goes into the search intent.
        binding.footerText.setOnClickListener { placeLauncher.launch(PlaceSearchActivity.buildIntent(context, countryCode)) }
        // Because of the safe cast, the button does nothing under any host activity other than
        // SignUpInfoActivity.
        binding.actionButton.setOnClickListener { (activity as? SignUpInfoActivity)?.onNextPressed() }
        showSelection()
        return binding.root
    }

    private fun showSelection() {
        binding.messageText.text = countryName
        binding.footerText.text = place?.name
        binding.actionButton.isEnabled = hasValidLocation()
    }

    fun hasValidLocation(): Boolean = !countryCode.isNullOrEmpty() && place != null

    /** The chosen country and city as an address; it carries no coordinates. */
    fun getSelectedLocation(): Address = Address(Locale.getDefault()).also {
        it.countryCode = countryCode
        it.countryName = countryName
        it.locality = place?.name
        it.setAddressLine(0, place?.address ?: place?.name)
    }

    companion object {
        private const val ARG_STANDALONE = "standalone"

        @JvmStatic
        fun newInstance(standalone: Boolean): InputLocationFragment = InputLocationFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_STANDALONE, standalone) }
        }
    }
}
