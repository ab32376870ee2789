package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.selection.ReligionFragment
import com.mingle.twine.activities.selection.ItemsSelectionActivity
import home.AdFragment

/**
 * One list of options for ItemsSelectionActivity; getSelection has one flag per option, in the
 * order of the list the host maps it to.
 */
abstract class SelectionFragment : AdFragment() {
    private var selection = BooleanArray(0)

    /** Multiple choice when true; otherwise a tap checks one option and clears the others. */
    protected open val multiple = false

    protected abstract val titleRes: Int

    /** The shown names of the options. */
    protected abstract fun options(): List<String>

    /** Whether the option at index starts checked. */
    protected abstract fun isChecked(index: Int): Boolean

    fun getSelection(): BooleanArray = selection

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(inflater.context)
        val items = ArrayList(options())
        selection = BooleanArray(items.size) { isChecked(it) }
        listView.choiceMode = if (multiple) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
        val adapter = ReligionFragment.ChoiceAdapter(requireActivity(), items, listView)
        listView.adapter = adapter
        selection.forEachIndexed { index, checked -> if (checked) listView.setItemChecked(index, true) }
        listView.setOnItemClickListener { _, _, position, _ ->
            if (multiple) {
                selection[position] = listView.isItemChecked(position)
            } else {
                selection.fill(false)
                selection[position] = true
            }
            adapter.notifyDataSetChanged()
        }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ItemsSelectionActivity)?.setSearchText(getString(titleRes))
    }
}
