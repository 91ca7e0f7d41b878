package com.lorrelin.bottomnavscanapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.bottomnavscanapp.R
import com.lorrelin.bottomnavscanapp.adapters.RecentCallLogsListStickeyHeaderAdapter
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * History tab: the scanned codes and the made codes, each table in its own list, newest first,
 * under sticky Today / Yesterday / Older headers.
 */
class HistoryFragmentx : Fragment() {
    private lateinit var scannedList: RecyclerView
    private lateinit var generatedList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_saved_codes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scannedList = view.findViewById(R.id.scanned_list)
        generatedList = view.findViewById(R.id.generated_list)
    }

    // Loaded on every resume, so a row deleted in DetailsActivity is gone when the tab shows again.
    override fun onResume() {
        super.onResume()
        showTable(scannedList, "scannedData")
        showTable(generatedList, "generatedData")
    }

    private fun showTable(list: RecyclerView, tableName: String) {
        val adapter = RecentCallLogsListStickeyHeaderAdapter()
        adapter.setData(myLocalHelper(requireActivity()).getAllData(tableName), requireActivity(), tableName, "No")
        list.layoutManager = LinearLayoutManager(requireActivity())
        list.adapter = adapter
        while (list.itemDecorationCount > 0) {
            list.removeItemDecorationAt(0)
        }
        list.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
    }
}
