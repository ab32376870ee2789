/*
 * Lets the user pick one or more countries from a searchable list and hands the choice back to the
 * caller. initContentView reads the intent extras, then loadCountries builds the country list and
 * adapter, and bindSearch connects the search box to debounced filtering. In single mode, a pick
 * writes name and codes into the result at once, then closes the screen after a short delay. In
 * multiple mode, selection lives in each Country's selected flag, and the checked countries are
 * returned when the user leaves by back or up. The countries list is shared by filtering, result
 * collection and the deselect callback.
 */
package com.mingle.twine.activities.selection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.Country;
import com.mingle.twine.models.User;
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager;

import app.chat.CountryAdapter;
import app.binding.MainScreenBinding;
import app.prefs.SessionManager;
import app.countdown.LocaleUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.subjects.PublishSubject;
import com.mingle.twine.utils.scheduler.SchedulerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CountrySelectionActivity extends BaseTwineActivity implements View.OnClickListener {

    private MainScreenBinding binding;

    /**
     * These defaults apply only when the launching intent carries no numeric code or name; a
     * single pick overwrites both.
     */
    private String numericCode = "1";
    private String countryName = "United States";
    private boolean multipleSelection = false;
    private boolean showCountryCode = true;

    private List<Country> countries;
    /**
     * Codes from the "countries_code" extra; initContentView sets an empty list when the extra is
     * absent, so this is never null once loading starts.
     */
    private List<String> selectedCodes;
    private CountryAdapter adapter;
    /**
     * Carries trimmed search text into the debounced filter pipeline built in bindSearch.
     */
    private final PublishSubject<String> searchSubject = PublishSubject.create();
    /**
     * Bound to the main looper so the delayed dismissal runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            // The clear button's visibility is judged on the untrimmed text, so whitespace-only
            // input shows the button but emits an empty keyword that lists every country.
            if (TextUtils.isEmpty(s.toString())) {
                binding.btnBack.setVisibility(View.INVISIBLE);
            } else {
                binding.btnBack.setVisibility(View.VISIBLE);
            }

            searchSubject.onNext(s.toString().trim());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int ude) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Case-insensitive substring match on either the display name or the code, e.g. keyword "us"
     * keeps code "US" and the English name "Australia". An empty keyword returns a fresh copy of
     * the whole list, and an unloaded list gives an empty result.
     */
    private List<Country> filterCountries(String keyword) {

        List<Country> filterCountries = new ArrayList<>();

        if (countries == null) return filterCountries;

        if (TextUtils.isEmpty(keyword)) {
            filterCountries.addAll(countries);
        } else {
            keyword = keyword.toLowerCase();
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getName().toLowerCase().contains(keyword)
                        || countries.get(i).getCode().toLowerCase().contains(keyword)) {
                    filterCountries.add(countries.get(i));
                }
            }
        }
        return filterCountries;
    }

    private final CountryAdapter.CountryAdapterListener adapterListener = new CountryAdapter.CountryAdapterListener() {

        @Override
        public void finish() {
            // Inside this listener, the call to finish() in onCountryPicked resolves to this
            // method, not the activity's, so the screen closes through onBackPressed 300 ms after
            // the result is set.
            handler.postDelayed(this::dismissIfActive, 300);
        }

        private void dismissIfActive() {
            // Skips the back press if the activity is already finishing, e.g. when the user left
            // during the delay.
            if (!isFinishing()) {
                onBackPressed();
            }
        }

        @Override
        public void onCountryPicked(View view, String name, String numericCode, String code) {
            countryName = name;
            CountrySelectionActivity.this.numericCode = numericCode;
            Intent result = new Intent();
            result.putExtra("country_name", name);
            result.putExtra("country_numeric_code", numericCode);
            result.putExtra("KEY_COUNTRY_CODE", code);
            setResult(RESULT_OK, result);
            finish();
        }

        @Override
        public void onCountryOthersDeselected(Country country) {
            if (countries == null) return;
            for (Country other : countries) {
                if (other == country) continue;
                other.setSelected(false);
            }
        }
    };

    private ArrayList<Country> getSelectedCountries() {
        ArrayList<Country> selectedCountries = new ArrayList<>();

        if (countries == null) return selectedCountries;

        for (Country item : countries) {
            if (item.isSelected()) {
                selectedCountries.add(item);
            }
        }

        return selectedCountries;
    }

    /**
     * Countries come from the session user's channel setting when present; otherwise from two
     * parallel resource arrays read by the same index. Names are localized to the app language
     * code. The channel-setting path sets no numeric code.
     */
    private void loadCountries() {
        String[] countryCodes = getResources().getStringArray(R.array.tw_country_a2_codes);

        String[] numericCodes = getResources().getStringArray(R.array.tw_country_numeric_codes);

        countries = new ArrayList<>();
        User user = SessionManager.getInstance().getUser();

        if (user != null && user.getChannelSetting() != null && user.getChannelSetting().getCountries() != null) {

            for (int i = 0; i < user.getChannelSetting().getCountries().size(); i++) {

                Locale locale = new Locale("en", user.getChannelSetting().getCountries().get(i));

                Country country = new Country();

                country.setName(locale.getDisplayCountry(new Locale(LocaleUtils.getLanguageCode(this))));

                country.setCode(locale.getCountry());

                // Preselection from the passed codes applies only with multiple selection and
                // at least one passed code. Otherwise the country keeps its default selected state.
                if (multipleSelection && !selectedCodes.isEmpty()) {
                    country.setSelected(false);
                    for (String code : selectedCodes) {
                        if (country.getCode().equalsIgnoreCase(code)) {
                            country.setSelected(true);
                        }
                    }
                }

                countries.add(country);
            }

        } else {

            for (int i = 0; i < countryCodes.length; i++) {
                Locale locale = new Locale("en", countryCodes[i]);

                Country country = new Country();

                country.setName(locale.getDisplayCountry(new Locale(LocaleUtils.getLanguageCode(this))));

                country.setCode(countryCodes[i]);

                country.setNumericCode(numericCodes[i]);

                if (multipleSelection && !selectedCodes.isEmpty()) {
                    country.setSelected(false);
                    for (String code : selectedCodes) {
                        if (countryCodes[i].equalsIgnoreCase(code)) {
                            country.setSelected(true);
                        }
                    }
                }

                countries.add(country);
            }
        }

        // The adapter receives the current name and numeric code, so it can mark the existing
        // single choice.
        adapter = new CountryAdapter(countryName, numericCode, multipleSelection, showCountryCode, adapterListener);
        binding.recyclerView.setLayoutManager(new TwineLinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        adapter.setItems(countries);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @SuppressLint("CheckResult")
    private void bindSearch() {
        binding.searchInput.addTextChangedListener(searchWatcher);
        binding.btnBack.setOnClickListener(this);

        // Waits for a 300 ms typing pause and drops a keyword equal to the previous one before
        // filtering. The subscription is disposed at ON_DESTROY. adapter::setItems captures the
        // adapter now, so loadCountries must run first.
        searchSubject.debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .map(this::filterCountries)
                .compose(SchedulerUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(adapter::setItems);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_country_selection);
        setupToolbar();

        // Reads every option before loadCountries, which depends on multipleSelection and
        // selectedCodes.
        multipleSelection = getIntent().getBooleanExtra("multiple_selection", false);
        numericCode = getIntent().getStringExtra("country_numeric_code") == null
                ? "1" : getIntent().getStringExtra("country_numeric_code");
        countryName = getIntent().getStringExtra("country_name") == null
                ? "United States" : getIntent().getStringExtra("country_name");
        showCountryCode = getIntent().getBooleanExtra("show_country_code", true);
        selectedCodes = getIntent().getStringArrayListExtra("countries_code") == null
                ? new ArrayList<>() : getIntent().getStringArrayListExtra("countries_code");

        loadCountries();
        bindSearch();
    }

    /**
     * Sets a result only in multiple mode with at least one checked country. Otherwise any result
     * set earlier, such as by a single pick, stays as it is.
     */
    private void returnSelection() {
        if (multipleSelection) {
            ArrayList<Country> selectedCountries = getSelectedCountries();
            if (!selectedCountries.isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("countries_result", selectedCountries);
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        returnSelection();
        // returnSelection must run before the superclass call finishes the activity, so the result
        // is in place when it closes.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnBack) {
            // Clearing the text also fires the watcher, which emits an empty keyword that restores
            // the full list.
            binding.searchInput.setText("");
            binding.btnBack.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button sets the same result as back, then finishes directly without passing
            // through onBackPressed.
            returnSelection();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
