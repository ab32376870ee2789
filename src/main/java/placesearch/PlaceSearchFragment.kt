/*
 * Place-search screen that sends each text change into a PublishSubject. The subject drops
 * repeats, debounces the text and calls searchPlaces once the query is long enough, then shows the
 * results in a PlacesAdapter list or an empty layout. The debounce delay and minimum length
 * default to 500 ms and 2, but FeedManager onboarding values replace them when present. The
 * country code comes from the arguments that newInstance sets. Picking a place hands it to the
 * host activity as the "place" extra with RESULT_OK and finishes that activity.
 */
package placesearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentPlaceSearchBinding
import app.compat.StringUtils
import app.countdown.EmailValidator
import app.countdown.FeedManager
import app.user.ApiService
import app.chat.PlacesAdapter
import com.innovate.HongKongSocial.R
import com.mingle.twine.models.Place
import com.mingle.twine.models.response.PlaceResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import home.AdFragment
import io.reactivex.Single
import network.request.ErrorLogger
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit

class PlaceSearchFragment : AdFragment(), TextWatcher, View.OnClickListener, PlacesAdapter.OnPlaceClickListener {
    private lateinit var binding: FragmentPlaceSearchBinding
    /**
     * Null until onViewCreated builds the pipeline; the safe call in onTextChanged drops any text
     * change that arrives before then.
     */
    private var searchSubject: io.reactivex.subjects.PublishSubject<String>? = null
    private var countryCode: String? = null
    private var debounceMillis = 500L
    private var minQueryLength = 2L
    private var adapter = PlacesAdapter()
    /**
     * One shared empty response, returned both for short queries and after API errors, so the list
     * is cleared in those cases.
     */
    private var emptyPlaces = PlaceResponse(ArrayList())
    private var emptyPlacesSingle = Single.just(emptyPlaces)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_place_search, container, false)
        return binding.root
    }

    override fun onClick(v: View?) {
        // Setting empty text fires onTextChanged, which pushes "" down the pipeline. Clearing the
        // adapter here empties the list at once instead of waiting out the debounce.
        binding.searchEditText.setText("")
        adapter.clear()
        updateEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding.placesRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.placesRecyclerView.adapter = adapter
        adapter.setOnPlaceClickListener(this)
        binding.clearButton.setOnClickListener(this)
        val onBoarding = FeedManager.getInstance()?.onBoarding
        if (onBoarding != null) {
            // These must be assigned before the pipeline below is built, because debounce captures
            // debounceMillis at build time.
            debounceMillis = onBoarding.searchDelay
            minQueryLength = onBoarding.searchMinLength
        }
        val bundle = arguments
        countryCode = bundle?.getString("country_code")
        binding.searchEditText.addTextChangedListener(this)
        searchSubject = io.reactivex.subjects.PublishSubject.create()
        // Show the progress bar as soon as a query is typed, before the debounced search runs
        searchSubject?.distinctUntilChanged()?.doOnEach {
            binding.placesRecyclerView.post {
                binding.progressBar.visibility = View.VISIBLE
                binding.placesRecyclerView.visibility = View.GONE
            }
        }?.debounce(debounceMillis, TimeUnit.MILLISECONDS)?.switchMapSingle {
            // With minQueryLength 2, "a" returns the empty response without a network call, while
            // "ab" starts a search.
            return@switchMapSingle if (it.length >= minQueryLength) {
                // Errors are logged and turned into the empty response, so the outer subscription
                // survives and later typing still searches.
                ApiService.getInstance().searchPlaces(countryCode, it)
                    .doOnError { e -> ErrorLogger.log(e) }
                    .onErrorReturnItem(emptyPlaces)
            } else emptyPlacesSingle
        }?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))?.subscribe({
            showPlaces(it)
        }) {
            ErrorLogger.log(it)
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // The clear button shows only when the trimmed text is non-empty, so "  " keeps it hidden.
        val isVisible: Boolean = !TextUtils.isEmpty(editable?.let { StringUtils.trim(it) })
        binding.clearButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        searchSubject?.onNext("$charSequence")
    }

    private fun showPlaces(placeResponse: PlaceResponse?) {
        // A null response keeps the adapter's previous items; updateEmptyState decides list
        // visibility either way.
        binding.progressBar.visibility = View.GONE
        if (placeResponse != null) {
            adapter.updatePlaces(placeResponse.places)
        }
        updateEmptyState()
    }

    private fun updateEmptyState() {
        val editable = binding.searchEditText.text
        // A short query takes priority over results. Text "a" with minimum 2 shows the empty
        // layout even if the adapter still holds items.
        if (editable != null && editable.length < minQueryLength) {
            binding.placesRecyclerView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else if (adapter.itemCount <= 0) {
            binding.placesRecyclerView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.placesRecyclerView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        }
        // Empty text shows the generic no-results string; otherwise the typed text is put into the
        // not-found format and passed through EmailValidator.formatText.
        if (editable == null || editable.isEmpty()) {
            binding.emptyTextView.text = getString(R.string.tw_search_no_results)
        } else {
            binding.emptyTextView.text = EmailValidator.formatText(String.format(Locale.US, getString(R.string.tw_search_not_found), editable))
        }
    }

    override fun onPlaceSelected(place: Place?) {
        if (place != null) {
            runWithActivity { activity ->
                val intent = Intent()
                // Casting to Serializable selects the Serializable overload of putExtra.
                intent.putExtra("place", place as Serializable)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * Stores the country code under "country_code", the key onViewCreated reads; null is
         * accepted and is passed on to searchPlaces.
         */
        fun newInstance(countryCode: String?): PlaceSearchFragment {
            val fragment = PlaceSearchFragment()
            val bundle = Bundle()
            bundle.putString("country_code", countryCode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
