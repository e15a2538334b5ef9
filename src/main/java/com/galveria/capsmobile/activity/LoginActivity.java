/*
 * Signs a candidate in over two stages on one screen. First the phone and registration numbers are
 * checked locally, then sent to a web service by a background task. If the first returned entry
 * reports 0, a number already marked verified logs straight in. Otherwise the user confirms the
 * number, it is saved through Helper, and the activity recreates itself. On recreation a stored
 * number switches the screen to the code-entry block and starts Firebase phone verification with a
 * 60-second resend countdown. A typed or auto-retrieved SMS code signs in, marks the number
 * verified and opens MainActivity; click handlers and asynchronous callbacks share state through
 * the activity's fields.
 */
package com.galveria.capsmobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.ResponseAuthenticateCandidate;
import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.KeyboardUtil;
import com.galveria.capsmobile.util.Sanitizer;
import com.galveria.capsmobile.util.UIHelper;
import com.galveria.capsmobile.util.WebService;
import com.github.glomadrian.codeinputlib.CodeInput;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.lamudi.phonefield.PhoneInputLayout;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity{

    private static final String TAG = "LoginActivity";
    /**
     * Request code checked in onActivityResult; a RESULT_OK for it finishes this screen.
     */
    private static final int REQUEST_SIGNUP = 0;
    private KeyboardUtil keyboardUtil;
    @BindView(R.id.input_regno) EditText edit_text_regno;
    @BindView(R.id.edit_text_phone) PhoneInputLayout edit_text_phone;
    @BindView(R.id.pincode) CodeInput otpCode;
    @BindView(R.id.verify_block) RelativeLayout verify_block;
    @BindView(R.id.login_block) LinearLayout login_block;
    @BindView(R.id.btn_auth) Button btn_auth;
    @BindView(R.id.btn_backspace) ImageButton btn_backspace;
    @BindView(R.id.btn_resendcode) Button btn_resendcode;
    @BindView(R.id.verificationMessage) TextView verificationMessage;
    @BindView(R.id.tv_invalid_reg) TextView tv_invalid_reg;
    @BindView(R.id.btn_editnum) Button btn_editnum;
    private Helper helper;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;
    /**
     * Set by onCodeSent; the auth button builds no credential until it is non-empty, so taps
     * before the SMS is sent do nothing.
     */
    private String mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * True from onCodeSent until a verification or sign-in failure; back() uses it to decide
     * between resetting at once and asking for confirmation.
     */
    private boolean authInProgress;
    private FirebaseAuth mAuth;
    private CountDownTimer countDownTimer;
    /**
     * Holds an OTP passed in through the intent extra "otpCode" (see loadExtras).
     */
    private String newCode = "";
    /**
     * A non-empty value puts the screen in the code-entry stage; it is loaded from Helper at start
     * and replaced by the submitted number once the server accepts it.
     */
    private String phoneNumberInPrefs = null;
    private String regNumberInPrefs = null;
    private String verificationCode = null;
    /**
     * The submitted phone and registration numbers wait here until the server replies, and are
     * copied into the *InPrefs fields only on acceptance, so a rejected submission leaves those
     * fields unchanged.
     */
    private String mphoneNumberInPrefs = null;
    private String mregNumberInPrefs = null;

    /**
     * Reference to the running server check; onPostExecute and onCancelled set it back to null.
     */
    private AuthenticateCandidateTask mAuthenticateCandidateTask = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initStorage loads helper and the stored number that initViews reads,
        // and initViews binds the views and creates the progress dialog before initActions adds
        // listeners and may call initiateAuth.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initStorage();
        initViews();
        initActions();
    }

    private void initStorage() {
        helper = new Helper(this);
        mAuth = FirebaseAuth.getInstance();
        // Stored by the Yes button in verifyPhone just before recreate; null or empty means the
        // first stage.
        phoneNumberInPrefs = helper.getPhoneNumberForVerification();
        keyboardUtil = KeyboardUtil.getInstance(this);
    }

    private void initActions() {
        otpCode.setCodeReadyListener(new CodeInput.codeReadyListener() {
            @Override
            public void onCodeReady(Character[] code) {
                // Once every digit is entered, a tap on the auth button is simulated, so
                // verification starts without one.
                btn_auth.callOnClick();
            }
        });

        btn_backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpCode.pop();
            }
        });

        btn_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No stored number means the first stage, so the tap submits the form; otherwise
                // it verifies the typed code.
                if(TextUtils.isEmpty(phoneNumberInPrefs)) {
                    submitCredentials();
                } else {
                    // A null code array becomes an empty string; otherwise the digits are joined
                    // by Helper.getArrayString.
                    String codeInputted = otpCode.getCode() == null ? "" : Helper.getArrayString(otpCode.getCode());
                    if(codeInputted != "" && !TextUtils.isEmpty(mVerificationId) ){
                        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, codeInputted);
                        signInWithPhoneAuthCredential(credential);
                    }
                }
            }
        });

        btn_editnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both stored numbers cleared, the recreated activity reads no number in
                // initStorage and opens on the first stage.
                helper.clearPhoneNumberForVerification();
                helper.clearJambNumberForVerification();
                LoginActivity.this.recreate();
            }
        });

        // Starting in the code-entry stage sends the SMS at once, without waiting for a tap.
        if(phoneNumberInPrefs != null && phoneNumberInPrefs != ""){
            initiateAuth(phoneNumberInPrefs);
        }

    }

    /**
     * Validates the phone number first and returns at the first invalid field, so the registration
     * error only appears once the phone number passes. Each valid field has its error cleared.
     * Both values then go to a new AuthenticateCandidateTask.
     */
    public void submitCredentials() {

        // Get values
        String mobilenoToCheck = edit_text_phone.getPhoneNumber();
        String regnoToCheck = edit_text_regno.getText().toString();

        if(!Helper.isValidPhoneNumber(mobilenoToCheck)) {
            edit_text_phone.setError(getString(R.string.invalid_mobile_number));
            return;
        } else {
            edit_text_phone.setError(null);
        }

        if(!Helper.isValidRegNumber(regnoToCheck)) {
            edit_text_regno.setError(getString(R.string.invalid_reg_number));
            return;
        } else {
            edit_text_regno.setError(null);
        }

        // Kept aside until onPostExecute decides whether to adopt them.
        mphoneNumberInPrefs = mobilenoToCheck;
        mregNumberInPrefs = regnoToCheck;

        mAuthenticateCandidateTask = new AuthenticateCandidateTask(regnoToCheck, mobilenoToCheck);
        mAuthenticateCandidateTask.execute((Void) null);

    }

    /**
     * forwho 1 (from initiateAuth) shows the sending text with phoneNumberInPrefs formatted into
     * it; any other value, such as 2 from signInWithPhoneAuthCredential, shows the verifying text.
     * The dialog cannot be cancelled by the user.
     */
    private void showProgress(int forwho) {
        String title = forwho == 1
                        ? getString(R.string.otp_sending)
                        : getString(R.string.otp_verifying);

        String progressMessage = forwho == 1
                ? String.format(getString(R.string.otp_sending_msg), phoneNumberInPrefs)
                : getString(R.string.otp_verifying_msg);

        progressDialog.setTitle(title);
        progressDialog.setMessage(progressMessage);
        progressDialog.setCancelable(false);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Used around the server check: true sets the account-verify title and loading message and
     * shows the dialog, false dismisses it if showing. Any exception thrown while showing or
     * dismissing is caught and ignored.
     */
    private void showProgress(final boolean show) {

        try {
            if (show) {
                progressDialog.setTitle(getString(R.string.title_account_verify));
                progressDialog.setMessage(getString(R.string.title_loading));
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) { }
    }

    @Override
    public void onBackPressed() {
        // The back key sends the task to the background instead of finishing, so the activity and
        // its verification state survive.
        moveTaskToBack(true);
    }

    /**
     * With no dialog showing and no verification in progress, the stored numbers are cleared and
     * the screen reset at once; otherwise the same reset waits for Yes in a confirmation dialog.
     */
    private void back() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);

        builder.setTitle(R.string.verification_cancel_title);
        builder.setMessage(R.string.verification_cancel_message);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                helper.clearPhoneNumberForVerification();
                helper.clearJambNumberForVerification();
                LoginActivity.this.recreate();
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        if (!progressDialog.isShowing() && !this.authInProgress) {
            helper.clearPhoneNumberForVerification();
            helper.clearJambNumberForVerification();
            this.recreate();
        } else {
            // Ask for confirmation only while a verification is in progress
            builder.create().show();
        }

    }

    /**
     * Asks Firebase to send a code to phone with a 60-second timeout and starts the resend
     * countdown straight after the request, without waiting for any callback.
     */
    private void initiateAuth(final String phone) {

        showProgress(1);

        // Passing this activity binds the verification callbacks to it.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phone,
                60,
                TimeUnit.SECONDS,
                this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeAutoRetrievalTimeOut(String verificationId) {
                        super.onCodeAutoRetrievalTimeOut(verificationId);
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        // Instant verification or auto-retrieval supplies a credential with no
                        // typed code, so sign-in goes ahead directly.
                        LoginActivity.this.progressDialog.dismiss();
                        signInWithPhoneAuthCredential(phoneAuthCredential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        // On failure the countdown stops and the resend button becomes an
                        // immediate retry for the same phone.
                        LoginActivity.this.authInProgress = false;
                        LoginActivity.this.progressDialog.dismiss();
                        LoginActivity.this.countDownTimer.cancel();
                        // The message is inserted after a newline into error_detail: message "X"
                        // inserts "\nX", and a null message inserts an empty string.
                        LoginActivity.this.verificationMessage.setText(String.format(getString(R.string.error_detail), e.getMessage() != null ? "\n" + e.getMessage() : ""));
                        LoginActivity.this.btn_resendcode.setVisibility(View.VISIBLE);
                        LoginActivity.this.btn_resendcode.setText(getString(R.string.resend));

                        LoginActivity.this.btn_resendcode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initiateAuth(phone);
                            }
                        });

                        Toast.makeText(LoginActivity.this, String.format(getString(R.string.error_detail), e.getMessage() != null ? "\n" + e.getMessage() : ""), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {

                        super.onCodeSent(verificationId, token);
                        LoginActivity.this.authInProgress = true;
                        LoginActivity.this.progressDialog.dismiss();
                        // Saving the verification id lets the auth button build a credential from
                        // the typed code.
                        LoginActivity.this.mVerificationId = verificationId;
                        LoginActivity.this.mResendToken = token;
                        LoginActivity.this.verificationMessage.setText(String.format(getString(R.string.otp_sent), LoginActivity.this.phoneNumberInPrefs));

                    }

                }
        );

        startCountdown();
    }

    private void startCountdown() {
        // Removing the listener makes taps during the countdown do nothing until onFinish adds a
        // new one.
        btn_resendcode.setOnClickListener(null);
        // Sixty seconds with a tick every second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != LoginActivity.this.btn_resendcode) {
                    // Shows whole seconds left by integer division: 42,500 ms left shows "42".
                    LoginActivity.this.btn_resendcode.setText(String.valueOf((millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                if (null != LoginActivity.this.btn_resendcode) {
                    LoginActivity.this.btn_resendcode.setVisibility(View.VISIBLE);
                    LoginActivity.this.btn_resendcode.setEnabled(true);
                    LoginActivity.this.btn_resendcode.setText(getText(R.string.resend));

                    LoginActivity.this.btn_resendcode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads phoneNumberInPrefs when tapped, not when the timer was made.
                            initiateAuth(phoneNumberInPrefs);
                        }
                    });

                }
            }
        };

        countDownTimer.start();
    }

    /**
     * A failed task reaches both listeners. onComplete shows the invalid-code toast, and onFailure
     * shows the error, clears authInProgress and dismisses the dialog. On success, the dialog
     * takes the logging-in message until onLoginSuccess closes it.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        // Any value other than 1 picks the verifying text.
        showProgress(2);

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            LoginActivity.this.progressDialog.setMessage(LoginActivity.this.getString(R.string.logging_in));

                            onLoginSuccess();

                        } else {
                            Toast.makeText(getBaseContext() , getString(R.string.invalid_otp), Toast.LENGTH_LONG).show();
                        }
                    }

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(LoginActivity.this, String.format(getString(R.string.error_detail), e.getMessage() != null ? "\n" + e.getMessage() : ""), Toast.LENGTH_LONG).show();
                        LoginActivity.this.authInProgress = false;

                        try {
                            if (LoginActivity.this.progressDialog.isShowing()) LoginActivity.this.progressDialog.dismiss();
                        } catch (Exception ex) { ex.printStackTrace(); }

                    }
                });
    }

    /**
     * Binds the views before any other code here touches them.
     */
    private void initViews(){

        UIHelper.loadStatusBarColor(this, R.color.primary_dark);

        ButterKnife.bind(this);

        sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Each time the screen is created the flag in "PREFS" is reset to false; only
        // onLoginSuccess sets it true, and commit writes it before returning.
        editor.putBoolean("isLoggedIn", false).commit();

        edit_text_phone.setHint(R.string.telephone);
        // The phone field starts with country code "NG".
        edit_text_phone.setDefaultCountry("NG");
        otpCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Created here, so every showProgress call, including the one in initiateAuth from
        // initActions, finds a dialog.
        progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog);

        // Prefills the form and applies intent extras only when both stored values are present.
        if(phoneNumberInPrefs != null && regNumberInPrefs != null ) {
            edit_text_phone.setPhoneNumber(phoneNumberInPrefs);
            edit_text_regno.setText(regNumberInPrefs);
            loadExtras();
        }

    }

    /**
     * Enables the auth, edit-number and resend buttons, hides the login form and shows the
     * code-entry block.
     */
    private void loadVerificationView(){
        btn_auth.setEnabled(true);
        btn_editnum.setEnabled(true);
        btn_resendcode.setEnabled(true);
        login_block.setVisibility(View.GONE);
        verify_block.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }
    }

    /**
     * Marking the number as verified lets a later login with the same number skip the SMS code
     * (see onPostExecute). finish only schedules destruction, so the next activity still starts.
     * The dialog is closed first, so it does not outlive this screen.
     */
    public void onLoginSuccess() {
        editor.putBoolean("isLoggedIn", true).commit();
        helper.addPhoneNumberToVerified(phoneNumberInPrefs);
        showProgress(false);
        finish();

        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the validation-failed toast and enables the auth button again.
     */
    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), getString(R.string.validation_failed), Toast.LENGTH_LONG).show();
        btn_auth.setEnabled(true);
    }

    /**
     * Runs the server check off the main thread; onPreExecute and onPostExecute run on the main
     * thread and show and hide the progress dialog. As an inner class it reads and writes the
     * activity's fields directly.
     */
    public class AuthenticateCandidateTask extends AsyncTask<Void, Void, String> {

        private final String mRegNum;
        private final String mPhoneNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        AuthenticateCandidateTask(String regnum, String phoneno) {
            mRegNum = regnum;
            mPhoneNo = phoneno;
        }

        @Override
        protected String doInBackground(Void... params) {

            // Connect to server & Authenticate the user...

            WebService webService = new WebService();
            // Returns the raw response text; onPostExecute treats null or empty as a connection
            // error.
            return webService.authenticateCandidate(mRegNum, mPhoneNo);
        }

        @Override
        protected void onPostExecute(final String response) {
            mAuthenticateCandidateTask = null;
            showProgress(false);

            if(response != null && response != "") {

                String responseCleaned = Sanitizer.cleanJson(response);

                try {
                    // A parse failure throws into the catch below, which shows the
                    // invalid-response toast.
                    ResponseAuthenticateCandidate data = new Gson().fromJson(responseCleaned, ResponseAuthenticateCandidate.class);

                    if(data != null) {

                        if(data.getAuthenticatecandidate() != null) {

                            // Only the first entry is checked. 0 means accepted; any other value
                            // marks the registration number invalid. An empty list throws here and
                            // ends in the catch below, which shows the invalid-response toast.
                            if(data.getAuthenticatecandidate().get(0).getOperationResult() == 0) {

                                LoginActivity.this.tv_invalid_reg.setVisibility(View.GONE);

                                // Only an accepted submission replaces the stored values.
                                LoginActivity.this.phoneNumberInPrefs = LoginActivity.this.mphoneNumberInPrefs;
                                LoginActivity.this.regNumberInPrefs = LoginActivity.this.mregNumberInPrefs;

                                // A number marked verified by an earlier onLoginSuccess skips the
                                // SMS stage; an unverified one goes to verifyPhone for
                                // confirmation.
                                if(!helper.isPhoneNumberVerified(mphoneNumberInPrefs)) {
                                    LoginActivity.this.verifyPhone();
                                } else {
                                    //already verified, so lets just take 'em inside!
                                    helper.setCandidateRegNum(mregNumberInPrefs);
                                    onLoginSuccess();
                                }
                            } else {
                                // Any non-zero result shows the invalid-registration toast and
                                // label.
                                Toast.makeText(getApplicationContext(), getString(R.string.title_invalid_jamb_reg), Toast.LENGTH_LONG).show();
                                LoginActivity.this.tv_invalid_reg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A missing entry list, a null parse result and an empty response all
                            // show the same connection-error toast.
                            Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e("JSON Data", "Didn't receive any data from server!");
                        Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("Exception", "AuthenticateCandidateTask doInBackground: " + e.getMessage());
                    Toast.makeText(getApplicationContext(), getString(R.string.title_invalid_response), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
                Toast.makeText(getApplicationContext(), getString(R.string.title_error_in_connection), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // Like onPostExecute, clears the task reference and hides the dialog, then reports the
            // interruption.
            mAuthenticateCandidateTask = null;
            showProgress(false);

            Toast.makeText(getApplicationContext(), getString(R.string.title_operation_interrupted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the last digit; the View parameter lets it serve as an XML onClick handler.
     */
    public void clearPincode(View view){
        otpCode.pop();
    }

    /**
     * Returns to the login form without clearing the stored numbers, then empties the code by
     * popping once per entered digit; an exception, such as a null code array, is caught and
     * ignored.
     */
    public void editNumber(View view) {
        this.login_block.setVisibility(View.VISIBLE);
        this.verify_block.setVisibility(View.GONE);

        try {
            Character[] ch = otpCode.getCode();

            for (int i = 0, size = ch.length; i<size; i++){
                ch[i].charValue();
                otpCode.pop();
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes loadExtras read the new extras instead of the ones the
        // activity was started with.
        setIntent(intent);
        loadExtras();
    }

    @Override
    protected void onDestroy() {
        // The resend countdown would keep running on this closed screen's views.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are applied again each time the screen comes back to the front.
        loadExtras();
    }

    /**
     * A phone number from the "phone" extra or from storage switches the screen to code entry, and
     * an "otpCode" extra fills in the code.
     */
    private void loadExtras(){
        Intent intent = getIntent();
        String otpFromIntent = intent.getStringExtra("otpCode");
        String phoneFromIntent =  intent.getStringExtra("phone");

        /* exit unless a phone number was passed in the intent
         * or is stored for verification
        */
        if(((phoneFromIntent == null || phoneFromIntent == "") && (phoneNumberInPrefs == null || phoneNumberInPrefs == "" ))) {
            return;
        }

        // show the verification widget since a phone number exists.
        btn_auth.setEnabled(false);
        loadVerificationView();

        // if the intent carries an otp code, fill it in
        if(otpFromIntent != null && otpFromIntent != "" ) {
            // The code is also kept in newCode.
            otpCode.setCode(otpFromIntent);
            newCode = otpFromIntent;
        }
    }

    /**
     * Shows the number for confirmation. Yes stores both numbers and recreates, so initStorage
     * then finds the number and initiateAuth sends the SMS. Edit focuses the phone field, opens
     * the keyboard and recreates with nothing stored, so the first stage opens again.
     */
    private void verifyPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);

        builder.setTitle(phoneNumberInPrefs);
        builder.setMessage(R.string.confirm_phone);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                helper.setPhoneNumberForVerification(LoginActivity.this.phoneNumberInPrefs);
                helper.setJambNumberForVerification(LoginActivity.this.regNumberInPrefs);
                LoginActivity.this.recreate();
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(R.string.edit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LoginActivity.this.edit_text_phone.requestFocus();
                keyboardUtil.openKeyboard();
                dialogInterface.dismiss();
                LoginActivity.this.recreate();
            }
        });

        builder.create().show();
    }

}
