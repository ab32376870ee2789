/*
 * Shows a PlaceSearchFragment in the container view and hands it an optional country code read
 * from the launching intent under a private extra key. The intent is built through buildIntent or
 * newIntent. On recreation, the fragment already in the container is reused instead of another
 * being added.
 */
package com.mingle.twine.activities.mylocation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.mingle.twine.databinding.ActivityPlaceSearchBinding

import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity

import placesearch.PlaceSearchFragment

class PlaceSearchActivity : BaseTwineActivity() {
    private lateinit var binding: ActivityPlaceSearchBinding
    private lateinit var searchFragment: PlaceSearchFragment

    /**
     * Read from the intent on each access. It is null when the activity was started without the
     * extra or with a null code.
     */
    private val countryCode: String?
        get() = intent?.extras?.getString(EXTRA_ARGS_COUNTRY_CODE)

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_place_search)
        // The lookup is by container id, not by tag, because the fragment is added without a tag.
        val restored = supportFragmentManager.findFragmentById(R.id.container) as? PlaceSearchFragment
        if (restored != null) {
            searchFragment = restored
        } else {
            searchFragment = PlaceSearchFragment.newInstance(countryCode)
            supportFragmentManager.beginTransaction().add(R.id.container, searchFragment).commitAllowingStateLoss()
        }
    }

    companion object {

        private const val EXTRA_ARGS_COUNTRY_CODE = "country_code"

        fun buildIntent(context: Context?, countryCode: String?): Intent {
            return Intent(context, PlaceSearchActivity::class.java).apply {
                putExtra(EXTRA_ARGS_COUNTRY_CODE, countryCode)
            }
        }

        @JvmStatic
        fun newIntent(context: Context?, countryCode: String?): Intent {
            return buildIntent(context, countryCode)
        }
    }
}
