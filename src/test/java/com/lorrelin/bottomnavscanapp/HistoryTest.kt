/*
 * Robolectric tests of the History and Favorites tabs, DetailsActivity and myLocalHelper. Rows are
 * inserted straight through the helper with dates relative to now, then MainActivity is opened on
 * a tab and the list text, sticky header ids, details extras, deletion and schema upgrade are
 * checked. A tall screen qualifier lets every row be laid out as a child, because the list text is
 * read from the child views.
 */
package com.lorrelin.bottomnavscanapp

import android.content.Intent
import android.text.style.URLSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorrelin.bottomnavscanapp.adapters.RecentCallLogsListStickeyHeaderAdapter
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class HistoryTest {
    /**
     * Built on the application context, the same context the activities under test run in.
     */
    private val helper = myLocalHelper(RuntimeEnvironment.getApplication())

    /**
     * Uses the same yyyy/MM/dd HH:mm:ss form as the stored dates. Calendar subtraction rolls
     * across months, so 40 days back is a valid earlier date.
     */
    private fun daysAgo(days: Int): String = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time)

    /**
     * Both tabs inflate fragment_saved_codes, so the appearance of scanned_list shows the selected
     * tab is ready. The controller is returned so a test can read started activities and pause or
     * resume.
     */
    private fun tab(item: Int): Pair<ActivityController<MainActivity>, View> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = item
        waitUntil { controller.get().findViewById<View>(R.id.scanned_list) != null }
        return controller to controller.get().findViewById<FrameLayout>(R.id.fragment_container)
    }

    /**
     * Waits until every adapter item has a child view, then gives "title:field1" for each. A
     * PhoneC row, for example, shows the title "Phone".
     */
    private fun titles(tab: View, list: Int): List<String> {
        val recycler = tab.findViewById<RecyclerView>(list)
        waitUntil { recycler.childCount == recycler.adapter!!.itemCount }
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.scanned_data_title).text.toString() + ":" +
                recycler.getChildAt(it).findViewById<TextView>(R.id.scanned_data2).text
        }
    }

    private fun tapRow(controller: ActivityController<MainActivity>, tab: View, list: Int, position: Int): Intent {
        tab.findViewById<RecyclerView>(list).getChildAt(position).performClick()
        return shadowOf(controller.get()).nextStartedActivity
    }

    @Test
    fun historyListsScannedAndMadeCodesNewestFirst() {
        // The 40-day-old row must sort after today's row. Header ids are the character code of the
        // label's first letter, 'T' for Today and 'O' for Older.
        helper.insertScannedData(null, "old words", "", "", "", "", "", daysAgo(40), "def_scan", "history", "Other")
        helper.insertScannedData(null, "5551234567", "", "", "", "", "", daysAgo(0), "def_scan", "history", "PhoneC")
        helper.insertGeneratedData(null, "Ann", "5551234567", "def", "def", "def", "def", daysAgo(0), "generate_qr", "history", "Contact")
        val (controller, tab) = tab(R.id.navigation_history)
        assertEquals(listOf("Phone:5551234567", "Other:old words"), titles(tab, R.id.scanned_list))
        assertEquals(listOf("Contact:Ann"), titles(tab, R.id.generated_list))
        val adapter = tab.findViewById<RecyclerView>(R.id.scanned_list).adapter as RecentCallLogsListStickeyHeaderAdapter
        assertEquals('T'.code.toLong(), adapter.getHeaderId(0))
        assertEquals('O'.code.toLong(), adapter.getHeaderId(1))

        val details = tapRow(controller, tab, R.id.generated_list, 0)
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        // Details receive preformatted text plus the table name and data type, so DetailsActivity
        // can delete from the right table.
        assertEquals("Name: Ann\n Number: 5551234567", details.getStringExtra("gotoValues"))
        assertEquals("generatedData", details.getStringExtra("tableName"))
        assertEquals("Contact", details.getStringExtra("dataType"))
    }

    @Test
    fun favoritesListBothFavoriteTables() {
        helper.insertFavoriteScannedData(null, "https://x.com/a", "", "", "", "", "", daysAgo(0), "def_scan", "Url")
        helper.insertFavoriteGeneratedData(null, "12.5", "77.25", "Park", "def", "def", "def", daysAgo(0), "generate_qr", "Location")
        val (controller, tab) = tab(R.id.navigation_favorite)
        assertEquals(listOf("Url:https://x.com/a"), titles(tab, R.id.scanned_list))
        assertEquals(listOf("Location:12.5"), titles(tab, R.id.generated_list))
        val details = tapRow(controller, tab, R.id.generated_list, 0)
        assertEquals("Latitude: 12.5\n Longitude: 77.25\nText: Park", details.getStringExtra("gotoValues"))
        assertEquals("favGeneratedData", details.getStringExtra("tableName"))
    }

    @Test
    fun detailsDeleteRemovesTheRowFromTheList() {
        // Both rows are dated now, and the later-inserted "P" row is listed first. Deleting it
        // from DetailsActivity finishes that screen and leaves only "keep me" in the table. The
        // stored row's fields are joined with "|". After pause and resume, the tab rereads the
        // table.
        helper.insertScannedData(null, "keep me", "", "", "", "", "", daysAgo(0), "def_scan", "history", "Other")
        helper.insertScannedData(null, "P", "", "", "", "", "", daysAgo(0), "def_scan", "history", "Clipboard")
        val (controller, tab) = tab(R.id.navigation_history)
        val intent = tapRow(controller, tab, R.id.scanned_list, 0)
        val details = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        assertEquals("Text: P", details.findViewById<TextView>(R.id.details_screen_tv).text.toString())
        details.findViewById<View>(R.id.details_share_btn).performClick()
        val share = shadowOf(details).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Text: P", share.getStringExtra(Intent.EXTRA_TEXT))
        details.findViewById<View>(R.id.delete_detail_Btn).performClick()
        assertTrue(details.isFinishing)
        assertEquals(listOf("keep me||||||Other"), rows("scannedData"))
        controller.pause().resume()
        assertEquals(listOf("Other:keep me"), titles(tab, R.id.scanned_list))
    }

    @Test
    fun headerLabelOfADate() {
        val adapter = RecentCallLogsListStickeyHeaderAdapter()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val dates = listOf(daysAgo(0) to "Today", daysAgo(1) to "Yesterday",
            daysAgo(2) to "Older", "2020/01/01 10:00:00" to "Older")
        val models = dates.map { com.lorrelin.bottomnavscanapp.models.ScannedDataModel("1", "x", "", "", "", "", "", it.first, "Other") }
        adapter.setData(ArrayList(models), parent.context, "scannedData", "No")
        dates.forEachIndexed { position, (_, label) ->
            val holder = adapter.onCreateHeaderViewHolder(parent)
            adapter.onBindHeaderViewHolder(holder, position)
            assertEquals(label, holder.tvHeader.text.toString())
            assertEquals(label[0].code.toLong(), adapter.getHeaderId(position))
        }
    }

    @Test
    fun detailsShowsLinksForUrlsAndPlainTextOtherwise() {
        // Url and UrlC types, and an Other value that is a URL, must carry a URLSpan; plain words
        // must not. The text itself must be unchanged.
        val shown = mapOf(
            ("Url" to "https://x.com/a") to ("https://x.com/a" to true),
            ("UrlC" to "https://x.com:8080/a") to ("https://x.com:8080/a" to true),
            ("Other" to "https://y.org") to ("https://y.org" to true),
            ("Other" to "just words") to ("just words" to false)
        )
        for ((input, output) in shown) {
            val intent = Intent(RuntimeEnvironment.getApplication(), DetailsActivity::class.java)
                .putExtra("gotoValues", input.second).putExtra("dataType", input.first)
                .putExtra("recordId", "1").putExtra("tableName", "scannedData")
            val text = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
                .findViewById<TextView>(R.id.details_screen_tv).text
            assertEquals(output.first, text.toString())
            assertEquals(output.second, text is android.text.Spanned && text.getSpans(0, text.length, URLSpan::class.java).isNotEmpty())
        }
    }

    @Test
    fun emailRowsShowTheEmailIconInARecycledRow() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = RecentCallLogsListStickeyHeaderAdapter()
        val models = listOf("PhoneC", "Email", "Wifi", "EmailC").map {
            com.lorrelin.bottomnavscanapp.models.ScannedDataModel("1", "x", "", "", "", "", "", daysAgo(0), it)
        }
        adapter.setData(ArrayList(models), context, "scannedData", "No")
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        fun centre(drawable: android.graphics.drawable.Drawable?) =
            (drawable as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(12, 12)
        val email = centre(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_email))
        for (position in models.indices) {
            adapter.onBindViewHolder(holder, position)
            assertEquals(models[position].dataType, position % 2 == 1, centre(holder.iconBg.drawable) == email)
        }
    }

    @Test
    fun upgradeKeepsTheCodesAndInsertDataWritesItsTable() {
        helper.insertScannedData(null, "kept", "", "", "", "", "", daysAgo(0), "def_scan", "history", "Other")
        helper.onUpgrade(helper.writableDatabase, 1, 2)
        assertEquals(listOf("kept||||||Other"), rows("scannedData"))

        helper.insertData(helper.writableDatabase, "7", "Ann", "a@b.co", "https://x.com", "logo")
        helper.insertData(helper.writableDatabase, "7", "Ann Lee", "a@b.co", "https://x.com", "logo")
        val cursor = helper.readableDatabase.rawQuery("SELECT id, NAME FROM MYDATA", null)
        val stored = ArrayList<String>()
        while (cursor.moveToNext()) stored.add(cursor.getString(0) + ":" + cursor.getString(1))
        cursor.close()
        assertEquals(listOf("7:Ann Lee"), stored)
    }
}
