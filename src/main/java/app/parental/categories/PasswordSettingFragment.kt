package app.parental.categories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.core.data.db.DatabaseHelper
import app.epg2.AppUtils
import com.briteTor.R

/**
 * The change-password tab of the parental control screen: the new password, typed twice, is stored for
 * the logged-in user and is the one the password popups ask for from then on.
 */
class PasswordSettingFragment : Fragment() {

    /** Marker only, like the other tabs' host interfaces; ParentalControlActivitity implements it. */
    interface Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_parental_password, container, false)
        val password = view.findViewById<EditText>(R.id.tv_password)
        val confirm = view.findViewById<EditText>(R.id.tv_confirm_password)
        view.findViewById<View>(R.id.bt_save_password).setOnClickListener {
            // Checked in this order: empty password, empty confirmation, mismatch; the first
            // failing check picks the message.
            val message = when {
                password.text.isEmpty() -> R.string.enter_password_error
                confirm.text.isEmpty() -> R.string.parental_confirm_password
                password.text.toString() != confirm.text.toString() -> R.string.parental_password_confirm_password_match_error
                else -> {
                    // The password is saved for the username that loginPrefs holds for the current
                    // login.
                    val username = requireContext().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("username", "")
                    DatabaseHelper(requireContext()).addPassword(username, password.text.toString())
                    // Cleared only after a save, so a failed attempt keeps what was typed.
                    password.text.clear()
                    confirm.text.clear()
                    R.string.parental_password_changed
                }
            }
            // Every branch ends in exactly one toast, success or error.
            AppUtils.showShortToast(context, getString(message))
        }
        return view
    }
}
