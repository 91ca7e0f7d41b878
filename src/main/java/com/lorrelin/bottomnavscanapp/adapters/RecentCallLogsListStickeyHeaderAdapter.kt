/*
 * Adapter for a RecyclerView that lists stored scan records and groups them under sticky "Today",
 * "Yesterday" and "Older" headers. setData supplies the list, the Context and a table name. Each
 * row bind turns the record's dataType into a title, a background and an icon, and builds a text
 * summary that a tap sends to DetailsActivity. Header ids and header labels both parse the item's
 * dateTime string through convertingDateTimeToMilli and getFormattedDate, so an item's id and its
 * label always come from the same day label. setData must run before the list is measured or
 * bound, because arrayList is lateinit and context is dereferenced with !!.
 */
package com.lorrelin.bottomnavscanapp.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.bottomnavscanapp.DetailsActivity
import com.lorrelin.bottomnavscanapp.R
import com.lorrelin.bottomnavscanapp.models.ScannedDataModel
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The same arrayList and position index serve both roles: position n is row n for
 * RecyclerView.Adapter and also the item whose day decides the header for
 * StickyRecyclerHeadersAdapter.
 */
class RecentCallLogsListStickeyHeaderAdapter :
    RecyclerView.Adapter<RecentCallLogsListStickeyHeaderAdapter.HistoryviewHolder>(),
    StickyRecyclerHeadersAdapter<RecentCallLogsListStickeyHeaderAdapter.HeaderViewHolder> {
    /**
     * Reading this before setData has assigned it throws UninitializedPropertyAccessException;
     * every bind and header method indexes it directly.
     */
    lateinit var arrayList: ArrayList<ScannedDataModel>
    /**
     * Used to load drawables and to start DetailsActivity, so it must be non-null by the time any
     * row is bound or tapped.
     */
    var context: Context? = null
    /**
     * Read once when the adapter is built. JELLY_BEAN is API 16, the level where
     * View.setBackground first exists, so lower levels take the setBackgroundDrawable branch.
     */
    val sdk = Build.VERSION.SDK_INT
    lateinit var mActivity: Activity
    /**
     * Only forwarded to DetailsActivity as the "tableName" extra on tap.
     */
    var tableName: String? = null
    var isSecondAllowed: String? = null

    fun setData(
        list: ArrayList<ScannedDataModel>?,
        context: Context?,
        tableName1: String?,
        isSecondAllowed: String?
    ) {
        // A null list fails here with NullPointerException before any field changes.
        this.arrayList = list!!
        this.context = context
        // The refresh requested here is carried out on a later layout pass, and tableName and
        // isSecondAllowed are only read inside bind and click code, so they are already set when
        // rows are redrawn.
        notifyDataSetChanged()
        this.tableName = tableName1
        this.isSecondAllowed = isSecondAllowed
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryviewHolder {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to RecyclerView itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.scanned_history_layout, parent, false)
        return HistoryviewHolder(v)
    }

    override fun onBindViewHolder(holder: HistoryviewHolder, position: Int) {
        val model = arrayList!![position]
        val dateTime = arrayList!![position].dateTime
        convertingDateTimeToMilli(dateTime!!)
        // Types ending in "C" show the same title as their plain form, so "EmailC" reads "Email".
        // Any other value, such as "Wifi", is shown unchanged.
        if (model.dataType.equals("EmailC")) {
            holder.f1.setText("Email")
        } else if (model.dataType.equals("PhoneC")) {
            holder.f1.setText("Phone")
        } else if (model.dataType.equals("UrlC")) {
            holder.f1.setText("Url")
        } else {
            holder.f1.setText(model.dataType)
        }
        val dateTimeNow = model.dateTime
        convertingDateTimeToMilli(dateTimeNow!!).toString()
        // The second text line always shows field1, whatever the type. For a Contact that is the
        // name, and for a Wifi record the SSID.
        holder.f2.setText(model.field1)
        // Each branch sets a gradient background and a foreground icon on the same ImageView.
        // Below API 16 only the background is set and the image is left as it was. A dataType that
        // matches no branch changes neither, so a recycled holder keeps the icon from its earlier
        // row.
        when (model.dataType) {
            "Url" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.website_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.website_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_website
                    )
                )
            }
            "UrlC" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.website_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.website_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_website
                    )
                )
            }
            "Contact" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.contact_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.contact_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_contactbook
                    )
                )
            }
            "PhoneC" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.phone_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.phone_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_phone
                    )
                )
            }
            "EmailC" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.email_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.email_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_email
                    )
                )
            }
            "Calendar" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.calendar_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.calendar_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_calendar
                    )
                )
            }
            "Email" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.email_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.email_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_email
                    )
                )
            }
            "Phone" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.phone_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.phone_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_phone
                    )
                )
            }
            "Location" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.location_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.location_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_location
                    )
                )
            }
            "Clipboard" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.clipboard_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.clipboard_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_clipboard
                    )
                )
            }
            "MyQr" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.myqr_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.myqr_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_myqr
                    )
                )
            }
            "Message" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.message_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.message_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_message
                    )
                )
            }
            "Wifi" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.wifi_gradient_bg
                    )
                )

            } else {
                holder.iconBg.setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.wifi_gradient_bg
                    )
                )
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_wifi
                    )
                )
            }
            "Other" -> if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.iconBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.otherbg
                    )
                )

            } else {
                // Same calls as the other branches, just written on one line.
                holder.iconBg.setBackground(ContextCompat.getDrawable(context!!, R.drawable.otherbg))
                holder.iconBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_unknown
                    )
                )
            }
        }
        // Stays "Default" for any dataType not listed below, and that text is what DetailsActivity
        // then receives.
        var gotoValues: String? = "Default"

        // The suffixed and plain email types build identical text. Kotlin turns a null field into
        // the text "null", so an email with no subject gives "Email: a@b\n Subject: null\nBody:
        // …".
        if (model.dataType.equals("EmailC")) {
            gotoValues =
                "Email: " + model.field1 + "\n Subject: " + model.field2 + "\nBody: " + model.field3
        } else if (model.dataType.equals("Email")) {
            gotoValues =
                "Email: " + model.field1 + "\n Subject: " + model.field2 + "\nBody: " + model.field3
        } else if (model.dataType.equals("Contact")) {
            // For example, field1 "A" and field2 "123" give "Name: A\n Number: 123". Some labels
            // start with a space after the newline, and that spacing reaches the detail screen as
            // is.
            gotoValues = "Name: " + model.field1 + "\n Number: " + model.field2
        } else if (model.dataType.equals("PhoneC")) {
            gotoValues = "Phone: " + model.field1
        } else if (model.dataType.equals("Phone")) {
            gotoValues = "Phone: " + model.field1
        } else if (model.dataType.equals("UrlC")) {
            gotoValues = if (isSecondAllowed.equals("Yes")) {
                model.field1
            } else {
                model.field1
            }
        } else if (model.dataType.equals("Url")) {
            // URL records pass the raw field1 with no label, unlike most other types.
            gotoValues = model.field1
        } else if (model.dataType.equals("Message")) {
            gotoValues = "Cell: " + model.field1 + "\nMessage: " + model.field2
        } else if (model.dataType.equals("Wifi")) {
            // Four fields are used. For example, SSID "home", password "pw", type "WPA" and hidden
            // "false" give "SSID: home\n Password: pw\nType: WPA\n Hidden: false".
            gotoValues =
                "SSID: " + model.field1 + "\n Password: " + model.field2 + "\nType: " + model.field3 + "\n Hidden: " + model.field4
        } else if (model.dataType.equals("Clipboard")) {
            gotoValues = "Text: " + model.field1
        } else if (model.dataType.equals("Location")) {
            gotoValues =
                "Latitude: " + model.field1 + "\n Longitude: " + model.field2 + "\nText: " + model.field3
        } else if (model.dataType.equals("Calendar")) {
            // Calendar and MyQr are the only types whose summary uses field5. MyQr also uses
            // field6.
            gotoValues =
                "Event: " + model.field1 + "\n Location: " + model.field2 + "\nText: " + model.field3 + "\nDate: " + model.field4 + "\n Time: " + model.field5
        } else if (model.dataType.equals("MyQr")) {
            gotoValues =
                "Name: " + model.field1 + "\nOrganization: " + model.field2 + "\nAddress: " + model.field3 + "\nContact: " + model.field4 + "\nEmail: " + model.field5 + "\nText: " + model.field6
        } else if (model.dataType.equals("Other")) {
            // The six fields are joined with no separator. For example, "ab", "cd" and four null
            // fields give "abcdnullnullnullnull".
            gotoValues =
                model.field1 + model.field2 + model.field3 + model.field4 + model.field5 + model.field6
        }

        // setOnClickListener replaces the listener each bind, so a recycled holder always opens
        // the record it currently shows. The lambda captures this bind's gotoValues and model. The
        // safe call skips wiring when the layout has no scanned_last_icon view.
        holder.gotoIcon?.setOnClickListener { view ->
            val intent = Intent(context, DetailsActivity::class.java)
            // DetailsActivity receives the record through these four extras: the summary text, the
            // record id, the raw dataType (including any "C" suffix) and the table name.
            intent.putExtra("gotoValues", gotoValues)
            intent.putExtra("recordId", model.id)
            intent.putExtra("dataType", model.dataType)
            intent.putExtra("tableName", tableName)
            context!!.startActivity(intent)
        }
        // The whole row opens exactly the same screen, with the same extras, as the icon does.
        holder.allLayoutClickable?.setOnClickListener { view ->
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra("gotoValues", gotoValues)
            intent.putExtra("recordId", model.id)
            intent.putExtra("dataType", model.dataType)
            intent.putExtra("tableName", tableName)
            context!!.startActivity(intent)
        }
    }

    /**
     * Items are grouped under a header by the first character of their day label.
     */
    override fun getHeaderId(position: Int): Long {
        val dateTime = arrayList!![position].dateTime
        var dayLabel = getFormattedDate(convertingDateTimeToMilli(dateTime!!))
        // The three labels begin with different letters, T (84), Y (89) and O (79), so each day
        // group gets its own id. Any two items with the same label share an id.
        return dayLabel[0].code.toLong();
    }

    /**
     * Compares the timestamp against the device clock in the default time zone. The result
     * therefore changes as the day passes, even for an unchanged list.
     */
    private fun getFormattedDate(smsTimeInMilis: Long): String {
        val c = Calendar.getInstance()
        c.timeInMillis = smsTimeInMilis
        // Each Calendar.getInstance call reads the current time separately, so a bind that runs
        // right at midnight could compare against two different days.
        val now = Calendar.getInstance()
        val today = now[Calendar.DAY_OF_MONTH]
        val smsDay = c[Calendar.DAY_OF_MONTH]
        val smsMonth = c[Calendar.MONTH]
        val smsYear = c[Calendar.YEAR]
        val yesterday = Calendar.getInstance()
        // Calendar.add also adjusts the larger fields, so on the first of a month this lands on
        // the last day of the previous month, with the month and year changed to match.
        yesterday.add(Calendar.DAY_OF_MONTH, -1)
        var finalValue = ""
        // "Today" needs day, month and year all equal to now. "Yesterday" needs day, month and
        // year all equal to the day before now, across a month or year start too. Every other
        // timestamp, past or future, ends as "Older", since both remaining branches return it.
        finalValue =
            if (today == smsDay && now[Calendar.MONTH] == smsMonth && now[Calendar.YEAR] == smsYear) {
                "Today"
            } else if (yesterday[Calendar.DAY_OF_MONTH] == smsDay && yesterday[Calendar.MONTH] == smsMonth && yesterday[Calendar.YEAR] == smsYear) {
                "Yesterday"
            } else if (now[Calendar.DAY_OF_MONTH] - c[Calendar.DAY_OF_MONTH] == 2 || now[Calendar.MONTH] == smsMonth || now[Calendar.MONTH] - c[Calendar.MONTH] == 1 || now[Calendar.YEAR] == smsYear || now[Calendar.YEAR] - c[Calendar.YEAR] == 1) {
                "Older"
            } else {
                "Older"
            }
        // Always one of "Today", "Yesterday" or "Older"; never empty, so getHeaderId can index its
        // first character.
        return finalValue
    }

    fun convertingDateTimeToMilli(dateTime: String): Long {
        // A new formatter is made on each call, so no parser state is shared between rows. It uses
        // the default locale and time zone, with four-digit year, two-digit month and day, and
        // 24-hour time, separated as shown.
        val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        var date: Date? = null
        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over (a month of
            // 13 becomes January of the next year). parse(String) reads from the start and ignores
            // any trailing text.
            date = formatter.parse(dateTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // On ParseException the trace is printed and date is still null, so the !! throws
        // NullPointerException. An unparsable or null dateTime therefore fails row binding, header
        // ids and header binding alike.
        return date!!.time
    }

    /**
     * Header views come from a separate today_yesterday_label layout, inflated the same way as
     * rows.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.today_yesterday_label, parent, false)
        return HeaderViewHolder(v)
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        // The header library passes the position of an item in the group, and the label comes from
        // that item's date. This is the same computation as getHeaderId, so the text always agrees
        // with the id.
        val dateTime = arrayList!![position].dateTime

        var dayLabel = getFormattedDate(convertingDateTimeToMilli(dateTime!!))
        holder.tvHeader.setText(dayLabel)
    }

    override fun getItemCount(): Int {
        // The value is the size of the list last given to setData.
        return if (arrayList != null) arrayList!!.size else 0
    }

    /**
     * Two of the fields are required: f1, f2 and iconBg are non-null and must be found. gotoIcon
     * and allLayoutClickable may be absent, since the bind code reaches them through safe calls.
     */
    inner class HistoryviewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var f1: TextView
        var f2: TextView
        var dateTime: TextView? = null
        var iconBg: ImageView
        var dataType: TextView? = null
        var gotoIcon: ImageView? = null
        var allLayoutClickable: ConstraintLayout? = null

        init {
            // These three ids must exist in scanned_history_layout; a missing one fails the
            // non-null assignment when the holder is created.
            f1 = itemView.findViewById(R.id.scanned_data_title)
            f2 = itemView.findViewById(R.id.scanned_data2)
            iconBg = itemView.findViewById(R.id.history_scanned_icon)
            gotoIcon = itemView.findViewById(R.id.scanned_last_icon)
            allLayoutClickable =
                itemView.findViewById(R.id.covering_all_layout)
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeader: TextView

        init {
            // The header layout must contain today_yesterday_label. tvHeader is a non-null val, so
            // a missing view fails when the header holder is created.
            tvHeader = itemView.findViewById(R.id.today_yesterday_label)
        }
    }

}
