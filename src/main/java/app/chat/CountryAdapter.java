/*
 * Rows come from the list last given to setItems, copied into the adapter's own list. Checked
 * state is worked out at bind time. In single mode it comes from name equality with the
 * constructor's countryName. In multiple mode it comes from the Country object's selected flag,
 * which is where toggles are kept so they survive row recycling.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.models.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of countries to pick from. Single selection marks the current country and reports a tap as the
 * pick; multiple selection toggles the tapped country.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {

    public interface CountryAdapterListener {
        void finish();

        void onCountryPicked(View view, String name, String numericCode, String code);

        void onCountryOthersDeselected(Country country);
    }

    private final String countryName;
    private final boolean multipleSelection;
    private final boolean showCountryCode;
    private final CountryAdapterListener listener;
    private final List<Country> items = new ArrayList<>();

    public CountryAdapter(String countryName, String numericCode, boolean multipleSelection, boolean showCountryCode,
                          CountryAdapterListener listener) {
        this.countryName = countryName;
        this.multipleSelection = multipleSelection;
        this.showCountryCode = showCountryCode;
        this.listener = listener;
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list
     * don't show until setItems is called again.
     */
    public void setItems(List<Country> countries) {
        items.clear();
        items.addAll(countries);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both platform layouts have a CheckedTextView as their root, which the cast below relies
        // on.
        int layout = multipleSelection ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice;
        return new Holder((CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Country country = items.get(position);
        // With country codes shown, a country named France with code FR reads France (FR).
        holder.text.setText(showCountryCode ? country.getName() + " (" + country.getCode() + ")" : country.getName());
        holder.text.setChecked(multipleSelection ? country.isSelected() : country.getName().equals(countryName));
        holder.text.setOnClickListener(v -> {
            if (multipleSelection) {
                // The flag is written to the Country itself, so the row reads it back when rebound
                // after scrolling.
                country.setSelected(!country.isSelected());
                holder.text.setChecked(country.isSelected());
            } else {
                // The checked row does not move here. countryName is final, so a new pick has to
                // be applied by the listener.
                listener.onCountryPicked(v, country.getName(), country.getNumericCode(), country.getCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
