/*
 * Stands in for Google Play services' credential provider (Sign in with Google behind androidx.credentials),
 * which can't be had here. It answers a GetGoogleIdOption with an ID token of a Google account on the phone
 * (android.accounts.AccountManager, type "com.google"; the account's user data "name" is its display name):
 * a JWT-shaped token, unsigned ({"alg":"none"}), with iss, aud (the option's server client id), sub (a stable
 * number made from the e-mail), email, email_verified, name, iat, exp and the option's nonce. No such account
 * on the phone: NoCredentialException, as the real provider gives.
 *
 * How androidx.credentials 1.3.0 picks a provider: on API 34+ the platform's credential service
 * (Context.getSystemService("credential")) when there is one; else, and on every older phone, the one
 * CredentialProvider class named by the meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY on a service
 * of the app's own package (a provider library declares it in its manifest), built with its (Context)
 * constructor. Under Robolectric (API 35) the platform service is a fake binder that never answers, so the
 * platform path can't run: [install] makes that service absent on the emulated phone and declares this class
 * under the meta-data, so the library takes the second route.
 */
package stubs.credentials

import android.accounts.AccountManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.Executor

class GoogleIdProviderStandIn(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    companion object {
        const val ACCOUNT_TYPE = "com.google"

        /** The emulated phone without a platform credential service, with this provider declared for [context]'s package. */
        fun install(context: Context) {
            ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
            shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = context.packageName
                name = "$packageName.CredentialProviderMetadataHolder"
                applicationInfo = context.applicationInfo
                metaData = Bundle().apply { putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", GoogleIdProviderStandIn::class.java.name) }
            })
        }

        /** The `sub` of a Google account: a 21-digit number that stays the same for the e-mail. */
        fun subjectOf(email: String): String =
            BigInteger(1, MessageDigest.getInstance("SHA-256").digest(email.lowercase().toByteArray())).toString().take(21)
    }

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
                                 callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>) {
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
            ?.let { GetGoogleIdOption.createFrom(it.requestData) }
        val accounts = AccountManager.get(context.applicationContext)
        val account = accounts.getAccountsByType(ACCOUNT_TYPE).firstOrNull()
        if (option == null || account == null) {
            executor.execute { callback.onError(NoCredentialException("No Google account on this device")) }
            return
        }
        val name = accounts.getUserData(account, "name")
        val now = System.currentTimeMillis() / 1000
        val claims = linkedMapOf("iss" to "https://accounts.google.com", "aud" to option.serverClientId, "sub" to subjectOf(account.name),
            "email" to account.name, "email_verified" to true, "name" to name, "iat" to now, "exp" to now + 3600, "nonce" to option.nonce)
        val idToken = listOf(mapOf("alg" to "none", "typ" to "JWT"), claims.filterValues { it != null }).joinToString(".", postfix = ".") {
            Base64.encodeToString(Gson().toJson(it).toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        val credential = GoogleIdTokenCredential.Builder().setId(account.name).setIdToken(idToken).setDisplayName(name).build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
                                    callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Google ID tokens are only read")) }
    }

    /** Signing out keeps nothing to clear here: each sign-in asks the accounts again. */
    override fun onClearCredential(request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
                                   callback: CredentialManagerCallback<Void?, ClearCredentialException>) {
        executor.execute { callback.onResult(null) }
    }
}
