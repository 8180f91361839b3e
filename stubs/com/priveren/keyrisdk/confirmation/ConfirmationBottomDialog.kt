// Stand-in for the sign-in SDK's default confirmation screen (com.priveren.keyrisdk.confirmation): shows a session and asks yes or no.
package com.priveren.keyrisdk.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priveren.keyrisdk.entity.session.Session
import databinding.KeyriDialogConfirmationBinding

/**
 * Shows where the sign-in comes from; Yes accepts and No denies, and either closes the sheet,
 * which then confirms or denies the session and reports the result.
 */
internal class ConfirmationBottomDialog(
    override val session: Session,
    override val payload: String,
    override val onResult: ((Result<Unit>) -> Unit)?,
) : BaseConfirmationBottomDialog(session, payload, onResult) {

    private var binding: KeyriDialogConfirmationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        KeyriDialogConfirmationBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun initUI() {
        val views = binding ?: return
        views.titleText.text = "Sign in to ${session.widgetOrigin ?: "a website"}?"
        views.messageText.text = "Session ${session.sessionId ?: ""}"
        views.widgetLocationText.text = session.iPAddressWidget ?: ""
        views.mobileLocationText.text = session.iPAddressMobile ?: ""
        views.widgetAgentText.text = session.widgetUserAgent?.let { "${it.browser ?: ""} ${it.os ?: ""}".trim() } ?: ""
        views.trustNewBrowserCheckBox.setOnCheckedChangeListener { _, checked -> trustNewBrowser = checked }
        views.buttonYes.setOnClickListener {
            isAccepted = true
            dismiss()
        }
        views.buttonNo.setOnClickListener {
            isAccepted = false
            dismiss()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
