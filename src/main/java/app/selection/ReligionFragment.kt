/*
 * Shows two single-choice lists, religion and seriousness, built from the session user's channel
 * settings, and preselects the entry whose key matches, ignoring case, the string passed in the
 * arguments. createContentView makes a boolean array sized to each list and hands it to setupList,
 * which fills it, attaches a ChoiceAdapter and installs a click listener that rewrites that same
 * array. The host reads the selection through the two arrays, whose setters are private. The
 * adapter draws check marks from the ListView's own checked state, not from the arrays.
 */
package app.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.ReligionSeriousnessBaseBinding
import app.compat.StringUtils
import com.mingle.global.utils.PixelUtil as DimenUtils
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.selection.ItemsSelectionActivity
import com.mingle.twine.models.AvailableItem
import home.AdFragment

class ReligionFragment : AdFragment() {

    var religionChecked = BooleanArray(0)
        private set
    var seriousnessChecked = BooleanArray(0)
        private set

    /**
     * The checked array must have one slot per entry of list, because it is indexed by list
     * position; if the fragment has no activity it returns at once and the array keeps whatever it
     * held.
     */
    private fun setupList(list: ArrayList<AvailableItem>, current: String?, checked: BooleanArray, view: ListView) {
        val activity = activity ?: return

        val items = ArrayList<String>()
        list.forEach { items.add(it.getTitle()) }

        // Init checked array
        checked.fill(false)

        // Check item
        if (current != null && current.isNotEmpty()) {
            // For example, current "Buddhist" matching key "buddhist" at index 2 sets checked[2];
            // every item with a matching key is marked, not just the first.
            list.forEachIndexed { index, item ->
                if (StringUtils.equals(current, item.getKey(), true)) checked[index] = true
            }
        }

        // Setup list
        view.choiceMode = ListView.CHOICE_MODE_SINGLE
        val adapter = ChoiceAdapter(activity, items, view)
        view.adapter = adapter

        // Set selected
        (0 until checked.size).asSequence().filter { checked[it] }.forEach {
            // Each preselected row is checked in the ListView, which the adapter reads for the
            // check mark, and scrolled so it sits 30 dp below the top.
            view.setItemChecked(it, true)
            view.setSelectionFromTop(it, DimenUtils.dpToPx(activity, 30))
        }

        // Set list item click listener
        view.onItemClickListener = AdapterView.OnItemClickListener { parent, view1, position, id ->
            onListItemClick(checked, adapter, parent, view1, position, id)
        }
    }

    /**
     * Clearing first and then negating the now-false slot always leaves exactly one true entry, so
     * clicking row 3 gives [false, false, false, true, …]. Redrawing lets getView pick up the
     * check state the ListView set for the click.
     */
    private fun onListItemClick(checked: BooleanArray, adapter: ChoiceAdapter, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Reset All
        checked.fill(false)
        // Set Current
        checked[position] = !checked[position]
        adapter.notifyDataSetChanged()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReligionSeriousnessBaseBinding.inflate(inflater, container, false)
        // Religion
        val religions = SessionManager.getInstance().user.channelSetting.religions
        val currentReligion = arguments?.getString(ItemsSelectionActivity.KEY_CURRENT_RELIGION)
        // A fresh array sized to the list replaces the empty initial one before setupList fills
        // it.
        religionChecked = BooleanArray(religions.size)
        setupList(religions, currentReligion, religionChecked, binding.lvReligion)
        // Serious
        val seriousness = SessionManager.getInstance().user.channelSetting.seriousnesses
        val currentSeriousness = arguments?.getString(ItemsSelectionActivity.KEY_CURRENT_RELIGION_SERIOUSNESS)
        seriousnessChecked = BooleanArray(seriousness.size)
        setupList(seriousness, currentSeriousness, seriousnessChecked, binding.lvSerious)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search text is set only while the fragment is attached and the host is an
        // ItemsSelectionActivity; any other host is left alone.
        if (isAdded) {
            (activity as? ItemsSelectionActivity)?.setSearchText(getString(R.string.tw_selection_religion))
        } // end if
    }

    class ChoiceAdapter(activity: FragmentActivity,
                        list: ArrayList<String>,
                        private val listView: ListView) :
            ArrayAdapter<String>(activity, R.layout.tw_checkable_language_white_bg_item, list) {

        /**
         * Rows are reused: a new row is inflated only when convertView is null, and its ViewHolder
         * is kept in the tag so later calls skip findViewById.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Init our variable
            var convertView = convertView
            var holder: ViewHolder

            // Inflate view and setup
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.tw_checkable_language_white_bg_item, null)
                holder = ViewHolder()
                holder.checkView = convertView.findViewById(R.id.imgCheck)
                holder.contentView = convertView.findViewById(R.id.tvContent)
                convertView.tag = holder
            } else holder = convertView.tag as ViewHolder

            // Set value
            holder.contentView?.text = getItem(position)

            // The check mark follows the list view's own checked state
            holder.checkView?.visibility = if (listView.isItemChecked(position)) View.VISIBLE else View.INVISIBLE

            // Done
            return convertView!!
        } //end getView()

        internal inner class ViewHolder {
            var contentView: TextView? = null
            var checkView: View? = null
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(currentReligion: String?, currentSeriousness: String?)
                = create(currentReligion, currentSeriousness)

        /**
         * Both strings may be null; they are stored under the keys createContentView reads, so
         * fragments made another way start with nothing preselected.
         */
        fun create(currentReligion: String?, currentSeriousness: String?): ReligionFragment {
            val f = ReligionFragment()
            val args = Bundle()
            args.putString(ItemsSelectionActivity.KEY_CURRENT_RELIGION, currentReligion)
            args.putString(ItemsSelectionActivity.KEY_CURRENT_RELIGION_SERIOUSNESS, currentSeriousness)
            f.arguments = args
            return f
        }
    } //end companion object
} //end class
