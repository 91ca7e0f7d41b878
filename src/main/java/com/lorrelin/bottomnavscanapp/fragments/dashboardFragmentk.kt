/*
 * Shows a dashboard of category rows and, when a row is tapped, opens a small dialog that starts
 * CreateQrActivity2 with a string extra naming the category and the code kind. onViewCreated first
 * calls init to look up the icon and row views from fragment_dashboard, then attaches one click
 * listener per row. Each listener stores a category name in the shared userChoice field and passes
 * it to callingDialogForChoice, which maps it to a pair of keys for popDialogFunction.
 * popDialogFunction reads userChoice again to decide whether the bar code option is offered, so
 * that field must be set before the dialog is built.
 */
package com.lorrelin.bottomnavscanapp.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorrelin.bottomnavscanapp.CreateQrActivity2
import com.lorrelin.bottomnavscanapp.R

/**
 * All view fields are nullable and stay null until init assigns them from the inflated layout, so
 * they are only usable from onViewCreated onward.
 */
class dashboardFragmentk : Fragment() {
    private var createEmailQrBar: LinearLayout? = null
    private var createContactQrBar: LinearLayout? = null
    private var createPhoneQrBar: LinearLayout? = null
    private var createWebsiteQrBar: LinearLayout? = null
    private var createMessageQrBar: LinearLayout? = null
    private var createWifiQrBar: LinearLayout? = null
    private var createClipboardQrBar: LinearLayout? = null
    private var createLocationQrBar: LinearLayout? = null
    private var createCalendarQrBar: LinearLayout? = null
    private var createMyQrBar: LinearLayout? = null
    /**
     * Holds the category of the last tapped row. Every row listener writes it, and
     * popDialogFunction reads it to choose between the one-option and two-option dialog.
     */
    private var userChoice: String? = null
    /**
     * These icon views are tinted white in init and are not read anywhere else in this class.
     */
    private var email: ImageView? = null
    private var contact: ImageView? = null
    private var phone: ImageView? = null
    private var website: ImageView? = null
    private var message: ImageView? = null
    private var wifi: ImageView? = null
    private var clipboard: ImageView? = null
    private var location: ImageView? = null
    private var calendar: ImageView? = null
    private var myQr: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must run before the listeners below. Each row field is null until it is looked up,
        // so the !! calls would throw NullPointerException without it. The same happens if
        // fragment_dashboard lacks one of the dash_* ids.
        init(view)

        // Every listener follows one pattern: store the category in userChoice, then open the
        // dialog. The string must match a branch in callingDialogForChoice, or only a toast
        // appears, and must also match the checks in popDialogFunction, or the dialog falls to its
        // two-option branch.
        createEmailQrBar!!.setOnClickListener {
            userChoice = "Email"
            callingDialogForChoice(userChoice!!)
        }

        createContactQrBar!!.setOnClickListener {
            userChoice = "Contact"
            callingDialogForChoice(userChoice!!)
        }

        createPhoneQrBar!!.setOnClickListener {
            userChoice = "Phone"
            callingDialogForChoice(userChoice!!)
        }
        createWebsiteQrBar!!.setOnClickListener {
            userChoice = "Website"
            callingDialogForChoice(userChoice!!)
        }

        createMessageQrBar!!.setOnClickListener {
            userChoice = "Message"
            callingDialogForChoice(userChoice!!)
        }

        createWifiQrBar!!.setOnClickListener {
            userChoice = "Wifi"
            callingDialogForChoice(userChoice!!)
        }

        createClipboardQrBar!!.setOnClickListener {
            userChoice = "Clipboard"
            callingDialogForChoice(userChoice!!)
        }

        createLocationQrBar!!.setOnClickListener {
            userChoice = "Location"
            callingDialogForChoice(userChoice!!)
        }

        createCalendarQrBar!!.setOnClickListener {
            userChoice = "Calendar"
            callingDialogForChoice(userChoice!!)
        }

