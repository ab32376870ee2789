/*
 * Stand-in for Google Play services' sign-in screen (the Google account chooser of the device), which
 * no device here has: it answers the request that the Google Sign-In library's SignInHubActivity
 * sends to Play services (action com.google.android.gms.auth.GOOGLE_SIGN_IN) with the account whose
 * address the user types, as Play services would (the "signInAccount" extra). The account's id is
 * made from the address and its id token names the address; the server replacement takes the
 * token as the Google account's key.
 */
package replacement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.UUID;

public class GoogleSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText email = new EditText(this);
        email.setHint("Email");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(email.getText())) signIn(email.getText().toString().trim());
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(email);
        root.addView(signIn);
        setContentView(root);
    }

    private void signIn(String email) {
        String id = UUID.nameUUIDFromBytes(email.getBytes()).toString();
        Parcel account = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(account);
        SafeParcelWriter.writeInt(account, 1, 3);
        SafeParcelWriter.writeString(account, 2, id, false);
        SafeParcelWriter.writeString(account, 3, "google:" + email, false);
        SafeParcelWriter.writeString(account, 4, email, false);
        SafeParcelWriter.writeString(account, 5, email.substring(0, Math.max(0, email.indexOf('@'))), false);
        SafeParcelWriter.writeLong(account, 8, System.currentTimeMillis() / 1000 + 3600);
        SafeParcelWriter.writeString(account, 9, id, false);
        SafeParcelWriter.writeTypedList(account, 10, new ArrayList<Parcelable>(), false);
        SafeParcelWriter.finishObjectHeader(account, header);
        account.setDataPosition(0);
        Parcel signedIn = Parcel.obtain();
        header = SafeParcelWriter.beginObjectHeader(signedIn);
        SafeParcelWriter.writeString(signedIn, 4, email, false);
        SafeParcelWriter.writeParcelable(signedIn, 7, GoogleSignInAccount.CREATOR.createFromParcel(account), 0, false);
        SafeParcelWriter.writeString(signedIn, 8, id, false);
        SafeParcelWriter.finishObjectHeader(signedIn, header);
        signedIn.setDataPosition(0);
        setResult(RESULT_OK, new Intent().putExtra("signInAccount", SignInAccount.CREATOR.createFromParcel(signedIn)));
        account.recycle();
        signedIn.recycle();
        finish();
    }
}
