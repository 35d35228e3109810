/*
 * Collects two central control addresses from a dialog and keeps them only when both are
 * hexadecimal. displayUserInputDialog inflates reprint_layout into an AlertDialog and points the
 * two EditText fields at the dialog's views; the Ok handler reads both, validates them with
 * isHexadecimal, and either stores the raw strings or resets both to null. Both buttons close the
 * shared MainActivity.drawerLayout drawer. Other code reads the result through getCcA1Str and
 * getCcA2Str, which stay null until Ok is pressed with valid input unless the setters are used.
 */
package com.lge.crclabelprinter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class providing ui for taking user input Hex Central control addresses
 * Only Hexadecimal value is allow to input
 */
public class ReprintActivity extends Activity
{
    // layout text input component
    EditText cc1AddressInput;
    EditText cc2AddressInput;

    // input strings
    private String ccA1Str = null;
    private String ccA2Str = null;

    /**
     * Accepts one or more hex digits with optional surrounding whitespace: " 1aF " passes and is
     * stored with its spaces, while "", "12G" and "1 2" fail.
     */
    private static final Pattern HEXADECIMAL_PATTERN = Pattern.compile("^\\s*(\\p{XDigit}+)\\s*$");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reprint_layout);
        cc1AddressInput = findViewById(R.id.ccAddress1);
        // These bindings point at the activity's own layout; displayUserInputDialog replaces them
        // with the dialog's views.
        cc2AddressInput = findViewById(R.id.ccAddress2);
    }

    /**
     * Display reprint ui on navigation
     **/
    public void displayUserInputDialog(Context context)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        // The parent is null because the AlertDialog supplies the container for the view.
        View dialogView = inflater.inflate(R.layout.reprint_layout, null);
        // Rebinding here makes the Ok handler read what the user typed into this dialog, not the
        // activity layout bound in onCreate.
        cc1AddressInput = dialogView.findViewById(R.id.ccAddress1);
        cc2AddressInput = dialogView.findViewById(R.id.ccAddress2);

        dialogBuilder.setView(dialogView)
                .setTitle("Reprint")
                .setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                // Cancel leaves any previously stored addresses untouched and only
                                // closes the drawer.
                                MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                            }
                        }
                )
                .setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                // Values come from the dialog's views; the check below clears them
                                // when they fail.
                                ccA1Str = cc1AddressInput.getText().toString();
                                ccA2Str = cc2AddressInput.getText().toString();
                                // Both fields must pass or both are dropped: "1A" with "Z9" leaves
                                // both strings null, even though "1A" was valid.
                                if(!isHexadecimal(ccA1Str) || !isHexadecimal(ccA2Str))
                                {
                                    // Bad input shows a toast and is not kept; the drawer still closes below.
                                    displayToast("Wrong Central Control Address: \nPlease input correct Central Control Address\n Hint: Hexadecimal Number");
                                    ccA1Str = null;
                                    ccA2Str = null;
                                }
                                // After rejected input this prints "null" for both addresses.
                                System.out.println("CCAddress1: " + ccA1Str + ", CCAddress2:" + ccA2Str);
                                MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                            }
                        }
                );
        dialogBuilder.show();
    }

    /**
     * Display toast on the reprint dialog
     * @param message display message string
     */
    private void displayToast(final String message){
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Hex digit verification
     */
    private boolean isHexadecimal(String inputStr)
    {
        Matcher matcher = HEXADECIMAL_PATTERN.matcher(inputStr);
        // matches() tests the whole string, so a hex run inside other text does not pass.
        return matcher.matches();
    }

    public String getCcA1Str()
    {
        return ccA1Str;
    }

    public String getCcA2Str()
    {
        return ccA2Str;
    }

    public void setCcA1Str(String ccA1Str)
    {
        this.ccA1Str = ccA1Str;
    }

    public void setCcA2Str(String ccA2Str)
    {
        this.ccA2Str = ccA2Str;
    }

}