        createMyQrBar!!.setOnClickListener {
            userChoice = "MYQR"
            callingDialogForChoice(userChoice!!)
        }
    }

    private fun showMessage(message: String?) {
        Toast.makeText(
            activity,
            "" + message,
            Toast.LENGTH_SHORT
        ).show()
    }

    // Hooks
    private fun init(view: View) {

        // The safe call leaves a missing icon untouched instead of throwing, unlike the !! used on
        // the row fields.
        email = view.findViewById(R.id.email_icon)
        email?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        contact = view.findViewById(R.id.contact_icon)
        contact?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        phone = view.findViewById(R.id.phone_icon)
        phone?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        website = view.findViewById(R.id.website_icon)
        website?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        message = view.findViewById(R.id.message_icon)
        message?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        wifi = view.findViewById(R.id.wifi_icon)
        wifi?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        clipboard = view.findViewById(R.id.clipboard_icon)
        clipboard?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        location = view.findViewById(R.id.location_icon)
        location?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        calendar = view.findViewById(R.id.calendar_icon)
        calendar?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        myQr = view.findViewById(R.id.myqr_icon)
        myQr?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))

        // The LinearLayout field type fixes the generic type of findViewById, so a view of another
        // class under one of these ids would throw ClassCastException on assignment.
        createEmailQrBar = view.findViewById(R.id.dash_email)
        createContactQrBar = view.findViewById(R.id.dash_contact)
        createPhoneQrBar = view.findViewById(R.id.dash_phone)
        createWebsiteQrBar = view.findViewById(R.id.dash_website)
        createMessageQrBar = view.findViewById(R.id.dash_message)
        createWifiQrBar = view.findViewById(R.id.dash_wifi)
        createClipboardQrBar = view.findViewById(R.id.dash_clipboard)
        createLocationQrBar = view.findViewById(R.id.dash_location)
        createCalendarQrBar = view.findViewById(R.id.dash_calendar)
        createMyQrBar = view.findViewById(R.id.dash_myqr)

    }

    /**
     * Maps a category to its pair of extras. For example, "Phone" gives "Qr_Code_Phone" and
     * "Bar_Code_Phone". Any string not listed reaches else and shows a toast, with no dialog.
     */
    private fun callingDialogForChoice(userChoice: String) {
        when (userChoice) {
            "Contact" -> popDialogFunction("Qr_Code_Contact", "Bar_Code_Contact")
            "Phone" -> popDialogFunction("Qr_Code_Phone", "Bar_Code_Phone")
            "Website" -> popDialogFunction("Qr_Code_Website", "Bar_Code_Website")
            "Message" -> popDialogFunction("Qr_Code_Message", "Bar_Code_Message")
            "Wifi" -> popDialogFunction("Qr_Code_Wifi", "Bar_Code_Wifi")
            "Email" -> popDialogFunction("Qr_Code_Email", "Bar_Code_Email")
            "Clipboard" -> popDialogFunction("Qr_Code_Clipboard", "Bar_Code_Clipboard")
            "Location" -> popDialogFunction("Qr_Code_Location", "Bar_Code_Location")
            "Calendar" -> popDialogFunction("Qr_Code_Calendar", "Bar_Code_Calendar")
            "MYQR" -> popDialogFunction("Qr_Code_MYQR", "Bar_Code_MYQR")
            else -> Toast.makeText(activity, "No Category Selected", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Builds and shows the choice dialog. The first option sends qrCode and the second, when
     * visible, sends barCode. Each starts CreateQrActivity2 with that string under the extra "key"
     * and then dismisses the dialog.
     */
    private fun popDialogFunction(qrCode: String, barCode: String) {
        // With a null root the inflated layout has no parent yet; setView below hands it to the
        // dialog, which becomes its parent once shown.
        val view =
            LayoutInflater.from(activity).inflate(R.layout.qr_bar_code_dialog, null)
        val qr = view.findViewById<TextView>(R.id.dialog_option_one)
        val bar = view.findViewById<TextView>(R.id.dialog_option_two)
        val builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setView(view)
        val dialog = builder.create()
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Calendar, MYQR, Email, Clipboard and Message offer only the QR option. The bar option is
        // set to GONE, so it takes no space and gets no listener. For example, tapping Email shows
        // a single "Qr Code" entry that sends "Qr_Code_Email".
        if (userChoice == "Calendar") {
            qr.text = "Qr Code"
            bar.visibility = View.GONE
            qr.setOnClickListener {
                val intent = Intent(requireContext(), CreateQrActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The started activity receives the category-specific key here, e.g.
                // "Qr_Code_Calendar" for the Calendar row.
                intent.putExtra("key", qrCode)
                startActivity(intent)
                (view.parent as ViewGroup).removeView(view)
                // The cast on the line above expects the view to still have a ViewGroup parent,
                // which holds while the dialog is on screen; after removal the dialog is
                // dismissed.
                dialog.dismiss()
            }
        } else if (userChoice == "MYQR") {
            qr.text = "Qr Code"
            bar.visibility = View.GONE
            qr.setOnClickListener {
                val intent = Intent(requireContext(), CreateQrActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key", qrCode)
                startActivity(intent)
                (view.parent as ViewGroup).removeView(view)
                dialog.dismiss()
            }
        } else if (userChoice == "Email") {
            qr.text = "Qr Code"
            bar.visibility = View.GONE
            qr.setOnClickListener {
                val intent = Intent(requireContext(), CreateQrActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key", qrCode)
                startActivity(intent)
                (view.parent as ViewGroup).removeView(view)
                dialog.dismiss()
            }
        } else if (userChoice == "Clipboard") {
            qr.text = "Qr Code"
            bar.visibility = View.GONE
            qr.setOnClickListener {
                val intent = Intent(requireContext(), CreateQrActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key", qrCode)
                startActivity(intent)
                (view.parent as ViewGroup).removeView(view)
                dialog.dismiss()
            }
        } else if (userChoice == "Message") {
            qr.text = "Qr Code"
            bar.visibility = View.GONE
            qr.setOnClickListener {
                val intent = Intent(requireContext(), CreateQrActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key", qrCode)
                startActivity(intent)
                (view.parent as ViewGroup).removeView(view)
                dialog.dismiss()
            }
        } else {
            // The remaining categories reach this branch and show both options. For example, Wifi
            // sends "Qr_Code_Wifi" from the first option and "Bar_Code_Wifi" from the second.
            qr.text = "Qr Code"
            bar.text = "Bar Code"
            qr.setOnClickListener {
                val intent = Intent(requireContext(), CreateQrActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key", qrCode)
                startActivity(intent)
                (view.parent as ViewGroup).removeView(view)
                dialog.dismiss()
            }
            // Same launch as the QR option above, differing only in sending barCode under "key".
            bar.setOnClickListener {
                val intent = Intent(requireContext(), CreateQrActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key", barCode)
                startActivity(intent)
                (view.parent as ViewGroup).removeView(view)
                dialog.dismiss()
            }
        }
        // Only IllegalStateException is caught here. In that case the stack trace is printed and
        // the dialog is not shown, so the user sees no response to the tap.
        try {
            dialog.window?.decorView?.top = 100
            dialog.window?.decorView?.left = 100

            dialog.show()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }
}
