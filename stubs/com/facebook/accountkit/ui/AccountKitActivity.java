// Stand-in for Account Kit's sign-in screen: a plain screen, built in code, that asks for the
// country code and phone number and, on confirm, keeps them as the current account and finishes
// with RESULT_OK. No SMS is sent.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.PhoneNumber;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE, TOKEN
    }

    EditText countryCode, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The configuration extra is never read, so an EMAIL login type still gets this phone
        // form; Account Kit follows the configuration.
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Enter your phone number");
        countryCode = new EditText(this);
        countryCode.setHint("Country code");
        countryCode.setText("91");
        countryCode.setInputType(InputType.TYPE_CLASS_PHONE);
        number = new EditText(this);
        number.setHint("Phone number");
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        Button confirm = new Button(this);
        confirm.setText("Confirm");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = countryCode.getText().toString().trim();
                String phone = number.getText().toString().trim();
                if (code.isEmpty() || phone.isEmpty()) {
                    number.setError("Phone number required");
                    return;
                }
                AccountKit.logIn(new Account(new PhoneNumber(code, phone)));
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(title);
        layout.addView(countryCode);
        layout.addView(number);
        layout.addView(confirm);
        setContentView(layout);
    }
}
